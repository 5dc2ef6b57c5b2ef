/*
 * Shows one of fourteen fixed Arabic profiles, picked by the int extra "val", and offers buttons
 * to share or copy it, share the app, open its store page, open About, or go back. The rate and
 * about handlers first record a pending action, then show a loaded interstitial ad if there is
 * one. The ad's full-screen callback runs that pending action once the ad closes or fails to show.
 * The ad then goes through a load, show, clear and reload cycle: each loaded ad is shown at most
 * once, and a fresh one is requested after dismissal or a failed show.
 */
package com.lorlano.ali.ahlalbait;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Holds the found views, the chosen profile index, the current interstitial ad and the pending
 * action; mInterstitialAd is non-null only from a successful load until that ad is shown or fails
 * to show, and pendingAction (2 for rate, 3 for about) is read by the ad callbacks and keeps its
 * last value afterwards.
 */
public class Cont extends AppCompatActivity {
    /**
     * Buttons found by id in onCreate; the public methods below take a View, the signature Android
     * uses for click handlers bound from a layout.
     */
    ImageView share2,copy,about2,rate2,backButton,txtshare;
    /**
     * Set once from the launching intent; only values 0 to 13 select a profile.
     */
    int itemIndex;
    /**
     * Ten text slots for a profile: name, title, kunya, birth date, birthplace, term, age, death
     * date and burial place in content1 to content9, with the mother's name in content10.
     */
    TextView content1,content2,content3,content4,content5,content6,content7
            ,content8,content9,content10;

    // إعلانات
    private InterstitialAd mInterstitialAd;
    // 0: لا شيء، 2: تقييم، 3: عن التطبيق
    int pendingAction = 0;

