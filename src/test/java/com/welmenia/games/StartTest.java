/*
 * Launches whatever activity the app's launcher intent names and checks what it does online and
 * offline. Online it must be MainActivi, create the shared interstitial, start MainActivit and
 * finish. Offline it must show the second view instead of the first, start nothing and create no
 * interstitial, until the network comes back and the retry button is tapped.
 */
package com.welmenia.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        Ui.resetAds();
    }

    private Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the package manager, so the test follows the manifest's launcher
        // entry instead of naming it.
        Class<? extends Activity> entry = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void launcherEntryLoadsTheInterstitialAndMovesOn() throws Exception {
        Activity first = launch();
        String next = Ui.started(first);
        // Prints which screens were opened, for the test log.
        System.out.println("Launcher entry opened " + first.getClass().getSimpleName() + ", which opened " + next);

        assertEquals(MainActivi.class, first.getClass());
        assertNotNull(MainActiv.interstitialAd);
        assertEquals(MainActivit.class.getName(), next);
        assertTrue(first.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorAndTheButtonRetries() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Saved before going offline so the retry can restore the same network.
        NetworkInfo network = cm.getActiveNetworkInfo();
        Ui.offline();
        Activity first = launch();

        assertEquals(View.GONE, first.findViewById(R.id.ashfgj).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.fhjklllll).getVisibility());
        assertNull(Ui.started(first));
        // No interstitial is created while offline.
        assertNull(MainActiv.interstitialAd);

        // The network returns before the retry, so the tap must move on.
        shadowOf(cm).setActiveNetworkInfo(network);
        first.findViewById(R.id.gdhfgj).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.fhjklllll).getVisibility());
        assertEquals(MainActivit.class.getName(), Ui.started(first));
    }
}
