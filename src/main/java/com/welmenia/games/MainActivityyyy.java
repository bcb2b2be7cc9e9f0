/*
 * Runs a five-step "activate" screen that gates one bundled addon file behind AppLovin MAX
 * interstitial and native ads, then hands that file to another app. Each step tap goes through
 * showInterstitialAd, which calls handleStep once the ad is hidden, or right away if no ad is
 * ready. handleStep first opens a dialog with a native ad. Its button sends the matching
 * second-stage letter back through showInterstitialAd, and the second stage marks the step done.
 * The import button needs all five done flags; it rebuilds the file in the cache folder and starts
 * an ACTION_VIEW intent for it.
 */
package com.welmenia.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * All state lives in instance fields that the click handlers, dialog callbacks and delayed Handler
 * posts share on the main thread, so the order of these callbacks decides what the fields hold.
 */
public class MainActivityyyy extends AppCompatActivity implements View.OnClickListener {

    private TextView stepOneView;
    private TextView stepTwoView;
    private TextView stepThreeView;
    private TextView stepFourView;
    private TextView stepFiveView;

    private Button importButton;
    private Button developerButton;
    /**
     * Each first-stage handleStep call overwrites these dialog fields. The second stage ("f" to
     * "j") reads them and assumes a first-stage dialog was already built.
     */
    private Dialog activationDialog;
    private TextView dialogTitle;
    private Button activationButton;
    private FrameLayout adContainer;


