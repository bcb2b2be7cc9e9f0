/*
 * Runs a start screen with five mod slots, a play button and a developer button, all disabled for
 * four seconds while a rating dialog is shown. A slot click passes a letter from a to e to
 * handleStep, which opens an import dialog with a native ad. That dialog's button sends the paired
 * letter from f to j through showInterstitialAd, which runs the step after the interstitial
 * closes, fails to show, or is not ready. The step then marks the slot imported after a delay. The
 * play button needs all five flags and then sends step w down the same path to start
 * MainActivityyyy. The interstitial and native ad objects sit in static fields of MainActiv and
 * MainActi, and both showInterstitialAd and handleStep stop with a toast when there is no
 * connection.
 */
package com.welmenia.games;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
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

/**
 * The activity is its own click listener, so one onClick handles all seven controls by checking
 * the view id.
 */
public class MainActivityyy extends AppCompatActivity implements View.OnClickListener {
    /**
     * The five slot views map in order to steps a, b, c, d and e in onClick, and to the flags and
     * highlight colours set in steps f to j.
     */
    private TextView modSlotATitle, modSlotBTitle, modSlotCTitle, modSlotDTitle, modSlotETitle;
    private Button playButton, developerButton;
    /**
     * Reassigned each time a slot dialog is built, so the f to j steps always act on the button
     * and title of the most recently built dialog.
     */
    private Button importButton;
    private TextView importDialogTitle;
    /**
     * Holds only the latest import dialog; the Close listener set after an import dismisses
     * whatever dialog this field points to at that moment.
     */
    private Dialog importDialog;
    private FrameLayout nativeAdContainer;

