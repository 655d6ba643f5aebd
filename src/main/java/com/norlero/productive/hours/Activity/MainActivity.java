/*
 * Hosts the app's main screen: a toolbar, a three-page tabbed pager (timeline, report, settings),
 * a banner ad and an options menu for the calendar, sharing, rating and policy links. onCreate
 * applies the theme, stores the instance and context in static fields, loads the banner and an
 * interstitial, builds the toolbar and tabs, then asks for notification permission on Android 13
 * and later. The interstitial lives in static state shared by LoadAd, BackPressedAd and
 * BackScreen. Other screens call BackPressedAd with a listener, which runs after the ad closes or
 * fails, or at once when no ad is ready; each close preloads the next ad while the shared count
 * stays under the limit. The first back press opens the rating dialog instead of leaving.
 */
package com.norlero.productive.hours.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Fragments.FragmentReport;
import com.norlero.productive.hours.Fragments.FragmentSettings;
import com.norlero.productive.hours.Fragments.FragmentTimeline;
import com.norlero.productive.hours.MyApplication;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AdConstants;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.Utils.CustomViewPager;
import com.norlero.productive.hours.Utils.Utils;
import com.norlero.productive.hours.Utils.ViewPagerAdapter;
import com.norlero.productive.hours.Utils.adBackScreenListener;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate to the most recently created instance, so other classes can reach the
     * activity and its public fields without a reference being passed in.
     */
    public static MainActivity ref;
    /**
     * The static LoadAd reads the ad-free flag through this context, so it must be set before
     * LoadAd first runs; onCreate assigns it before calling LoadAd.
     */
    private static Context mainContext;
    public CustomViewPager viewPager;
    // Set by the detail screens after a change; FragmentTimeline reloads in onResume and clears it.
    public boolean IsRefresshNeeded;
    Toolbar toolbar;
    DemoDB db;
    TabLayout tabLayout;
    View view;
    String title = "How was your experience with us?";
    /**
     * Built in onCreate from the package name and handed to the rating dialog as its store link.
     */
    String playStoreUrl = "";
    FrameLayout bannerView,frmMainBannerView,frmShimmer;
    /**
     * Holds a loaded interstitial that has not been shown yet; it is null while nothing is loaded,
     * after a failed load, and from the moment an ad appears, and BackPressedAd reads null as "no
     * ad ready".
     */
    private static InterstitialAd admob_interstitial;


    /**
     * Stored by BackPressedAd and run by BackScreen; being static, each BackPressedAd call
     * replaces the listener from the previous caller.
     */
    private static adBackScreenListener mAdBackScreenListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so the inflated views pick up its
        // attributes.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_main);
        playStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        db = new DemoDB(this);
        // These assignments come before LoadAd below, which reads mainContext.
        ref = this;
        mainContext=this;

        // Banner Ad Initialize.
        frmMainBannerView=findViewById(R.id.frmMainBannerView);
        frmShimmer=findViewById(R.id.frmShimmer);
        bannerView=findViewById(R.id.bannerView);
        AdConstants.loadBanner(this,frmMainBannerView,frmShimmer,bannerView);

        // Full Screen AD Initialize.
        LoadAd();

        SetToolbar();
        SetTab();
        CheckNotificationPermission();


    }
    /**
     * POST_NOTIFICATIONS is a runtime permission from API 33 (TIRAMISU) onward, so older devices
     * are not asked. Request code 100 comes back through onRequestPermissionsResult.
     */
    private void CheckNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.POST_NOTIFICATIONS)) {
                EasyPermissions.requestPermissions(this, "Allow " + getString(R.string.app_name) + " to send you notifications?", 100, Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which in turn calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A grant needs no extra work here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Opens the app settings if notifications are still not allowed.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.POST_NOTIFICATIONS)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * The tab strip is linked to the pager before setupViewPager sets the adapter, and
     * setupTabIcons runs last because it needs the three tabs that exist by then.
     */
    private void SetTab() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        setupTabIcons();
    }

    private void SetToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.time_tracker));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    /**
     * Gives each tab a text label with an icon drawn above it. getTabAt(0) to getTabAt(2) expect
     * exactly the three pages added in setupViewPager, so adding, removing or reordering a page
     * means changing these indices too.
     */
    private void setupTabIcons() {
        LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customtablayout, null);
        final TextView tabOneicon = tabOne.findViewById(R.id.tabContent);
        tabOneicon.setText(getResources().getString(R.string.timeline));
        tabOneicon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabicon_timeline, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOneicon);

        LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customtablayout, null);
        final TextView tabTwoicon = tabTwo.findViewById(R.id.tabContent);
        tabTwoicon.setText(getResources().getString(R.string.report));

        tabTwoicon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabicon_report, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwoicon);

        LinearLayout tabThree = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customtablayout, null);
        final TextView tabThreeicon = tabThree.findViewById(R.id.tabContent);
        tabThreeicon.setText(getResources().getString(R.string.setting));
        tabThreeicon.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tabicon_settings, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThreeicon);


    }


    /**
     * The pages are added in the order timeline (0), report (1), settings (2), which matches the
     * tab indices used in setupTabIcons.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new FragmentTimeline(), "Timeline");
        adapter.addFrag(new FragmentReport(), "Reports");
        adapter.addFrag(new FragmentSettings(), "Settings");


        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.timeline)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.report)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.setting)));


        viewPager.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);

        return true;
    }

    /**
     * Each of the five menu ids starts its own action; the call then still passes to super, and
     * ids not listed here only reach super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.calendar:
                gotoCalenderView();
                break;
            case R.id.share:
                shareapp();
                break;
            case R.id.rateus:
                showDialog();
                break;
            case R.id.termsofService:
                uriparse(Constant.TERMS_OF_SERVICE_URL);
                break;
            case R.id.privarcypolicy:
                uriparse(Constant.PRIVACY_POLICY_URL);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void gotoCalenderView() {
        Intent intent = new Intent(MainActivity.this, CalenderActivity.class);
        // CLEAR_TOP makes an existing CalenderActivity further down the task come to the front,
        // closing the screens above it, rather than stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens a chooser for a plain-text share whose body ends with the app's store link built from
     * the package name. Any failure is only logged, and the screen stays as it was.
     */
    public void shareapp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Timely: Time Management and Productivity Hours");
            intent.putExtra(Intent.EXTRA_TEXT, "Timely: Time Management and Productivity Hours\nTimely allows you tracking of your work with projects and tasks\n- All Projects List, Tap to start tracking project or tasks\n- All projects and Task records summary records\n- 12 Hour and 24 Hour time setting available\n- Fully accurate calendar timesheet \n\n" + "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName());
            startActivity(Intent.createChooser(intent, "Share via"));

        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Called from the rating dialog's feedback form. The body is the user's text followed by
     * device details; for example, feedback "Slow" becomes "Slow", a blank line, then the
     * manufacturer, model, Android release and the version string set just below. The mail app is
     * started with request code 9.
     */
    public void EmailUs(String feedback) {
        try {
            String model = Build.MODEL;
            String manufacture = Build.MANUFACTURER;
            String versionRelease = Build.VERSION.RELEASE;
            String versionName = "1.3";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@studio.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Your Suggestion - Timely: Time Management and Productivity Hours" + "(" + getPackageName() + ")");
            intent.putExtra(Intent.EXTRA_TEXT, feedback + "\n\nDevice Manufacturer : " + manufacture + "\nDevice Model : " + model + "\nAndroid Version : " + versionRelease + "\nApp Version : " + versionName);
            startActivityForResult(intent, 9);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * threshold(4) splits ratings: 4 or 5 stars lead toward playStoreUrl, while 1 to 3 stars open
     * the feedback form, whose submit goes to EmailUs. The preferences file is opened before the
     * dialog is built so the form listener can write to it.
     */
    private void showDialog() {
        final SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("com.norlero.productive.hours", Context.MODE_PRIVATE);
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .title(title)
                .threshold(4)
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .titleTextColor(R.color.text_title)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.text_title)
                .negativeButtonTextColor(R.color.text_title)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.ratingBarColor)
                .ratingBarBackgroundColor(R.color.ratingBarBackgroundColor)
                .playstoreUrl(playStoreUrl)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {

                    @Override
                    public void onFormSubmitted(String feedback) {
                        EmailUs(feedback);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("shownever", true);
                        // commit writes the "shownever" flag synchronously, before the listener
                        // returns.
                        editor.commit();

                    }


                })
                .build();

        ratingDialog.show();

    }



    /**
     * Tries first with flags that open the link as a separate document task and keep it out of the
     * back stack. If no activity accepts that intent, it retries with a plain view intent, and if
     * that also fails the error is swallowed.
     */
    public void uriparse(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
            } catch (ActivityNotFoundException ignored) {
                // No app opens web links; the menu stays as it was.
            }
        }
    }

    /**
     * While the stored rate flag is false, back opens the rating dialog instead of leaving. The
     * flag is saved before the dialog shows, so every later back press takes the normal path.
     */
    @Override
    public void onBackPressed() {
        if (!AppPref.IsRateUS(MainActivity.this)) {
            AppPref.setIsRateUS(MainActivity.this,true);
            showDialog();
        } else
            super.onBackPressed();
    }

    /**
     * Does nothing for ad-free users. The full-screen callback is built first so it can be
     * attached as soon as an ad loads. Closing the ad and failing to show it both go to
     * BackScreen. The load runs on the application context, and any exception is only printed.
     */
    public static void LoadAd() {
        try {
            if (AppPref.getIsAdfree(mainContext)) {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    BackScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    BackScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared when the ad appears, so the same ad cannot be shown twice;
                    // BackPressedAd sees no ready ad until BackScreen's reload completes.
                    admob_interstitial = null;
                }
            };
            InterstitialAd.load(MyApplication.getAppContext(), AdConstants.AD_Full, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    admob_interstitial = interstitialAd;
                    admob_interstitial.setFullScreenContentCallback(fullScreenContentCallback);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load leaves the field null, so the next BackPressedAd call goes
                    // straight to BackScreen.
                    admob_interstitial = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the waiting screen's listener, then preloads another interstitial unless the shared
     * show count has reached the limit. For example, with a limit of 2, after the second show
     * adCount is 2 and no further ad is loaded.
     */
    private static void BackScreen() {
        if (mAdBackScreenListener != null) {
            mAdBackScreenListener.BackScreen();
        }
        if (AdConstants.adCount < AdConstants.adLimit) {
            LoadAd();
        }
    }

    /**
     * Stores the listener first, because it runs either now (no ad ready, limit reached, or show
     * threw) or later from the ad's dismiss or show-failure callback.
     */
    public static void BackPressedAd(Activity activity, adBackScreenListener adbackPressedScreenListener) {
        mAdBackScreenListener = adbackPressedScreenListener;

        if (admob_interstitial == null) {
            BackScreen();
        } else if (admob_interstitial != null && AdConstants.adCount < AdConstants.adLimit) {
            try {
                // The count goes up before show, so a show that throws still counts toward the
                // limit.
                AdConstants.adCount = AdConstants.adCount + 1;
                admob_interstitial.show(activity);
            } catch (Exception e) {
                BackScreen();
            }
        } else {

            BackScreen();
        }

    }
}
