/*
 * Third screen, built like MainActivit: a native ad in a container, an action button held disabled
 * for four seconds, and the shared interstitial used as a gate before leaving. The button leads to
 * MainActivityy once the interstitial closes or fails to display, or at once when no ad is ready.
 * Back, after releasing the native ad and loader, starts MainActivit again, because that screen
 * finished itself when it opened this one. Both exits null the MainActi statics, so the screen
 * opened next creates its own loader.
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

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Button actionButton;
    private FrameLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nativeAdContainer = findViewById(R.id.sjkkffhd);

        actionButton = findViewById(R.id.aaffssddf);
        actionButton.setOnClickListener(this);

        // The button stays greyed with color1 and disabled until the runnable posted at the end of
        // onCreate runs.
        actionButton.setBackgroundColor(getResources().getColor(R.color.color1));
        actionButton.setEnabled(false);
        actionButton.setClickable(false);
        // A loader that is still present is reused. Both exits from MainActivit null it, so a new
        // loader is usually made here.
        if (MainActi.nativeAdLoader == null) {
            MainActi.nativeAdLoader = new MaxNativeAdLoader(getResources().getString(R.string.app_desc3n), MainActivity.this);
        }
        MainActi.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Destroying the old native ad before keeping the new one leaves at most one ad
                // held in MainActi.
                if (MainActi.nativeAd != null) {
                    MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                }
                MainActi.nativeAd = ad;
                // Removing every child first means each load replaces the shown ad instead of
                // stacking views.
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
        // Loading starts only after the listener is attached, so the result is delivered to this
        // screen's container.
        MainActi.nativeAdLoader.loadAd();

        // After 4000 ms on the main thread's looper, the button switches to color3 and becomes
        // enabled and clickable.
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
        // The only id handled is the action button's, and it always passes destination "a".
        if (v.getId() == R.id.aaffssddf) {
            showAdThenOpen("a");
        }
    }

    /**
     * Gives false when there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private void showAdThenOpen(String destination) {
        // No network: a toast appears and the screen stays open with the native ad untouched.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
            return;
        }

        // The shared interstitial is built here only if no earlier screen created it.
        if (MainActiv.interstitialAd == null) {
            MainActiv.interstitialAd = new MaxInterstitialAd(
                    getResources().getString(R.string.app_desc3i), MainActivity.this);
        }

        // When ready, the ad is shown and navigation waits for its close or its display failure.
        // When not ready, a reload starts and navigation is immediate.
        boolean isAdReady = MainActiv.interstitialAd.isReady();

        if (isAdReady) {
            MainActiv.interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {}
                @Override
                public void onAdDisplayed(MaxAd ad) {}
                @Override
                public void onAdHidden(MaxAd ad) {
                    // The empty listener goes in before the reload, so closing the shared ad later
                    // cannot navigate from this finished screen.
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
                    // The reload starts before navigation, so the next screen may find an ad
                    // ready.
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
            // Navigation waits for onAdHidden or onAdDisplayFailed; showAd itself moves nowhere.
            MainActiv.interstitialAd.showAd();
        } else {
            // The listener is replaced with an empty one, dropping any navigation callback set
            // earlier.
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
            // Navigation does not wait for this reload.
            MainActiv.interstitialAd.loadAd();
            openNextScreen(destination);
        }
    }

    /**
     * Only "a" leads anywhere; any other destination leaves the screen in place with its ad
     * intact.
     */
    private void openNextScreen(String destination) {
        switch (destination) {
            case "a":
                // The ad is destroyed before the loader, and both statics are cleared for the next
                // screen's null checks.
                if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
                    MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                    MainActi.nativeAd = null;
                }
                if (MainActi.nativeAdLoader != null) {
                    MainActi.nativeAdLoader.destroy();
                    MainActi.nativeAdLoader = null;
                }
                startActivityLogged(this, new Intent(MainActivity.this, MainActivityy.class));
                // finishing here keeps this screen off the task, so Back from MainActivityy does
                // not return to it.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The native ad and loader are released next, the same way
        // the button path releases them.
        super.onBackPressed();
        if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
            MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
            MainActi.nativeAd = null;
        }
        if (MainActi.nativeAdLoader != null) {
            MainActi.nativeAdLoader.destroy();
            MainActi.nativeAdLoader = null;
        }
        // MainActivit finished itself when it opened this screen, so Back must start it anew; it
        // then builds a fresh loader because both statics were just nulled.
        startActivityLogged(this, new Intent(MainActivity.this, MainActivit.class));
        finish();
    }

    // Logs the launch, then starts the activity unless the intent is null.
    public static void startActivityLogged(MainActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/welmenia/games/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