    /**
     * The five flags are set only in the delayed f to j branch of handleStep and are read together
     * by the play button. Nothing resets them, so an imported slot stays imported for the life of
     * this activity instance.
     */
    private Boolean modSlotAImported = false;
    private Boolean modSlotBImported = false;
    private Boolean modSlotCImported = false;
    private Boolean modSlotDImported = false;
    private Boolean modSlotEImported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activityyy);

        modSlotATitle = findViewById(R.id.aghdfhkh);
        modSlotBTitle = findViewById(R.id.bdfjhd);
        modSlotCTitle = findViewById(R.id.chjsaghgh);
        modSlotDTitle = findViewById(R.id.djaghjjj);
        modSlotETitle = findViewById(R.id.easfdgfhjj);
        playButton = findViewById(R.id.bfgjk);
        developerButton = findViewById(R.id.bdfhj);

        // Every control reports to onClick, but the views are disabled below, so no click gets
        // through until the delayed block turns them back on.
        modSlotATitle.setOnClickListener(this);
        modSlotBTitle.setOnClickListener(this);
        modSlotCTitle.setOnClickListener(this);
        modSlotDTitle.setOnClickListener(this);
        modSlotETitle.setOnClickListener(this);
        playButton.setOnClickListener(this);
        developerButton.setOnClickListener(this);

        // All controls start disabled and are enabled after a short delay
        modSlotATitle.setBackgroundColor(this.getResources().getColor(R.color.color1));
        modSlotATitle.setEnabled(false);
        modSlotATitle.setClickable(false);
        modSlotBTitle.setBackgroundColor(this.getResources().getColor(R.color.color1));
        modSlotBTitle.setEnabled(false);
        modSlotBTitle.setClickable(false);
        modSlotCTitle.setBackgroundColor(this.getResources().getColor(R.color.color1));
        modSlotCTitle.setEnabled(false);
        modSlotCTitle.setClickable(false);
        modSlotDTitle.setBackgroundColor(this.getResources().getColor(R.color.color1));
        modSlotDTitle.setEnabled(false);
        modSlotDTitle.setClickable(false);
        modSlotETitle.setBackgroundColor(this.getResources().getColor(R.color.color1));
        modSlotETitle.setEnabled(false);
        modSlotETitle.setClickable(false);
        playButton.setBackgroundColor(this.getResources().getColor(R.color.color1));
        playButton.setEnabled(false);
        playButton.setClickable(false);
        developerButton.setBackgroundColor(this.getResources().getColor(R.color.color1));
        developerButton.setEnabled(false);
        developerButton.setClickable(false);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so the UI changes run there after 4000 ms. Slots go back to white, play to
        // color2 and developer to color3.
        new Handler().postDelayed(() -> {
            if (modSlotATitle != null) {
                modSlotATitle.setBackgroundColor(this.getResources().getColor(R.color.white));
                modSlotATitle.setEnabled(true);
                modSlotATitle.setClickable(true);
                modSlotBTitle.setBackgroundColor(this.getResources().getColor(R.color.white));
                modSlotBTitle.setEnabled(true);
                modSlotBTitle.setClickable(true);
                modSlotCTitle.setBackgroundColor(this.getResources().getColor(R.color.white));
                modSlotCTitle.setEnabled(true);
                modSlotCTitle.setClickable(true);
                modSlotDTitle.setBackgroundColor(this.getResources().getColor(R.color.white));
                modSlotDTitle.setEnabled(true);
                modSlotDTitle.setClickable(true);
                modSlotETitle.setBackgroundColor(this.getResources().getColor(R.color.white));
                modSlotETitle.setEnabled(true);
                modSlotETitle.setClickable(true);
                playButton.setBackgroundColor(this.getResources().getColor(R.color.color2));
                playButton.setEnabled(true);
                playButton.setClickable(true);
                developerButton.setBackgroundColor(this.getResources().getColor(R.color.color3));
                developerButton.setEnabled(true);
                developerButton.setClickable(true);
            }
        }, 4000);

        // Rating prompt shown on start
        final Dialog ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps do not close it; only its two buttons do.
        ratingDialog.setCancelable(false);
        ratingDialog.setContentView(R.layout.alert_mains);
        // This button only closes the prompt.
        ratingDialog.findViewById(R.id.llakka).setOnClickListener(view -> ratingDialog.dismiss());
        ratingDialog.findViewById(R.id.kjfdf).setOnClickListener(view -> {
            // Tries the store app's own URI for this package first. If no installed activity
            // handles it, the ActivityNotFoundException below falls back to the web store page for
            // the same package id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                // The catch works because startActivityLogged does not catch exceptions itself, so
                // a missing handler reaches the fallback.
                startActivityLogged(this, intent);
            } catch (ActivityNotFoundException anfe) {
                startActivityLogged(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            // Runs after either branch, so the prompt closes whether the store app or the web page
            // was used.
            ratingDialog.dismiss();
        });
        ratingDialog.setOnDismissListener(dialog -> {

        });
        ratingDialog.show();
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then yields
     * null, or when the active network is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    // Shows an interstitial if one is ready, then continues with the given step
    private void showInterstitialAd(String step) {
        // Without a connection only the toast appears and the step is never run, so for example an
        // import press at that moment leaves the slot unimported.
        if (isNetworkAvailable()) {
            // The interstitial is created lazily with the ad unit id from the app_desc3i string
            // and kept in the static field, so later calls reuse the same object and its loaded
            // ad.
            if (MainActiv.interstitialAd == null) {
                MainActiv.interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.app_desc3i), this);
            }

            // When an ad is ready, the step is deferred to the callbacks: onAdHidden runs it after
            // the ad is closed, and onAdDisplayFailed runs it if showing fails.
            if (MainActiv.interstitialAd.isReady()) {
                MainActiv.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Before the next ad is preloaded, the listener is swapped for one that
                        // does nothing. This way the continuation for this step runs once, and
                        // the next showing sets its own listener.
                        MainActiv.interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {

                            }
                        });
                        MainActiv.interstitialAd.loadAd();
                        // The step continues after the shown ad is closed.
                        handleStep(step);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // The ad could not be shown, so the step goes on at once.
                        handleStep(step);

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }
                });
                // showAd returns at once; nothing after this call runs the step, so it depends
                // entirely on the listener set just above.
                MainActiv.interstitialAd.showAd();
            } else {
                // When no ad is ready, a listener that does nothing replaces any earlier one, so a
                // leftover callback from a past showing cannot run an old step again.
                MainActiv.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }
                });
                // Starts loading for a later call; this call does not wait for the load.
                MainActiv.interstitialAd.loadAd();
                // The step runs at once, with no ad shown.
                handleStep(step);
            }

        } else {
            Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
        }
    }
    // "a".."e" open the import dialog, "f".."j" finish the import, "w" moves on
    private void handleStep(String step) {
        // Checked again because this method is also reached from ad callbacks; if the connection
        // drops while an ad is on screen, the step is dropped with a toast.
        if (isNetworkAvailable()) {
            switch (step) {
                case "a":
                case "b":
                case "c":
                case "d":
                case "e":
                    // A new dialog is built on each slot click, and the dialog, button, title and
                    // container fields are all pointed at it.
                    importDialog = new Dialog(this);
                    importDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the dialog stays open until the Close button set after a
                    // finished import dismisses it.
                    importDialog.setCancelable(false);
                    importDialog.setContentView(R.layout.alert_main);
                    importButton = importDialog.findViewById(R.id.bhk);
                    nativeAdContainer = importDialog.findViewById(R.id.jkhkssdf);
                    importDialogTitle = importDialog.findViewById(R.id.tvhgkl);
                    importDialogTitle.setText("Import the Mod");
                    importButton.setText("Import");
                    // The ad area stays hidden until a native ad loads, so a failed load leaves
                    // the dialog without an empty frame.
                    nativeAdContainer.setVisibility(View.GONE);

                    // Rebuilt here after the dismiss listener below has destroyed the loader and
                    // set it to null, using the ad unit id from the app_desc3n string.
                    if (MainActi.nativeAdLoader == null) {
                        MainActi.nativeAdLoader = new MaxNativeAdLoader(getResources().getString(R.string.app_desc3n), this);
                    }
                    MainActi.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                        @Override
                        public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                            // Destroys any earlier native ad before storing the new one, so the
                            // static field holds at most one ad at a time.
                            if (MainActi.nativeAd != null) {
                                MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                            }
                            MainActi.nativeAd = ad;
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
                        public void onNativeAdClicked(MaxAd ad) {

                        }
                    });
                    // The ad loads in the background; the dialog is shown below without waiting
                    // for it.
                    MainActi.nativeAdLoader.loadAd();

                    // The lambda captures step, so each dialog finishes only the slot that opened
                    // it: a→f, b→g, c→h, d→i, e→j.
                    importButton.setOnClickListener(view -> {
                        switch (step) {
                            case "a":
                                showInterstitialAd("f");
                                break;
                            case "b":
                                showInterstitialAd("g");
                                break;
                            case "c":
                                showInterstitialAd("h");
                                break;
                            case "d":
                                showInterstitialAd("i");
                                break;
                            case "e":
                                showInterstitialAd("j");
                                break;
                        }
                    });
                    // Closing the dialog releases the held native ad and then the loader, so the
                    // next dialog builds a fresh loader.
                    importDialog.setOnDismissListener(dialog -> {
                        if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
                            MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                            MainActi.nativeAd = null;
                        }
                        if (MainActi.nativeAdLoader != null) {
                            MainActi.nativeAdLoader.destroy();
                            MainActi.nativeAdLoader = null;
                        }
                    });

                    // The Import button starts disabled and becomes usable 2500 ms later in
                    // color3, so it cannot be pressed before the dialog has been on screen that
                    // long.
                    importButton.setBackgroundColor(this.getResources().getColor(R.color.color1));
                    importButton.setEnabled(false);
                    importButton.setClickable(false);
                    new Handler().postDelayed(() -> {
                        // Reads the field when the delay ends, so if another slot dialog was built
                        // in the meantime, that newer button is the one enabled.
                        if (importButton != null) {
                            importButton.setBackgroundColor(this.getResources().getColor(R.color.color3));
                            importButton.setEnabled(true);
                            importButton.setClickable(true);
                        }
                    }, 2500);

                    importDialog.show();
                    break;
                case "f":
                case "g":
                case "h":
                case "i":
                case "j":
                    // Steps f to j have no dialog of their own; they reuse the button and title
                    // from the last a to e dialog. The button is disabled so it cannot start a
                    // second import during the 3800 ms wait.
                    importButton.setBackgroundColor(this.getResources().getColor(R.color.color1));
                    importButton.setEnabled(false);
                    importButton.setClickable(false);
                    importDialogTitle.setText("Import the Mod");
                    importButton.setText("Importing...");
                    // The inner switch uses the captured step. For example, slot C opens with c,
                    // its button sends h, and after 3800 ms modSlotCImported becomes true and the
                    // C title gets the fixed highlight colour.
                    new Handler().postDelayed(() -> {
                        switch (step) {
                            case "f":
                                modSlotAImported = true;
                                modSlotATitle.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "g":
                                modSlotBImported = true;
                                modSlotBTitle.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "h":
                                modSlotCImported = true;
                                modSlotCTitle.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "i":
                                modSlotDImported = true;
                                modSlotDTitle.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "j":
                                modSlotEImported = true;
                                modSlotETitle.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                        }
                        // Re-enabled in color2 with the text Close; the title text confirms the
                        // import finished.
                        importButton.setBackgroundColor(this.getResources().getColor(R.color.color2));
                        importButton.setEnabled(true);
                        importButton.setClickable(true);
                        importDialogTitle.setText("Import Completed!");
                        importButton.setText("Close");
                        // Replacing the listener means a second press closes the dialog instead of
                        // calling showInterstitialAd again.
                        importButton.setOnClickListener(view -> importDialog.dismiss());
                    }, 3800);
                    break;
                // Reached only from the play button after all five imports. It opens
                // MainActivityyyy and finishes this activity, so Back from there does not return
                // here.
                case "w":
                    startActivityLogged(this, new Intent(this, MainActivityyyy.class));
                    finish();
                    break;
            }
        } else {
            Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onClick(View view) {
        // Each slot id maps to one step letter, and the letter decides which flag its import
        // dialog will set later.
        switch (view.getId()) {
            case R.id.aghdfhkh:
                handleStep("a");
                break;
            case R.id.bdfjhd:
                handleStep("b");
                break;
            case R.id.chjsaghgh:
                handleStep("c");
                break;
            case R.id.djaghjjj:
                handleStep("d");
                break;
            case R.id.easfdgfhjj:
                handleStep("e");
                break;
            case R.id.bfgjk:
                // All five flags must be true. If slots A to D are imported but E is not, the
                // toast appears and no ad or navigation happens.
                if (modSlotAImported && modSlotBImported && modSlotCImported && modSlotDImported && modSlotEImported) {
                    showInterstitialAd("w");
                } else {
                    Toast.makeText(this, "The addon has not been imported", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.bdfhj:
                // Opens the developer page straight away, with no ad and no connection check.
                startActivityLogged(this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; MainActivityy is then started in its
        // place, and the extra finish call ends this screen either way.
        super.onBackPressed();
        startActivityLogged(this, new Intent(this, MainActivityy.class));
        finish();
    }

    /**
     * Writes a fixed debug line through Logger.d and then calls startActivity on the given
     * activity. A null intent returns silently, and any exception from startActivity, such as
     * ActivityNotFoundException, passes to the caller.
     */
    public static void startActivityLogged(MainActivityyy mainActivityyy, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/welmenia/games/MainActivityyy;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        mainActivityyy.startActivity(intent);
    }
}