    /**
     * Boxed flags that start false. They are set to true only in the delayed second-stage callback
     * of handleStep, and only the import button reads them.
     */
    private Boolean stepOneDone = false;
    private Boolean stepTwoDone = false;
    private Boolean stepThreeDone = false;
    private Boolean stepFourDone = false;
    private Boolean stepFiveDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activityyyy);

        stepOneView = findViewById(R.id.aghdfhkh);
        stepTwoView = findViewById(R.id.bdfjhd);
        stepThreeView = findViewById(R.id.chjsaghgh);
        stepFourView = findViewById(R.id.djaghjjj);
        stepFiveView = findViewById(R.id.easfdgfhjj);

        importButton = findViewById(R.id.bfgjk);
        developerButton = findViewById(R.id.bdfhj);


        stepOneView.setOnClickListener(this);
        stepTwoView.setOnClickListener(this);
        stepThreeView.setOnClickListener(this);
        stepFourView.setOnClickListener(this);
        stepFiveView.setOnClickListener(this);

        importButton.setOnClickListener(this);
        developerButton.setOnClickListener(this);


        // Every step view and both buttons start greyed out and unclickable; the delayed post
        // below turns them back on.
        stepOneView.setBackgroundColor(getResources().getColor(R.color.color1));
        stepOneView.setEnabled(false);
        stepOneView.setClickable(false);

        stepTwoView.setBackgroundColor(getResources().getColor(R.color.color1));
        stepTwoView.setEnabled(false);
        stepTwoView.setClickable(false);

        stepThreeView.setBackgroundColor(getResources().getColor(R.color.color1));
        stepThreeView.setEnabled(false);
        stepThreeView.setClickable(false);

        stepFourView.setBackgroundColor(getResources().getColor(R.color.color1));
        stepFourView.setEnabled(false);
        stepFourView.setClickable(false);

        stepFiveView.setBackgroundColor(getResources().getColor(R.color.color1));
        stepFiveView.setEnabled(false);
        stepFiveView.setClickable(false);

        importButton.setBackgroundColor(getResources().getColor(R.color.color1));
        importButton.setEnabled(false);
        importButton.setClickable(false);

        developerButton.setBackgroundColor(getResources().getColor(R.color.color1));
        developerButton.setEnabled(false);
        developerButton.setClickable(false);


        // All controls stay disabled for a few seconds before becoming usable
        new Handler().postDelayed(() -> {
            // Only stepOneView is null-checked; the other six controls are assumed to be set
            // whenever it is.
            if (stepOneView != null){

                stepOneView.setBackgroundColor(getResources().getColor(R.color.white));
                stepOneView.setEnabled(true);
                stepOneView.setClickable(true);

                stepTwoView.setBackgroundColor(getResources().getColor(R.color.white));
                stepTwoView.setEnabled(true);
                stepTwoView.setClickable(true);

                stepThreeView.setBackgroundColor(getResources().getColor(R.color.white));
                stepThreeView.setEnabled(true);
                stepThreeView.setClickable(true);

                stepFourView.setBackgroundColor(getResources().getColor(R.color.white));
                stepFourView.setEnabled(true);
                stepFourView.setClickable(true);

                stepFiveView.setBackgroundColor(getResources().getColor(R.color.white));
                stepFiveView.setEnabled(true);
                stepFiveView.setClickable(true);

                // Once enabled, the two buttons get different colours (color2 and color3) from the
                // white step views.
                importButton.setBackgroundColor(getResources().getColor(R.color.color2));
                importButton.setEnabled(true);
                importButton.setClickable(true);

                developerButton.setBackgroundColor(getResources().getColor(R.color.color3));
                developerButton.setEnabled(true);
                developerButton.setClickable(true);

            }

        },4000);


    }

    /**
     * Empties the given folder, or creates it if it is missing. The import button calls it just
     * before rebuilding the addon in that folder.
     */
    private void clearDirectory(File directory) {
        if (directory.exists()) {
            // requireNonNull throws NullPointerException if list() returns null, for example when
            // the path is not a readable directory.
            if (Objects.requireNonNull(directory.list()).length > 0) {
                String[] files = directory.list();
                for (int i = 0; i < files.length; i++) {
                    File file = new File(directory, files[i]);
                    // The result of delete is ignored, and a non-empty subfolder would not be
                    // removed, so the loop does not prove the folder is empty afterwards.
                    file.delete();
                }
            }
            // The extracted copy in the files directory is removed only when the cache folder
            // already existed. On the first call the folder is just created, and this step is
            // skipped.
            File fileIn = new File(getFilesDir(), "imd.mcaddon");
            if (fileIn.exists()) {
                fileIn.delete();
            }
        } else {
            directory.mkdirs();
        }
    }

    /**
     * Reports true only when an active network exists and says it is connected. A null
     * NetworkInfo, meaning no default network, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Shows the shared interstitial if one is loaded and continues with handleStep(step) once it
     * is hidden or fails to show. If none is loaded, it starts a load and continues at once.
     * With no network it only shows a toast, and the step does not advance.
     */
    private void showInterstitialAd(final String step) {
        if (isNetworkAvailable()) {
            // The interstitial lives in a static field on MainActiv, so it is created once from
            // the R.string.app_desc3i ad unit and then reused by later calls and screens.
            if (MainActiv.interstitialAd == null) {
                MainActiv.interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.app_desc3i), this);
            }

            if (MainActiv.interstitialAd.isReady()) {
                MainActiv.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd maxAd) { }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) { }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {
                        // The listener is swapped for an empty one before the next load, so a
                        // later hide of the preloaded ad does not run this step a second time.
                        MainActiv.interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) { }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) { }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {
                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) { }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) { }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) { }
                        });

                        // Preloads the next interstitial before moving on, so the following step's
                        // isReady check can succeed.
                        MainActiv.interstitialAd.loadAd();
                        handleStep(step);
                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) { }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) { }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                        // The ad could not be shown, so the step goes on at once.
                        handleStep(step);
                    }
                });

                MainActiv.interstitialAd.showAd();
            } else {
                // With no ad ready, an empty listener replaces any earlier one, so an older
                // pending callback cannot fire handleStep for a stale step.
                MainActiv.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd maxAd) { }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) { }

                    @Override
                    public void onAdHidden(MaxAd maxAd) { }

                    @Override
                    public void onAdClicked(MaxAd maxAd) { }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) { }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) { }
                });
                MainActiv.interstitialAd.loadAd();
                // The user is not held back: the step continues right away, while the ad loads for
                // a later call.
                handleStep(step);
            }
        } else {
            Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Copies src over dst in one FileChannel.transferTo call, from position 0 for the source's
     * current size. A missing src throws FileNotFoundException before dst is opened, so dst is not
     * created in that case.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out = new FileOutputStream(dst);
        FileChannel inChannel = in.getChannel();
        FileChannel outChannel = out.getChannel();
        inChannel.transferTo(0L, inChannel.size(), outChannel);
        in.close();
        out.close();
    }

    /**
     * Two-stage step machine keyed by a letter. "a" to "e" open the activation dialog, "f" to "j"
     * finish the step with the same index, and "w" restarts this activity. Every branch is skipped
     * with a toast when there is no network.
     */
    private void handleStep(final String step) {

        if (isNetworkAvailable()) {

            switch (step) {
                case "a":
                case "b":
                case "c":
                case "d":
                case "e": {
                    // A new dialog is built on every first-stage call and replaces the references
                    // that the second stage will later update.
                    activationDialog = new Dialog(this);
                    activationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so it closes only through the Close listener set at the end
                    // of the second stage.
                    activationDialog.setCancelable(false);
                    activationDialog.setContentView(R.layout.alert_main);


                    activationButton = activationDialog.findViewById(R.id.bhk);
                    adContainer = activationDialog.findViewById(R.id.jkhkssdf);
                    dialogTitle = activationDialog.findViewById(R.id.tvhgkl);

                    dialogTitle.setText("Activate the Mod");
                    activationButton.setText("Activate");

                    // The ad slot stays hidden until a native ad actually loads. A load failure
                    // leaves it hidden and does nothing else.
                    adContainer.setVisibility(View.GONE);
                    // The native ad loader is static on MainActi and is created lazily from the
                    // R.string.app_desc3n ad unit.
                    if (MainActi.nativeAdLoader == null) {
                        MainActi.nativeAdLoader = new MaxNativeAdLoader(getResources().getString(R.string.app_desc3n), this);
                    }
                    MainActi.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                        @Override
                        public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                            // The previously kept native ad is destroyed before the new one is
                            // stored in the shared static field, so only one ad is held at a time.
                            if (MainActi.nativeAd != null) {
                                MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                            }
                            MainActi.nativeAd = ad;
                            adContainer.removeAllViews();
                            adContainer.addView(nativeAdView);
                            if (adContainer != null) {
                                adContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNativeAdLoadFailed(String adUnitId, MaxError error) { }

                        @Override
                        public void onNativeAdClicked(MaxAd ad) { }
                    });
                    MainActi.nativeAdLoader.loadAd();

                    // Maps each first-stage letter to its second stage in order: a to f, b to g, c
                    // to h, d to i, e to j. Each goes through an interstitial first, as the step
                    // taps do.
                    activationButton.setOnClickListener(view -> {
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

                    // On close, the held native ad and the shared loader are both destroyed and
                    // nulled, so the next dialog builds a fresh loader.
                    activationDialog.setOnDismissListener(dialogInterface -> {
                        if (MainActi.nativeAd != null && MainActi.nativeAdLoader != null) {
                            MainActi.nativeAdLoader.destroy(MainActi.nativeAd);
                            MainActi.nativeAd = null;
                        }
                        if (MainActi.nativeAdLoader != null) {
                            MainActi.nativeAdLoader.destroy();
                            MainActi.nativeAdLoader = null;
                        }
                    });

                    // The Activate button stays disabled for 2500 ms after the dialog appears.
                    activationButton.setBackgroundColor(getResources().getColor(R.color.color1));
                    activationButton.setEnabled(false);
                    activationButton.setClickable(false);

                    new Handler().postDelayed(() -> {
                        if (activationButton != null) {
                            activationButton.setBackgroundColor(getResources().getColor(R.color.color3));
                            activationButton.setEnabled(true);
                            activationButton.setClickable(true);
                        }

                    }, 2500);

                    activationDialog.show();
                    break;
                }
                case "f":
                case "g":
                case "h":
                case "i":
                case "j": {

                    // Uses the button and title from the dialog built in the first stage. If no
                    // first-stage dialog was built earlier, these references are still null.
                    activationButton.setBackgroundColor(getResources().getColor(R.color.color1));
                    activationButton.setEnabled(false);
                    activationButton.setClickable(false);
                    dialogTitle.setText("Activate the Mod");
                    activationButton.setText("Activating...");


                    // After 3800 ms the matching done flag is set and its step view is recoloured.
                    // For example, "h" sets stepThreeDone and recolours stepThreeView.
                    new Handler().postDelayed(() -> {
                        switch (step) {
                            case "f":
                                stepOneDone = true;
                                stepOneView.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "g":
                                stepTwoDone = true;
                                stepTwoView.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "h":
                                stepThreeDone = true;
                                stepThreeView.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "i":
                                stepFourDone = true;
                                stepFourView.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                            case "j":
                                stepFiveDone = true;
                                stepFiveView.setBackgroundColor(Color.parseColor("#D7FFB0"));
                                break;
                        }



                        // Re-enabling the button also replaces its Activate listener, so a further
                        // click dismisses the dialog instead of starting the step again.
                        activationButton.setBackgroundColor(getResources().getColor(R.color.color2));
                        activationButton.setEnabled(true);
                        activationButton.setClickable(true);
                        dialogTitle.setText("Activation Completed!");
                        activationButton.setText("Close");
                        activationButton.setOnClickListener(view -> activationDialog.dismiss());

                    }, 3800);
                    break;
                }
                // Starts a new instance of this same activity and finishes the current one. The
                // five done flags therefore start over as false.
                case "w": {
                    startActivitySafely(MainActivityyyy.this, new Intent(MainActivityyyy.this, MainActivityyyy.class));
                    finish();
                    break;
                }
            }
        } else {
            Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Step one opens its dialog directly, while steps two to five show an interstitial first.
        // For example, tapping step three gives showInterstitialAd("c"), then handleStep("c")
        // after the ad, then Activate, then showInterstitialAd("h"), then handleStep("h"), and
        // 3800 ms later stepThreeDone is true.
        switch (v.getId()) {
            case R.id.aghdfhkh: {
                handleStep("a");
                break;
            }
            case R.id.bdfjhd: {
                showInterstitialAd("b");
                break;
            }
            case R.id.chjsaghgh: {
                showInterstitialAd("c");
                break;
            }
            case R.id.djaghjjj: {
                showInterstitialAd("d");
                break;
            }
            case R.id.easfdgfhjj: {
                showInterstitialAd("e");
                break;
            }
            case R.id.bfgjk: {
                if (isNetworkAvailable()) {
                    // Import needs all five flags. Any step left undone gives the "not been
                    // imported" toast instead.
                    if (stepOneDone && stepTwoDone && stepThreeDone && stepFourDone && stepFiveDone) {
                        File importFolder = new File(getCacheDir(), "imd");
                        clearDirectory(importFolder);

                        // The file work is posted to the main looper, so it runs after this click
                        // callback returns, still on the UI thread.
                        new Handler().post(() -> {
                            File mcaddon = new File(importFolder + "/imd.mcaddon");
                            // Normally true right after clearDirectory, which has just removed the
                            // folder's files.
                            if (!mcaddon.exists()) {
                                // Extract the bundled addon from assets, then copy it into the cache folder
                                File extractedAddon = new File(getFilesDir(), "imd.mcaddon");
                                AssetManager am = getAssets();
                                InputStream inStream;
                                OutputStream outStream;
                                try {
                                    inStream = am.open(extractedAddon.getName());
                                    // MODE_PRIVATE replaces any earlier copy in the files
                                    // directory, whether or not clearDirectory deleted it.
                                    outStream = openFileOutput(extractedAddon.getName(), Context.MODE_PRIVATE);
                                    copyStream(inStream, outStream);
                                    inStream.close();
                                    outStream.flush();
                                    outStream.close();
                                } catch (Exception ignored) {}

                                // The cache-side target keeps the same name as the asset, so the
                                // path matches the one checked above.
                                mcaddon = new File(importFolder + "/" + extractedAddon.getName());
                                try {
                                    // If extraction failed and the files copy is missing, this
                                    // throws before dst is created. The exists check below then
                                    // skips the launch without telling the user.
                                    copyFile(extractedAddon, mcaddon);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (mcaddon.exists()) {
                                Intent intent;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent = new Intent(Intent.ACTION_VIEW)
                                            .setDataAndType(FileProvider.getUriForFile(MainActivityyyy.this, getPackageName() + ".provider", mcaddon), "application/mcaddon").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    intent = new Intent(Intent.ACTION_VIEW)
                                            .setDataAndType(Uri.fromFile(mcaddon), "application/mcaddon");
                                }

                                try {
                                    // Launches only if some activity handles the
                                    // application/mcaddon type. Otherwise, or if the query or
                                    // launch throws, a toast asks the user to install the target
                                    // game.
                                    if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                        startActivitySafely(MainActivityyyy.this, intent);
                                    } else {
                                        Toast.makeText(MainActivityyyy.this, "It is required to have Minecraft installed on the device", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ignored) {
                                    Toast.makeText(MainActivityyyy.this, "It is required to have Minecraft installed on the device", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(MainActivityyyy.this, "The addon has not been imported", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "No internet", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.bdfhj: {
                // Opens a fixed store web address with a plain ACTION_VIEW intent. It does not
                // depend on the steps or the network check.
                startActivitySafely(MainActivityyyy.this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                break;
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
     * caller must close both.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivitySafely(MainActivityyyy.this, new Intent(MainActivityyyy.this, MainActivityyy.class));
        finish();
    }

    /**
     * Logs the call through the SafeDK Logger, ignores a null intent, and otherwise calls
     * startActivity on the given activity. No ActivityNotFoundException is caught here.
     */
    public static void startActivitySafely(MainActivityyyy mainActivityyyy, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/welmenia/games/MainActivityyyy;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        mainActivityyyy.startActivity(intent);
    }
}
