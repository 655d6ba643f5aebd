/*
 * Loads the ad unit ids from a native library when the class initializes and places an adaptive
 * banner into containers the caller supplies. If the user is ad-free or the load fails, the whole
 * banner area is hidden. loadBanner checks AppPref's ad-free flag first, then builds the view,
 * sizes it through getAdSize and hides the shimmer placeholder once an ad arrives. The public
 * static counters and shown flag are mutable state that any caller can change.
 */
package com.norlero.productive.hours.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class AdConstants {
    static {
        // The library has to be loaded here, before the field initializers below call the native
        // methods. Static blocks and initializers run in textual order, so moving this block lower
        // would make those calls throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    // Ad unit ids are supplied by the native library.
    public static String AD_Banner = strADBANNER();
    public static String AD_Full = strADFULL();

    private static native String strADBANNER();

    private static native String strADFULL();

    public static int adCount = 0;
    public static int adLimit = 2;
    public static boolean isAdShown = false;


    /**
     * Only frmContainer, the outer area, is hidden on the ad-free path or on failure. The ad view
     * is added to adContainer, and frmShimmer is hidden only on a successful load.
     */
    public static void loadBanner(Activity activity, FrameLayout frmContainer, FrameLayout frmShimmer, FrameLayout adContainer) {
        if (AppPref.getIsAdfree(activity)) {
            frmContainer.setVisibility(View.GONE);
            return;
        }

        AdManagerAdView adView = new AdManagerAdView(activity);
        adView.setAdUnitId(AD_Banner);
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Two sizes are offered: the adaptive width computed for this window and the fixed
        // standard banner.
        adView.setAdSizes(getAdSize(activity), AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                frmShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("banner", "onAdFailedToLoad - " + loadAdError.getCode());
                frmContainer.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The window width is converted from pixels to density-independent units, because the anchored
     * adaptive size takes a width in dp. For example, a 1080-pixel window at density 2.75 gives
     * (int) 392.7 = 392.
     */
    public static AdSize getAdSize(Activity activity) {

        // Determine the window width to use for the ad width.
        float density;
        float adWidthPixels;
        // API 30 and later read the current window bounds, and older versions fall back to the
        // default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @SuppressLint("VisibleForTests") WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            adWidthPixels = bounds.width();

            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            density = outMetrics.density;
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
