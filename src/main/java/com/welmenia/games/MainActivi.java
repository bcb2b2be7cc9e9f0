/*
 * Entry screen. It clicks its own start button while being created, so the flow begins with no
 * user input. With no network it shows the error view and waits. Otherwise it sets the ad SDK's
 * privacy flags and initializes the SDK. In the init callback it makes sure the shared
 * MainActiv.interstitialAd exists, starts loading it, opens MainActivit and finishes. The load is
 * not awaited; MainActivit checks whether the ad is ready when its own button is pressed.
 */
package com.welmenia.games;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.safedk.android.utils.Logger;

public class MainActivi extends AppCompatActivity implements View.OnClickListener {

    private Button startButton;
    private ProgressBar loadingBar;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activi_main);

        startButton = findViewById(R.id.gdhfgj);
        loadingBar = findViewById(R.id.ashfgj);
        errorView = findViewById(R.id.fhjklllll);

        startButton.setOnClickListener(this);
        // performClick calls onClick at once, so it must come after the views are found and the
        // listener is set.
        startButton.performClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gdhfgj) {
            // The progress bar shows and the error view hides on every press, so a later press
            // after a failure clears the error.
            loadingBar.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

            // With no network the button is left enabled, so pressing it again repeats this check.
            if (!isNetworkAvailable()) {
                loadingBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                return;
            }

            // The mediation provider and the privacy flags are set before initializeSdk so that
            // they apply when the SDK starts.
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this);
            AppLovinPrivacySettings.setHasUserConsent(true, this);
            AppLovinPrivacySettings.setDoNotSell(true, this);

            // An empty option array is passed to the data processing settings.
            String[] dataProcessingOptions = {};
            AdSettings.setDataProcessingOptions(dataProcessingOptions);

            AppLovinSdk.initializeSdk(this, configuration -> {

                // The interstitial is built only once per process; if one already exists it is
                // reused, along with whatever it has loaded.
                if (MainActiv.interstitialAd == null) {
                    MainActiv.interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.app_desc3i), MainActivi.this);
                }
                // Every callback here is empty; MainActivit and MainActivity later replace this
                // listener with their own.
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

                MainActiv.interstitialAd.loadAd();

                // Navigation follows the loadAd call right away, without waiting for onAdLoaded.
                openNextScreen();
            });
        }
    }

    private void openNextScreen() {
        startActivityLogged(MainActivi.this, new Intent(MainActivi.this, MainActivit.class));
        // finish removes this screen from the task, so Back from the next screen does not return
        // here.
        finish();
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Logs the launch, then starts the activity unless the intent is null.
    public static void startActivityLogged(MainActivi activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/welmenia/games/MainActivi;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
