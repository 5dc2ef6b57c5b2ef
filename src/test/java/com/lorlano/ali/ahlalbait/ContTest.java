/*
 * Robolectric tests of the Cont screen, opened with an int "val" extra that picks which figure's
 * profile it shows. Each test opens the screen through open(), reads its text views, and checks
 * that share and copy send content1 to content9 joined by newlines. It also checks that the back,
 * rate and about controls work, and that the ad is renewed. The chooser, click and ad-field
 * helpers come from MainActivityTest, so these tests depend on its store constants as well.
 */
package com.lorlano.ali.ahlalbait;

import static com.lorlano.ali.ahlalbait.MainActivityTest.STORE_LINK;
import static com.lorlano.ali.ahlalbait.MainActivityTest.STORE_PAGE;
import static com.lorlano.ali.ahlalbait.MainActivityTest.WEB_PAGE;
import static com.lorlano.ali.ahlalbait.MainActivityTest.adOf;
import static com.lorlano.ali.ahlalbait.MainActivityTest.assertOpensTheStoreAppOrElseTheWeb;
import static com.lorlano.ali.ahlalbait.MainActivityTest.clickAndGetStarted;
import static com.lorlano.ali.ahlalbait.MainActivityTest.sentText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContTest {

    /**
     * setup() runs create, start and resume, so the screen is in the foreground and the stub ad
     * can show.
     */
    private static Cont open(int val) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cont.class).putExtra("val", val);
        return Robolectric.buildActivity(Cont.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Cont cont, int id) {
        return ((TextView) cont.findViewById(id)).getText().toString();
    }

    /** content1 to content9, one a line, as the profile is shared and copied. */
    private static String profile(Cont cont) {
        // content10 is left out on purpose, so the share test can check that it is not sent.
        int[] ids = {R.id.content1, R.id.content2, R.id.content3, R.id.content4, R.id.content5,
                R.id.content6, R.id.content7, R.id.content8, R.id.content9};
        // Seeding with the first line and putting '\n' before each later one leaves no trailing
        // newline: nine views give eight separators.
        StringBuilder lines = new StringBuilder(text(cont, ids[0]));
        for (int i = 1; i < ids.length; i++) {
            lines.append('\n').append(text(cont, ids[i]));
        }
        return lines.toString();
    }

    @Test
    public void fillsTheTenViewsOfTheChosenFigure() {
        Cont cont = open(4);
        assertTrue(text(cont, R.id.content1).contains("الإمام الحسين الشهيد"));
        assertEquals("اللقب: سيد الشهداء", text(cont, R.id.content2));
        assertEquals("اسم الام: فاطمة", text(cont, R.id.content10));
        assertEquals("محل الدفن: كربلاء", text(cont, R.id.content9));

        // 13 is the last of the fourteen rows (0 to 13). Its content8 and content9 are empty, so
        // profile() still yields blank lines for them.
        Cont last = open(13);
        assertEquals("اسم الام: نرجس", text(last, R.id.content10));
        assertEquals("", text(last, R.id.content8));
        assertEquals("", text(last, R.id.content9));
    }

    @Test
    public void sharingTheProfileSendsContentOneToNineAndTheLink() {
        Cont cont = open(4);
        String sent = sentText(clickAndGetStarted(cont, R.id.txshare));
        // The profile is followed by a newline and then the link, so the text must start with
        // profile + "\n" and not just contain it.
        assertTrue(sent.startsWith(profile(cont) + "\n"));
        assertTrue(sent.contains(STORE_LINK));
        assertFalse(sent.contains(text(cont, R.id.content10)));
    }

    @Test
    public void copyPutsContentOneToNineOnTheClipboard() {
        Cont cont = open(4);
        // Copy starts no activity, so the view is clicked directly and the result is read from the
        // clipboard and the latest toast.
        cont.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) cont.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(profile(cont), clipboard.getText().toString());
        assertEquals("تم نسخ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishes() {
        Cont cont = open(0);
        cont.findViewById(R.id.bb).performClick();
        assertTrue(cont.isFinishing());
    }

    @Test
    public void shareRateAndAboutIconsWork() {
        Cont cont = open(0);
        assertTrue(sentText(clickAndGetStarted(cont, R.id.share2)).contains(STORE_LINK));
        assertEquals(About.class.getName(),
                clickAndGetStarted(cont, R.id.about2).getComponent().getClassName());

        // rate2 must behave like the main screen's rate button: the web page when only a browser
        // can open it, the store page once a market app is installed.
        assertOpensTheStoreAppOrElseTheWeb(cont, R.id.rate2, WEB_PAGE, STORE_PAGE);
    }

    @Test
    public void aboutTappedWhileTheAdCannotShowStillOpensAndANewAdIsLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cont.class).putExtra("val", 0);
        // pause() moves the screen out of RESUMED, and the stub InterstitialAd then reports a
        // failure to show instead of showing.
        Cont paused = Robolectric.buildActivity(Cont.class, intent).setup().pause().get();
        Object spent = adOf(paused);

        assertEquals(About.class.getName(),
                clickAndGetStarted(paused, R.id.about2).getComponent().getClassName());
        assertNotNull(adOf(paused));
        // The failure path must still load a fresh ad, so the field has to hold a different object
        // and not the spent one.
        assertNotSame(spent, adOf(paused));
    }
}