    /**
     * Sets up the window, finds the views, then fills them with the profile for itemIndex.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.cont);

        // loadInterstitialAd() runs only once initialization completes. Until an ad has loaded,
        // mInterstitialAd stays null, so rate() and about() act at once with no ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });

        // Hides the status bar and the action bar so the profile fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        super.onAttachedToWindow();
        // Keeps the screen on while the activity is visible, and lets it turn the screen on and
        // show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        copy = findViewById(R.id.copy);
        txtshare = findViewById(R.id.txshare);
        share2 = findViewById(R.id.share2);
        rate2 = findViewById(R.id.rate2);
        about2 = findViewById(R.id.about2);
        backButton = findViewById(R.id.bb);

        content1 = findViewById(R.id.content1);
        content2 = findViewById(R.id.content2);
        content3 = findViewById(R.id.content3);
        content4 = findViewById(R.id.content4);
        content5 = findViewById(R.id.content5);
        content6 = findViewById(R.id.content6);
        content7 = findViewById(R.id.content7);
        content8 = findViewById(R.id.content8);
        content9 = findViewById(R.id.content9);
        content10 = findViewById(R.id.content10);

        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; if the extras lack "val", Bundle.getInt returns 0 and the first profile is
        // shown.
        itemIndex = getIntent().getExtras().getInt("val");

        // Each block tests a distinct value, so at most one runs; an index outside 0 to 13 leaves
        // every view with the text the layout gives it.
        if (itemIndex == 0){
            /** الرسول*/
            content1.setText("الاسم الشريف: \nالنبي الأكرم محمد بن عبد الله (صلَّى الله عليه و آله)");
            content2.setText("اللقب: المصطفى");
            content3.setText("الكنية: ابو القاسم");
            content10.setText("اسم الام: آمنة بنت وهب");
            content4.setText("تاريخ الولادة: 17 ربيع الاول عام الفيل");
            content5.setText("محل الولادة: مكة المكرمة");
            content6.setText("مدة النبوة: 23 سنة ");
            content7.setText("عمر النبي الاكرم: 63 سنة ");
            content8.setText("تاريخ الاستشهاد: 28 صفر - 11 هــ");
            content9.setText("محل الدفن: المدينة المنورة");
        }
        if (itemIndex == 1){
            /** علي*/
            content1.setText("الاسم الشريف : \nالإمام أمير المؤمنين علي بن أبي طالب (عليه السَّلام)");
            content2.setText("اللقب: المرتضى");
            content3.setText("الكنية: ابو الحسن");
            content10.setText("اسم الام: فاطمة بنت اسد");
            content4.setText("تاريخ الولادة: 13 رجب - 10 قبل الهجرة");
            content5.setText("محل الولادة: مكة المكرمة");
            content6.setText("مدة الامامة: 30 سنة ");
            content7.setText("عمره الشريف: 63 سنة ");
            content8.setText("تاريخ الاستشهاد: 21 رمضان- 40 هــ");
            content9.setText("محل الدفن: النجف الاشرف");
        }
        if (itemIndex == 2){
            /** الزهراء*/
            content1.setText("الاسم الشريف : \nالسيدة فاطمة الزهراء (عليها السَّلام)");
            content2.setText("اللقب: الزهراء");
            content3.setText("الكنية: ام ابيها");
            content10.setText("اسم الام: خديجة");
            content4.setText("تاريخ الولادة: 20 جمادي الثانية - السنة الخامسة بعد الهجرة");
            content5.setText("محل الولادة: مكة المكرمة");
            // This profile has no term line, so content6 is blank, and the shared or copied text
            // keeps an empty line in its place.
            content6.setText("");
            content7.setText("عمرها الشريف: 18 سنة ");
            content8.setText("تاريخ الاستشهاد: 13 جمادي الاول - 11 هــ");
            content9.setText("محل الدفن: المدينة المنورة");
        }
        if (itemIndex == 3){
            /** امام حسن*/
            content1.setText("الاسم الشريف : \nالإمام الحسن المجتبى بن علي (عليهما السَّلام)");
            content2.setText("اللقب: المجتبى");
            content3.setText("الكنية: ابو محمد");
            content10.setText("اسم الام: فاطمة");
            content4.setText("تاريخ الولادة: 15 رمضان - 3 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 10 سنوات ");
            content7.setText("عمره الشريف: 47 سنة ");
            content8.setText("تاريخ الاستشهاد: 7 صفر");
            content9.setText("محل الدفن: البقيع");
        }
        if (itemIndex == 4){
            /** امام حسين*/
            content1.setText("الاسم الشريف : \nالإمام الحسين الشهيد بن علي (عليهما السَّلام)");
            content2.setText("اللقب: سيد الشهداء");
            content3.setText("الكنية: ابو عبد الله");
            content10.setText("اسم الام: فاطمة");
            content4.setText("تاريخ الولادة: 3 شعبان - 4 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 11 سنة ");
            content7.setText("عمره الشريف: 57 سنة ");
            content8.setText("تاريخ الاستشهاد: 10 محرم - 61 هــ");
            content9.setText("محل الدفن: كربلاء");
        }
        if (itemIndex == 5){
            /** امام سجاد*/
            content1.setText("الاسم الشريف : \nالإمام علي زين العابدين بن الحسين (عليهما السَّلام)");
            content2.setText("اللقب: زين العابدين");
            content3.setText("الكنية: ابو الحسن");
            content10.setText("اسم الام: شاه زنان");
            content4.setText("تاريخ الولادة: 5 شعبان - 38 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 35 سنة ");
            content7.setText("عمره الشريف: 57 سنة ");
            content8.setText("تاريخ الاستشهاد: 25 محرم - 95 هــ");
            content9.setText("محل الدفن: البقيع");
        }
        if (itemIndex == 6){
            /** امام باقر*/
            content1.setText("الاسم الشريف : \nالإمام محمد الباقر بن علي زين العابدين (عليهما السَّلام)");
            content2.setText("اللقب: الباقر");
            content3.setText("الكنية: ابو جعفر");
            content10.setText("اسم الام: فاطمة");
            content4.setText("تاريخ الولادة: 1 رجب - 57 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 19 سنة ");
            content7.setText("عمره الشريف: 57 سنة ");
            content8.setText("تاريخ الاستشهاد: 7 ذي الحجة - 114 هــ");
            content9.setText("محل الدفن: البقيع");
        }
        if (itemIndex == 7){
            /** امام صادق*/
            content1.setText("الاسم الشريف : \nالإمام جعفر الصادق بن محمد الباقر (عليه السَّلام)");
            content2.setText("اللقب: الصادق");
            content3.setText("الكنية: ابو عبد الله");
            content10.setText("اسم الام: ام فروة");
            content4.setText("تاريخ الولادة: 17 ربيع الاول - 83 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 34 سنة ");
            content7.setText("عمره الشريف: 65 سنة ");
            content8.setText("تاريخ الاستشهاد: 25 شوال - 148 هــ");
            content9.setText("محل الدفن: البقيع");
        }
        if (itemIndex == 8){
            /** امام كاظم*/
            content1.setText("الاسم الشريف : \nالإمام موسى الكاظم بن جعفر الصادق (عليه السَّلام)");
            content2.setText("اللقب: الكاظم");
            content3.setText("الكنية: ابو الحسن");
            content10.setText("اسم الام: حميدة");
            content4.setText("تاريخ الولادة: 7 صفر - 128 هــ");
            content5.setText("محل الولادة: الابواء");
            content6.setText("مدة الامامة: 35 سنة ");
            content7.setText("عمره الشريف: 55 سنة ");
            content8.setText("تاريخ الاستشهاد: 25 رجب - 183 هــ");
            content9.setText("محل الدفن: الكاظمية");
        }
        if (itemIndex == 9){
            /** امام رضا*/
            content1.setText("الاسم الشريف : \nالإمام علي الرضا بن موسى الكاظم (عليه السَّلام)");
            content2.setText("اللقب: الرضا");
            content3.setText("الكنية: ابو الحسن");
            content10.setText("اسم الام: تكتم");
            content4.setText("تاريخ الولادة: 11 ذي القعدة - 148 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 30 سنة ");
            content7.setText("عمره الشريف: 55 سنة ");
            content8.setText("تاريخ الاستشهاد: آخر صفر - 203 هــ");
            content9.setText("محل الدفن: طوس (مشهد)");
        }
        if (itemIndex == 10){
            /** امام جواد*/
            content1.setText("الاسم الشريف : \nالإمام محمد الجواد بن علي الرضا (عليه السَّلام)");
            content2.setText("اللقب: الجواد");
            content3.setText("الكنية: ابو جعفر الثاني");
            content10.setText("اسم الام: سبيكة");
            content4.setText("تاريخ الولادة: 10 رجب - 195 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 17 سنة ");
            content7.setText("عمره الشريف: 25 سنة ");
            content8.setText("تاريخ الاستشهاد: آخر ذي القعدة - 220 هــ");
            content9.setText("محل الدفن: الكاظمية");
        }
        if (itemIndex == 11){
            /** امام هادي*/
            content1.setText("الاسم الشريف : \nالإمام علي الهادي بن محمد الجواد (عليه السَّلام)");
            content2.setText("اللقب: الهادي");
            content3.setText("الكنية: ابو الحسن");
            content10.setText("اسم الام: سمانة");
            content4.setText("تاريخ الولادة: 15 ذي الحجة - 212 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 33 سنة ");
            content7.setText("عمره الشريف: 42 سنة ");
            content8.setText("تاريخ الاستشهاد: 3 رجب - 254 هــ");
            content9.setText("محل الدفن: سامراء");
        }
        if (itemIndex == 12){
            /** امام حسن عسكري*/
            content1.setText("الاسم الشريف : \nالإمام الحسن العسكري بن علي الهادي(عليه السَّلام)");
            content2.setText("اللقب: العسكري");
            content3.setText("الكنية: ابو محمد");
            content10.setText("اسم الام: حديثة");
            content4.setText("تاريخ الولادة: 8 ربيع الثاني - 232 هــ");
            content5.setText("محل الولادة: المدينة المنورة");
            content6.setText("مدة الامامة: 6 سنة ");
            content7.setText("عمره الشريف: 28 سنة ");
            content8.setText("تاريخ الاستشهاد: 8 ربيع الاول - 254 هــ");
            content9.setText("محل الدفن: سامراء");
        }
        if (itemIndex == 13){
            /** امام مهدي*/
            content1.setText("الاسم الشريف : \nالإمام محمد المهدي بن الحسن العسكري (عجَّل الله تعالى فرَجَه الشريف)");
            content2.setText("اللقب: القائم (المهدي)");
            content3.setText("الكنية: ابو القاسم");
            content10.setText("اسم الام: نرجس");
            content4.setText("تاريخ الولادة: 15 شعبان - 255 هــ");
            content5.setText("محل الولادة: سامراء");
            // Here content7 holds a sentence rather than an age, and content8 and content9 are set
            // blank.
            content6.setText("مدة الامامة: اعتبارا من 260 هــ");
            content7.setText("غائب عن الانظار سيخرج ويملأ الارض عدلا وقسطا كما ملئت ظلما وجورا عجل الله تعالى فرجه الشريف وسهل مخرجه");
            content8.setText("");
            content9.setText("");
        }

    }

    /**
     * Sends the shown profile plus a promotional paragraph and a store link as plain text through
     * the system share sheet.
     */
    public void txtshare(View v){
        /** نشر الموضوع و معلومات عن الشخصية */
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Joins content1 to content9 with single newlines, then adds three newlines, the
        // promotional text and the link; with index 2, the blank content6 gives two newlines in a
        // row between the birthplace and age lines.
        share.putExtra(Intent.EXTRA_TEXT, content1.getText() + "\n" + content2.getText()+"\n"+content3.getText()+"\n"+
                content4.getText()+"\n"+content5.getText()+"\n"+content6.getText()+"\n"+content7.getText()+"\n"+
                content8.getText() +"\n"+ content9.getText() +  "\n\n\n"
                +" يمكنك تثبيت التطبيق بالضغط على الرابط للحصول على المزيد من تفاصيل مواليد ووفيات اهل البيت (عليهم السلام)" +
                " .. لطفا لا تنسى تقييم التطبيق " + "\n\n" +
                "https://play.google.com/store/apps/details?id=com.example.ahlalbait " + "\n\n"
        );
        share.setType("text/plain");
        // The chooser makes the user pick a target app each time; its title is the Arabic prompt
        // shown above the list.
        startActivity(Intent.createChooser(share, "اختار التطبيق الذي مشاركة تفاصيل عن شخصية المعصوم (ع) معه :"));
    }

    /**
     * Puts the same nine lines used by txtshare on the clipboard, without the promotional text,
     * and confirms with a short toast.
     */
    public void copy(View v){
        /*** نسخ الموضوع و معلومات عن الشخصية*/
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // No trailing newline is added, so with index 13 the string ends with content7 followed by
        // two newlines, from the blank content8 and content9.
        String profile = content1.getText().toString()+"\n"+ content2.getText().toString()+"\n"+
                content3.getText().toString()+"\n"+ content4.getText().toString()+"\n"+
                content5.getText().toString()+"\n"+ content6.getText().toString()+"\n"+
                content7.getText().toString()+"\n"+ content8.getText().toString()+"\n"+
                content9.getText().toString();
        clipboardManager.setText(profile);
        // The application context is used for the toast, so the toast does not depend on this
        // activity.
        Toast.makeText(getApplicationContext(), "تم نسخ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends this activity, which returns the user to the screen below it in the back stack.
     */
    public void bb(View view){
        // زر الرجوع
        finish();
    }

    /**
     * Shares a fixed invitation with a store link, not the profile; it uses a subject extra and
     * the chooser.
     */
    public void share(View v){
        /** مشاركة البرنامج مع الاصدقاء*/
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "مواليد ووفيات اهل البيت (ع)");
            // The message is a newline, the invitation sentence, two newlines, then the link
            // followed by two more newlines.
            String sAux = "\n" + " يمكنك تثبيت التطبيق بالضغط على الرابط .. لطفا لا تنسى تقييم التطبيق " +
                    "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.ahlalbait \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "اختر التطبيق للمشاركة:"));
        } catch(Exception e) {
            // Any exception from building or launching the share is caught here and its string
            // discarded, so the tap has no visible effect.
            e.toString();
        }
    }

    /**
     * Sets pendingAction to 2 before any ad is shown, because onAdDismissedFullScreenContent reads
     * it later to decide to open the store page.
     */
    public void rate(View view){
        /** تقييم البرنامج*/
        pendingAction = 2;
        // When an ad is loaded, the store page opens only from the ad callback after the ad closes
        // or fails to show, not here.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Cont.this);
        } else {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                // The market scheme throws ActivityNotFoundException when no app handles it, so
                // the same page is opened as a web URL instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);
            }
        }
    }

    /**
     * Sets pendingAction to 3 and, like rate, waits for the ad callback when an ad is loaded;
     * otherwise it starts About at once.
     */
    public void about(View view){
        /**معلومات عني*/
        pendingAction = 3;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(Cont.this);
        } else {
            // Explicit intent to About in this app; no extras are passed.
            Intent intent=new Intent(Cont.this,About.class);
            startActivity(intent);
        }
    }

    // === الإعلانات ===
    public void loadInterstitialAd() {
        // Loads asynchronously; only the callbacks below change mInterstitialAd, so rate and about
        // keep acting directly until onAdLoaded runs.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Storing the ad here is what makes rate and about show it instead of acting at
                // once.
                mInterstitialAd = interstitialAd;
                // Each newly loaded ad gets its own callback, so the pending action runs after
                // every ad, not only after the first.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Runs after the user closes the ad; rate and about set pendingAction just
                        // before showing the ad, so it tells which action the user tapped.
                        if (pendingAction == 2) {
                            final String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                // Same market-then-web fallback as in rate.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                                startActivity(intent);
                            }
                        }
                        if (pendingAction == 3) {
                            Intent intent = new Intent(Cont.this, About.class);
                            startActivity(intent);
                        }
                        // إعادة تحميل الإعلان للمرة القادمة
                        loadInterstitialAd();
                    }

                    // When showing fails, the requested action still runs so the tap is not lost.
                    // The unshown ad is then dropped and the next one loaded.
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // في حال فشل العرض أيضاً نفذ الإجراء
                        if (pendingAction == 2) {
                            // Same store-page launch as on dismissal, so a failed show still ends
                            // on the store page.
                            final String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                                startActivity(intent);
                            }
                        }
                        if (pendingAction == 3) {
                            Intent intent = new Intent(Cont.this, About.class);
                            startActivity(intent);
                        }
                        // Clears the ad that could not be shown so the next tap does not try it
                        // again; the reload below may then supply a new one.
                        mInterstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clears the reference as soon as the ad appears, so taps before the
                        // reload act at once instead of reusing an ad already shown; the dismissal
                        // callback still runs for this ad.
                        mInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // No new load is requested here, so after a failed load rate and about act
                // directly until the activity is created again.
                mInterstitialAd = null;
            }
        });
    }
}
