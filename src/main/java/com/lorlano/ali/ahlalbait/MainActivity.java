/*
 * Shows a full-screen list of fourteen fixed entries and a slide-in side panel with share, rate,
 * about and store-search actions. Tapping a list row opens Cont with the row's position, and rate
 * and about open the store page or About. These three actions go through one interstitial ad when
 * one is held: the tap records the action in pendingAction (and the row in pos) and shows the ad,
 * and the ad's dismiss or show-failure callback then performs the recorded action. Without a held
 * ad, the tap navigates at once. Ad loading starts only after MobileAds initialization completes,
 * and the next ad is requested from the callbacks.
 */
package com.lorlano.ali.ahlalbait;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    ImageView about;
    ImageView share;
    ImageView rate;
    ImageView menuButton;
    LinearLayout rateLayout;
    LinearLayout shareLayout;
    LinearLayout appsLayout;
    LinearLayout aboutLayout;
    LinearLayout slidePanel;
    Animation out_right, in_right;
    /**
     * Row index of the last list tap. It is written before the ad is shown because the ad
     * callbacks read it later to build the Cont intent.
     */
    int pos;
    /**
     * Null whenever no ad is ready to show. A non-null value sends list taps, rate and about down
     * the ad path. It is set in onAdLoaded and cleared once the ad is shown, fails to show or
     * fails to load.
     */
    private InterstitialAd mInterstitialAd;

    // 1=list, 2=rate, 3=about
    int pendingAction = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        // The first load is requested from the completion listener, so taps made before
        // initialization finishes find no ad and navigate directly.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });

        about = findViewById(R.id.about);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        menuButton = findViewById(R.id.m);
        rateLayout = findViewById(R.id.r);
        shareLayout = findViewById(R.id.s);
        appsLayout = findViewById(R.id.ap);
        aboutLayout = findViewById(R.id.i);
        slidePanel = findViewById(R.id.sld);

        out_right = AnimationUtils.loadAnimation(this, R.anim.out_right);
        in_right = AnimationUtils.loadAnimation(this, R.anim.in_right);

        ListView listView = findViewById(R.id.listView);


        // Entry order sets the index Cont receives as "val", so tapping the first row sends 0 and
        // the last of the fourteen sends 13. Reordering or inserting entries shifts every later
        // index.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("\u0627\u0644\u0646\u0628\u064a \u0627\u0644\u0623\u0643\u0631\u0645 \u0645\u062d\u0645\u062f (\u0635\u0644\u0651\u064e\u0649 \u0627\u0644\u0644\u0647 \u0639\u0644\u064a\u0647 \u0648 \u0622\u0644\u0647)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0639\u0644\u064a \u0627\u0644\u0645\u0631\u062a\u0636\u0649 (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0641\u0627\u0637\u0645\u0629 \u0627\u0644\u0632\u0647\u0631\u0627\u0621 (\u0639\u0644\u064a\u0647\u0627 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0627\u0644\u062d\u0633\u0646 \u0627\u0644\u0645\u062c\u062a\u0628\u0649 (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0627\u0644\u062d\u0633\u064a\u0646 \u0627\u0644\u0634\u0647\u064a\u062f (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0632\u064a\u0646 \u0627\u0644\u0639\u0627\u0628\u062f\u064a\u0646 (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0645\u062d\u0645\u062f \u0627\u0644\u0628\u0627\u0642\u0631 (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u062c\u0639\u0641\u0631 \u0627\u0644\u0635\u0627\u062f\u0642 (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0645\u0648\u0633\u0649 \u0627\u0644\u0643\u0627\u0638\u0645 (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0639\u0644\u064a \u0628\u0646 \u0645\u0648\u0633\u0649 \u0627\u0644\u0631\u0636\u0627 (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0645\u062d\u0645\u062f \u0627\u0644\u062c\u0648\u0627\u062f (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0639\u0644\u064a \u0627\u0644\u0647\u0627\u062f\u064a (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0627\u0644\u062d\u0633\u0646 \u0627\u0644\u0639\u0633\u0643\u0631\u064a (\u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0651\u064e\u0644\u0627\u0645)");
        arrayList.add("\u0627\u0644\u0625\u0645\u0627\u0645 \u0627\u0644\u0645\u0647\u062f\u064a (\u0639\u062c\u0651\u064e\u0644 \u0627\u0644\u0644\u0647 \u062a\u0639\u0627\u0644\u0649 \u0641\u0631\u064e\u062c\u064e\u0647)");


        // Each entry is inflated from row_item and its text placed in the text_list view.
        ArrayAdapter<String> arr = new ArrayAdapter<String>
                (MainActivity.this, R.layout.row_item, R.id.text_list, arrayList);
        listView.setAdapter(arr);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both fields are set before the ad is shown, since the ad callbacks run after
                // this method returns and depend on them.
                pos = position;
                pendingAction = 1;

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                } else {
                    Intent intent = new Intent(MainActivity.this, Cont.class);
                    intent.putExtra("val", pos);
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * The s, r and i handlers run their action and then hide the side panel. They take a View, the
     * form Android uses for layout click handlers.
     */
    public void s(View view) {
        share(view);
        sld(view);
    }

    public void r(View view) {
        rate(view);
        sld(view);
    }

    public void i(View view) {
        about(view);
        sld(view);
    }

    /**
     * Opens a publisher search in the store app through the market scheme. If no app handles that
     * scheme, startActivity throws ActivityNotFoundException and the same search opens as a web
     * URL.
     */
    public void ap(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=" + "pub:Example Developer")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q="
                            + "pub:Example Developer")));
        }
    }

    /**
     * Sends a plain-text share through the system chooser, with the app's store link built from a
     * fixed package id. Any exception from building or starting the intent is caught, so a failed
     * share leaves the screen unchanged.
     */
    public void share(View view) {

        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    "مواليد ووفيات اهل البيت (ع)");
            intent.putExtra(Intent.EXTRA_TEXT, "\n" +
                    " يمكنك تثبيت التطبيق بالضغط على الرابط "
                    + ".. لطفا لا تنسى تقييم التطبيق \n\n"
                    + "https://play.google.com/store/apps/details?id="
                    + "com.example.ahlalbait"
                    + " \n\n");

            startActivity(Intent.createChooser(intent,
                    "اختر التطبيق للمشاركة:"));

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Records action 2 and shows the ad if one is held. Otherwise it opens the store page for this
     * package, falling back to the web page when no app handles the market scheme.
     */
    public void rate(View view) {
        pendingAction = 2;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        } else {
            // The link uses the installed package name at run time, unlike share, which uses a
            // fixed id.
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + appPackageName)));
            }
        }
    }

    /**
     * Records action 3 and shows the ad if one is held. Otherwise it opens About directly.
     */
    public void about(View view) {
        pendingAction = 3;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        } else {
            Intent intent = new Intent(MainActivity.this, About.class);
            startActivity(intent);
        }
    }

    /**
     * Plays the out_right animation and then hides the panel. INVISIBLE keeps the panel's space in
     * the layout.
     */
    public void sld(View view) {
        slidePanel.startAnimation(out_right);
        slidePanel.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows the panel with the in_right animation. The panel is made visible as the animation
     * starts.
     */
    public void m(View view) {
        slidePanel.startAnimation(in_right);
        slidePanel.setVisibility(View.VISIBLE);

    }

    /**
     * Loads one interstitial. It is reloaded only after it is dismissed or fails to show, so at
     * most one ad is held at a time.
     */
    public void loadInterstitialAd() {
        // The request is asynchronous: exactly one of onAdLoaded or onAdFailedToLoad receives the
        // result later.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The content callback is attached as soon as the ad arrives, so show,
                        // dismiss and failure events from any later show reach it.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Performs the action recorded before the ad was shown. Each
                                // branch repeats the matching direct path, and the initial value 0
                                // starts nothing.
                                if (pendingAction == 1) {
                                    Intent intent = new Intent(MainActivity.this, Cont.class);
                                    intent.putExtra("val", pos);
                                    startActivity(intent);
                                }
                                if (pendingAction == 2) {
                                    String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id="
                                                        + appPackageName)));
                                    }
                                }
                                if (pendingAction == 3) {
                                    Intent intent = new Intent(MainActivity.this, About.class);
                                    startActivity(intent);
                                }
                                // By now onAdShowedFullScreenContent has already cleared
                                // mInterstitialAd, so this request starts from no held ad.
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The recorded action still runs when the ad cannot be shown, so a
                                // show failure does not swallow the tap.
                                if (pendingAction == 1) {
                                    Intent intent = new Intent(MainActivity.this, Cont.class);
                                    intent.putExtra("val", pos);
                                    startActivity(intent);
                                }
                                if (pendingAction == 2) {
                                    String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                                if (pendingAction == 3) {
                                    Intent intent = new Intent(MainActivity.this, About.class);
                                    startActivity(intent);
                                }
                                // The unshown ad is dropped and the next one loaded, as after a
                                // dismissal.
                                mInterstitialAd = null;
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so the same ad is never shown
                                // twice. Taps made before the next load completes take the direct
                                // path.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No retry here. A failed load leaves every tap on the direct-navigation
                        // path until loadInterstitialAd() runs again.
                        mInterstitialAd = null;
                    }
                });
    }
}
