/*
 * Robolectric tests of MainActivity: the fourteen-row list, the ad shown before a profile opens,
 * the side menu, and the share, rate, more-apps and about controls. It also holds static helpers
 * that ContTest reuses: reading a chooser's text, clicking and taking the started intent, reading
 * the private ad field, and installing fake viewers so that implicit links resolve. setUp builds a
 * fresh, resumed activity for each test, so a viewer installed in one test does not carry over to
 * another.
 */
package com.lorlano.ali.ahlalbait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The shared link uses https, while the rate fallback opens the http form in WEB_PAGE; the
     * tests keep the two apart.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.ahlalbait";
    static final String WEB_PAGE = "http://play.google.com/store/apps/details?id=com.example.ahlalbait";
    static final String STORE_PAGE = "market://details?id=com.example.ahlalbait";

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The text that a chooser offers to send, after checking that it wraps ACTION_SEND text/plain. */
    static String sentText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Takes the inner intent that the chooser wraps; it is null if the chooser was built
        // without one, and the next line would then throw.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Installs an app that views links of this scheme; without one, starting them fails. */
    static void installViewerFor(String scheme) {
        // With this on, Robolectric fails to start an intent that no installed activity resolves,
        // so the code's fallback from the market link to the web link is actually exercised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The package name differs for each scheme, so installing http and then market gives two
        // separate viewers, and calling this twice adds no duplicate.
        ComponentName viewer = new ComponentName("viewer." + scheme, "Viewer");
        packageManager.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit starts resolve only against filters that include CATEGORY_DEFAULT, so the
        // viewer would not match without it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(viewer, filter);
    }

    /** The screen's private mInterstitialAd: the ad that its next tap shows, or null. */
    static Object adOf(Activity activity) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so this throws
        // NoSuchFieldException if the field sits in a superclass or was renamed.
        Field ad = activity.getClass().getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return ad.get(activity);
    }

    static Intent clickAndGetStarted(Activity activity, int id) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the view is wired up.
        assertTrue(activity.findViewById(id).performClick());
        // This takes the intent off the shadow's queue, so a second call returns the next intent
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsTheFourteenNamesInCodeOrder() {
        ListView list = activity.findViewById(R.id.listView);
        // Positions run from 0 to 13; the val sent to Cont equals the tapped position, as checked
        // below.
        assertEquals(14, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).startsWith("النبي الأكرم محمد"));
        assertTrue(rowText(list, 4).startsWith("الإمام الحسين"));
        assertTrue(rowText(list, 13).startsWith("الإمام المهدي"));
    }

    private static String rowText(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, independent of what the list
        // has laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.text_list)).getText().toString();
    }

    @Test
    public void tapOnARowShowsTheAdThenOpensThatProfileAndLoadsTheNextAd() throws Exception {
        Object loaded = adOf(activity);
        assertNotNull(loaded);

        ListView list = activity.findViewById(R.id.listView);
        // Row 5 is tapped with position 5 and id 5; the started intent must carry val 5.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cont.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("val", -1));
        assertNotNull(adOf(activity));
        // After showing, the ad is used up, so a reload must put a new object in the field.
        assertNotSame(loaded, adOf(activity));
    }

    @Test
    public void aRowTappedWhileTheAdCannotShowStillOpensAndANewAdIsLoaded() throws Exception {
        // When paused, the stub ad takes its failed-to-show path; the row must still open and a
        // new ad must still load.
        MainActivity paused = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
        Object spent = adOf(paused);

        ListView list = paused.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(2, shadowOf(paused).getNextStartedActivity().getIntExtra("val", -1));
        assertNotNull(adOf(paused));
        assertNotSame(spent, adOf(paused));
    }

    @Test
    public void sideMenuSlidesInAndOutAndItsRowsCloseIt() {
        View panel = activity.findViewById(R.id.sld);
        // The panel starts hidden; the menu button m shows it with in_right, and tapping a row
        // hides it with out_right.
        assertEquals(View.INVISIBLE, panel.getVisibility());

        activity.findViewById(R.id.m).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertSame(activity.in_right, panel.getAnimation());

        ((ViewGroup) panel).getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertSame(activity.out_right, panel.getAnimation());

        activity.findViewById(R.id.m).performClick();
        // The share row s must both send the store link and close the panel.
        assertTrue(sentText(clickAndGetStarted(activity, R.id.s)).contains(STORE_LINK));
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void shareOffersTheStoreLinkWithTheAppsName() {
        Intent chooser = clickAndGetStarted(activity, R.id.share);
        assertTrue(sentText(chooser).contains(STORE_LINK));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** With only a web browser installed the web link opens; once a store app is, the store link. */
    static void assertOpensTheStoreAppOrElseTheWeb(Activity activity, int id, String web, String market) {
        // The scheme is the text before the first ':': for WEB_PAGE, indexOf gives 4, which yields
        // "http".
        installViewerFor(web.substring(0, web.indexOf(':')));
        assertEquals(web, clickAndGetStarted(activity, id).getDataString());
        installViewerFor("market");
        // With both viewers installed, the market link now resolves, so the code prefers it over
        // the web page.
        assertEquals(market, clickAndGetStarted(activity, id).getDataString());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() {
        assertOpensTheStoreAppOrElseTheWeb(activity, R.id.rate, WEB_PAGE, STORE_PAGE);
        // By now the market viewer from the line above is installed, so r, in the side menu, must
        // open the store page directly.
        assertEquals(STORE_PAGE, clickAndGetStarted(activity, R.id.r).getDataString());
    }

    @Test
    public void moreAppsSearchesThePublisherInTheStoreAppOrElseOnTheWeb() {
        assertOpensTheStoreAppOrElseTheWeb(activity, R.id.ap,
                "https://play.google.com/store/search?q=pub:Example Developer",
                "market://search?q=pub:Example Developer");
    }

    @Test
    public void aboutOpensFromTheIconAndTheMenuAndShowsTheVersion() {
        assertEquals(About.class.getName(),
                clickAndGetStarted(activity, R.id.i).getComponent().getClassName());
        Intent intent = clickAndGetStarted(activity, R.id.about);
        assertEquals(About.class.getName(), intent.getComponent().getClassName());

        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        // "1.6" is the build's version name, as set by About from BuildConfig.
        assertEquals("1.6", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
