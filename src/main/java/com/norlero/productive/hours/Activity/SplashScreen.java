/*
 * Shows the splash layout full screen, then opens the main screen or TimelyDisclosure, sometimes
 * after a consent check and one interstitial ad. For users who are not ad-free, onCreate starts a
 * 12-second fallback timer, initializes the Mobile Ads SDK and calls fornpa, which asks the UMP
 * library for consent status. Every consent outcome ends in afternpa, which loads the interstitial
 * through AdMobCallClass. The shared Ad_Show flag decides whether the timer, the ad callbacks or
 * the load-failure runnable may still open the next screen.
 */
package com.norlero.productive.hours.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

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
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AdConstants;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Utils;
import com.norlero.productive.hours.notification.AlarmUtill;

import java.lang.ref.WeakReference;

public class SplashScreen extends AppCompatActivity {
    private Context context;
    SplashScreen splash_activity;
    /**
     * True while a pending timer or ad callback may still act; cleared while the consent form is
     * on screen, just before the ad is shown, and in openMainActivity.
     */
    boolean Ad_Show = true;
    private WeakReference<SplashScreen> splash_activityWeakReference;
    private InterstitialAd interstitialAd;
    ConsentInformation consentInformation;
    private ConsentForm consentForm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        context = this;
        // Ad-free users skip consent and ads and move on after 3 seconds; others get a 12-second
        // fallback that only acts if neither the consent form nor the ad has cleared Ad_Show.
        if (!AppPref.getIsAdfree(this)) {
            new Handler().postDelayed(new DelayedOpenRunnable(), 12000);
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            splash_activity = this;
            splash_activityWeakReference = new WeakReference<SplashScreen>(splash_activity);
            fornpa();

        } else {

            Ad_Show = true;
            new Handler().postDelayed(new DelayedOpenRunnable(), 3000);

        }

    }

    public void openMainActivity() {
        // Clearing the flag first means a pending timer runnable, or an ad that loads afterwards,
        // does nothing.
        Ad_Show = false;
        // IsFirstLaunch is false until this block runs once, so the default alarm is set on the
        // first launch only and the flag is then stored as true.
        if (!AppPref.IsFirstLaunch(this)) {
            AlarmUtill.setDefaultAlarm(this);
            AppPref.setIsFirstLaunch(this, true);
        }

        // Users who have not accepted the terms go to TimelyDisclosure instead of MainActivity.
        if (AppPref.IsTermsAccept(this)) {

            startActivity(new Intent(this, MainActivity.class));

        } else {
            startActivity(new Intent(this, TimelyDisclosure.class));

        }

        finish();
    }


    class DelayedOpenRunnable implements Runnable {
        DelayedOpenRunnable() {
        }

        public void run() {
            // Acts only if no other path has taken over; for example, if the ad is on screen at
            // the 12-second mark, Ad_Show is already false and the ad's dismissal opens the next
            // screen instead.
            if (Ad_Show) {

                openMainActivity();
            }
        }
    }


    public void fornpa() {
        // Requests fresh consent status with the user not tagged as under age; success with a form
        // available goes to loadForm, while no form or an update error goes straight to afternpa.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm();


                    } else {
                        Log.d("CONSENT", "onConsentInfoUpdateFailure: NOTE");
                        afternpa();


                    }
                }, e -> {
                    Log.d("CONSENT", "onConsentInfoUpdateFailure: error  " + e);
                    afternpa();
                });
    }

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    this.consentForm = consentForm;
                    // The form is shown only when consent is REQUIRED; Ad_Show is cleared first so
                    // the 12-second timer cannot leave the splash while the user is answering.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        Ad_Show = false;
                        consentForm.show(
                                this,
                                e -> {
                                    // A dismissal whose status is not OBTAINED calls loadForm
                                    // again, which shows the form again while the status is
                                    // REQUIRED and otherwise moves on to afternpa.
                                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.d("CONSENT", "onConsentFormDismissed: consent");
                                        // app can start requesting ads
                                        afternpa();
                                        return;
                                    }
                                    Log.d("CONSENT", "onConsentFormDismissed: dismiss consent");
                                    loadForm();
                                    // Handle dismissal by reloading form.
                                });
                    } else {
                        afternpa();
                        Log.d("CONSENT", "onConsentFormDismissed: not consent");
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        Log.d("CONSENT", "onConsentFormDismissed: not error" + formError);
                        afternpa();
                    }
                });
    }

    public void afternpa() {
        // A consent reply that comes after the next screen was opened has nothing left to do.
        if (isFinishing()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // Setting Ad_Show back to true lets onAdLoaded show the ad and lets a still-pending timer
        // act; after the consent form it is false at this point.
        Ad_Show = true;
        InterstitialAd.load(this, AdConstants.AD_Full, adRequest, new AdMobCallClass());
    }


    /**
     * A loaded ad is shown at most once, and closing it or failing to show it both lead to
     * openMainActivity; a load failure waits 3 seconds before opening the next screen.
     */
    class AdMobCallClass extends InterstitialAdLoadCallback {
        AdMobCallClass() {
        }

        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    openMainActivity();
                    Log.d("TAG", "onResponse: call 9");

                }

                public void onAdDismissedFullScreenContent() {
                    openMainActivity();
                    Log.d("TAG", "onResponse: call 10");
                }
            };
            SplashScreen.this.interstitialAd = interstitialAd;
            SplashScreen.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown only if nothing has opened the next screen yet; clearing Ad_Show
            // before show keeps the timer from opening it underneath the ad.
            if (SplashScreen.this.interstitialAd == null || !SplashScreen.this.Ad_Show) {
            } else {
                SplashScreen.this.Ad_Show = false;
                try {
                    SplashScreen.this.interstitialAd.show(SplashScreen.this);
                } catch (Exception e) {
                    SplashScreen.this.openMainActivity();
                    Log.d("TAG", "onResponse: call 11");
                }
            }

        }

        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            new Handler().postDelayed(new AdFailedOpenRunnable(), 3000);
        }

        class AdFailedOpenRunnable implements Runnable {
            AdFailedOpenRunnable() {
            }

            public void run() {
                // Does nothing if the 12-second timer already opened the next screen, which
                // cleared Ad_Show.
                if (SplashScreen.this.Ad_Show) {

                    openMainActivity();
                }
            }
        }
    }
}
