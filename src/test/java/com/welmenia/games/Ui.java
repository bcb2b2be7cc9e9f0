package com.welmenia.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the screens' tests share: the clock, the network, and what a user sees. */
final class Ui {

    private Ui() {
    }

    /** Forgets the ads that earlier tests left in the shared statics. */
    static void resetAds() {
        MainActiv.interstitialAd = null;
        MainActi.nativeAdLoader = null;
        MainActi.nativeAd = null;
    }

    /** Installs an app whose one activity takes the intents that the filter matches. */
    static void handle(String packageName, IntentFilter filter) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Open");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The class name of the screen that the activity started last, or null. */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static int tint(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps a slot or step, then the dialog's button once it is enabled, and waits out the work. */
    static Dialog runDialog(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        advance(2500);
        dialog.findViewById(R.id.bhk).performClick();
        advance(3800);
        return dialog;
    }

    /** Runs the dialogs of the first count slots or steps to the end and closes each. */
    static void complete(Activity activity, int[] ids, int count) {
        for (int i = 0; i < count; i++) {
            runDialog(activity, ids[i]).findViewById(R.id.bhk).performClick();
        }
    }

    /** An interstitial that is loaded: it is shown, and closes when the test says so. */
    static class ReadyAd extends MaxInterstitialAd {
        MaxAdListener listener;
        boolean shown;

        ReadyAd(Activity activity) {
            super("ready", activity);
        }

        @Override
        public void setListener(MaxAdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void showAd() {
            shown = true;
        }
    }
}
