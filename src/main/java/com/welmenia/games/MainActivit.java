/*
 * Second screen. It shows a native ad and keeps the action button disabled for four seconds. The
 * native loader and its current ad live in MainActi statics, and the interstitial in MainActiv.
 * Pressing the enabled button either shows a ready interstitial and opens MainActivity after it
 * closes or fails to display, or starts a reload and opens MainActivity at once. Leaving through
 * the button or Back destroys the native ad and its loader and nulls both statics, so the next
 * screen builds a new loader.
 */
package com.welmenia.games;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.safedk.android.utils.Logger;

public class MainActivit extends AppCompatActivity implements View.OnClickListener {

    private Button actionButton;
    private FrameLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_main);

        nativeAdContainer = findViewById(R.id.ghkkkk);

        actionButton = findViewById(R.id.kdkjsshf);
        actionButton.setOnClickListener(this);

        // The button starts greyed with color1 and disabled; the delayed runnable below is the
        // only code here that enables it.
        actionButton.setBackgroundColor(getResources().getColor(R.color.color1));
        actionButton.setEnabled(false);
        actionButton.setClickable(false);
        // A loader left by an earlier screen is reused; the listener is replaced anyway so that
        // loaded ads go into this screen's container.
        if (MainActi.nativeAdLoader == null) {
            MainActi.nativeAdLoader = new MaxNativeAdLoader(getResources().getString(R.string.app_desc3n), MainActivit.this);
        }
        MainActi.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // The previous native ad is destroyed before its reference is overwritten, so
                // MainActi holds at most one ad.
                if (MainActi.nativeAd != null) {
                    MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                }
                MainActi.nativeAd = ad;
                // Old views are removed first, so the container shows only the newest ad view.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
                if (nativeAdContainer != null) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });
        // The load result arrives through the listener set just above, which is why the listener
        // is attached first.
        MainActi.nativeAdLoader.loadAd();

        // A no-argument Handler uses the current thread's looper, here the main thread, so the
        // button is changed on the UI thread. After 4000 ms the button turns color3 and accepts
        // clicks.
        new Handler().postDelayed(() -> {
            if (actionButton != null) {
                actionButton.setBackgroundColor(getResources().getColor(R.color.color3));
                actionButton.setEnabled(true);
                actionButton.setClickable(true);
            }
        }, 4_000);
    }

    @Override
    public void onClick(View v) {
        // Only the action button's id leads anywhere, and it always asks for destination "a".
        if (v.getId() == R.id.kdkjsshf) {
            showAdThenOpen("a");
        }
    }

    private void showAdThenOpen(String destination) {
        // With no network a toast shows and the screen stays; no ad is loaded and nothing is
        // released.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            return;
        }

        // The interstitial is created here only if MainActivi never created it, for example when
        // its SDK init callback has not run.
        if (MainActiv.interstitialAd == null) {
            MainActiv.interstitialAd = new MaxInterstitialAd(
                    getResources().getString(R.string.app_desc3i), MainActivit.this);
        }

        // Readiness is read once, and that one value picks the branch: show now and wait, or
        // reload and leave.
        boolean isAdReady = MainActiv.interstitialAd.isReady();

        if (isAdReady) {
            // Navigation runs from onAdHidden, or from onAdDisplayFailed when the ad cannot be
            // shown. If the ad never closes, this screen stays open.
            MainActiv.interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {}
                @Override
                public void onAdDisplayed(MaxAd ad) {}
                @Override
                public void onAdHidden(MaxAd ad) {
                    // Before reloading, the listener is swapped for an empty one, so a later close
                    // of the same shared ad does not call this screen's navigation again.
                    MainActiv.interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {}
                        @Override
                        public void onAdDisplayed(MaxAd ad) {}
                        @Override
                        public void onAdHidden(MaxAd ad) {}
                        @Override
                        public void onAdClicked(MaxAd ad) {}
                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {}
                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
                    });
                    // The reload starts before leaving, so the next screen may find an ad ready.
                    MainActiv.interstitialAd.loadAd();
                    openNextScreen(destination);
                }
                @Override
                public void onAdClicked(MaxAd ad) {}
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {}
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // The ad could not be shown, so the next screen opens at once.
                    openNextScreen(destination);
                }
            });
            // showAd returns without navigating; only the listener's hide and display-failure
            // callbacks move on.
            MainActiv.interstitialAd.showAd();
        } else {
            // This empty listener replaces any earlier one that could still navigate from this
            // screen.
            MainActiv.interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {}
                @Override
                public void onAdDisplayed(MaxAd ad) {}
                @Override
                public void onAdHidden(MaxAd ad) {}
                @Override
                public void onAdClicked(MaxAd ad) {}
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {}
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
            });
            // The reload is not awaited: the next screen opens right after it starts.
            MainActiv.interstitialAd.loadAd();
            openNextScreen(destination);
        }
    }

    /**
     * Only destination "a" is handled; any other string falls through the switch and nothing
     * happens.
     */
    private void openNextScreen(String destination) {
        switch (destination) {
            case "a":
                // The current ad is destroyed before its loader, and both statics are nulled, so
                // MainActivity's null check builds a fresh loader.
                if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
                    MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                    MainActi.nativeAd = null;
                }
                if (MainActi.nativeAdLoader != null) {
                    MainActi.nativeAdLoader.destroy();
                    MainActi.nativeAdLoader = null;
                }
                startActivityLogged(this, new Intent(MainActivit.this, MainActivity.class));
                // finish takes this screen off the task, so Back from MainActivity does not return
                // here.
                finish();
                break;
        }
    }

    /**
     * True only with an active, connected network; no active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back releases the native ad and loader too, as leaving through the button does.
        if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
            MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
            MainActi.nativeAd = null;
        }
        // The loader is destroyed even when no ad ever loaded.
        if (MainActi.nativeAdLoader != null) {
            MainActi.nativeAdLoader.destroy();
            MainActi.nativeAdLoader = null;
        }
        finish();
    }

    // Logs the launch, then starts the activity unless the intent is null.
    public static void startActivityLogged(MainActivit activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/welmenia/games/MainActivit;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
