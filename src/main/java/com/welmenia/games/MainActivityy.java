/*
 * Shows a start screen whose two buttons unlock four seconds after creation, while a native ad
 * loads into a container and is kept in static fields on MainActi that other screens share.
 * Pressing start runs showAdThenNavigate. With a network connection, it shows a ready interstitial
 * held on MainActiv and moves on once that ad closes or fails to display; otherwise it starts
 * loading one and moves on at once. Before leaving for MainActivityyy, or for MainActivity on
 * back, the native ad and its loader are destroyed and nulled. The other button opens a store page
 * through startActivitySafely.
 */
package com.welmenia.games;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

public class MainActivityy extends AppCompatActivity implements  View.OnClickListener {

    private FrameLayout nativeAdContainer;
    private Button startButton;
    private Button developerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activityy);
        nativeAdContainer = findViewById(R.id.ldjdhh);

        startButton = findViewById(R.id.fhhkhk);
        developerButton = findViewById(R.id.hgfshjkj);
        startButton.setOnClickListener(this);
        developerButton.setOnClickListener(this);

        // Both buttons begin grey with color1 and disabled; only the delayed task at the end of
        // onCreate enables them.
        startButton.setBackgroundColor(getResources().getColor(R.color.color1));
        startButton.setEnabled(false);
        startButton.setClickable(false);
        developerButton.setBackgroundColor(getResources().getColor(R.color.color1));
        developerButton.setEnabled(false);
        developerButton.setClickable(false);
        // The loader lives in a static field, so one is built only when no earlier screen left one
        // behind; navigateAfterAd and onBackPressed null it, so the next onCreate builds a fresh
        // one.
        if (MainActi.nativeAdLoader == null) {
            MainActi.nativeAdLoader = new MaxNativeAdLoader(getResources().getString(R.string.app_desc3n), this);
        }


        // The listener is set again on every onCreate, so load results go to this activity's
        // container rather than to one from an earlier instance.
        MainActi.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Only one native ad is held at a time: the previous ad is destroyed through the
                // loader before the new one replaces it in the static field and in the container.
                if (MainActi.nativeAd != null) {
                    MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                }
                MainActi.nativeAd = ad;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
                if(nativeAdContainer!=null){
                    nativeAdContainer.setVisibility(View.VISIBLE);
                }
            }

            // A failed load leaves the container as it was, and the buttons still unlock on the
            // timer.
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
            }
        });


        MainActi.nativeAdLoader.loadAd();
        // Buttons stay disabled for a few seconds while the native ad loads
        new Handler().postDelayed(() -> {
            // The task runs on the looper of the thread that ran onCreate, 4000 ms after it was
            // posted, and recolours the two buttons with color2 and color3.
            if (startButton != null) {
                startButton.setBackgroundColor(getResources().getColor(R.color.color2));
                startButton.setEnabled(true);
                startButton.setClickable(true);
                developerButton.setBackgroundColor(getResources().getColor(R.color.color3));
                developerButton.setEnabled(true);
                developerButton.setClickable(true);
            }
        },4000);
    }
    /**
     * Returns false when there is no active network as well as when it is not connected, so both
     * cases show the toast in showAdThenNavigate.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Only "a" leads anywhere in navigateAfterAd. Any other destination still goes through the ad
     * handling and then does nothing.
     */
    private void showAdThenNavigate(String destination) {
        if (isNetworkConnected()) {
            // The interstitial is created once and then reused across screens through the static
            // field.
            if (MainActiv.interstitialAd == null) {
                MainActiv.interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.app_desc3i), this);
            }

            // If an interstitial is ready, navigation waits for the user to close it and happens
            // from onAdHidden, or from onAdDisplayFailed when the ad cannot be shown.
            if (MainActiv.interstitialAd.isReady()) {
                MainActiv.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {}

                    @Override
                    public void onAdDisplayed(MaxAd ad) {}

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // After the ad closes, its listener is swapped for an empty one so a later
                        // close cannot navigate again. A new ad starts loading for the next time
                        // before the user moves on.
                        MainActiv.interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {}

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {}

                            @Override
                            public void onAdDisplayed(MaxAd ad) {}

                            @Override
                            public void onAdClicked(MaxAd ad) {}

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}

                            @Override
                            public void onAdHidden(MaxAd ad) {

                            }
                        });
                        MainActiv.interstitialAd.loadAd();
                        navigateAfterAd(destination);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {}

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {}

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // The ad could not be shown, so the user moves on at once.
                        navigateAfterAd(destination);
                    }

                });

                MainActiv.interstitialAd.showAd();
            } else {
                // No ad is ready, so an empty listener is set, a load starts for later use, and
                // navigation goes ahead without waiting for it.
                MainActiv.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {}

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {}

                    @Override
                    public void onAdDisplayed(MaxAd ad) {}

                    @Override
                    public void onAdClicked(MaxAd ad) {}

                    @Override
                    public void onAdHidden(MaxAd ad) {}

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {}

                });

                MainActiv.interstitialAd.loadAd();
                navigateAfterAd(destination);
            }
        } else {
            // Without a network nothing is shown or loaded, and the user stays on this screen.
            Toast.makeText(MainActivityy.this, "No internet", Toast.LENGTH_LONG).show();
        }
    }
    private void navigateAfterAd(String destination) {
        // "a" is the only case, so any other string falls through without leaving the screen.
        switch (destination) {
            case "a":
                // The held native ad and then the loader are destroyed and nulled before this
                // activity is left for the next one, so the next screen builds a fresh loader.
                if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
                    MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                    MainActi.nativeAd = null;
                }
                if (MainActi.nativeAdLoader != null) {
                    MainActi.nativeAdLoader.destroy();
                    MainActi.nativeAdLoader = null;
                }
                startActivitySafely(this, new Intent(MainActivityy.this, MainActivityyy.class));
                // finish closes this screen once the next one has been started.
                finish();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Clicks from any view other than the two buttons are ignored.
        int id = v.getId();
        if(id == R.id.fhhkhk) {
            showAdThenNavigate("a");
        } else if (id == R.id.hgfshjkj) {
            // Opens a web address with ACTION_VIEW, which goes to whatever app handles that link.
            startActivitySafely(this,new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }
    }
    @Override
    public void onBackPressed() {
        // Back releases the native ad and loader in the same order as navigateAfterAd, then opens
        // MainActivity instead of only closing this screen.
        super.onBackPressed();
        if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
            MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
            MainActi.nativeAd = null;
        }
        if (MainActi.nativeAdLoader != null) {
            MainActi.nativeAdLoader.destroy();
            MainActi.nativeAdLoader = null;
        }
        startActivitySafely(this,new Intent(MainActivityy.this, MainActivity.class));
        finish();
    }
    /**
     * Static, so callers pass the activity in. It writes a fixed debug log line and then starts
     * the intent, and a null intent is skipped without error.
     */
    public static void startActivitySafely(MainActivityy activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/welmenia/games/MainActivityy;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
