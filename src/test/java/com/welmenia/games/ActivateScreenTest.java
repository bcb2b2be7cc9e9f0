/*
 * Drives the activation screen through its five step dialogs and its import button, with the clock
 * and network controlled through Ui. Each test opens a fresh screen after clearing the shared ad
 * statics and advancing 4000 ms. Import tests register a fake app for application/mcaddon, then
 * check that the intent carries a content URI from the app's FileProvider whose bytes equal the
 * bundled asset and the copy under the cache folder. Other tests cover the interstitial gate on a
 * step, missing steps, no game, offline and back.
 */
package com.welmenia.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** J9 and J10: the five activation steps and the hand-over of the addon. */
@RunWith(RobolectricTestRunner.class)
public class ActivateScreenTest {

    /**
     * Tapped in this order; the colour checks expect every step up to the current one to be
     * marked.
     */
    private static final int[] STEPS = {R.id.aghdfhkh, R.id.bdfjhd, R.id.chjsaghgh, R.id.djaghjjj, R.id.easfdgfhjj};
    private static final String NOT_IMPORTED = "The addon has not been imported";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivityyyy screen;

    @Before
    public void open() throws Exception {
        // FileProvider keeps each authority's roots in a static map, and every test has its own
        // data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The ad fields are static, so values left by an earlier test would change which path a
        // tap takes.
        Ui.resetAds();
        screen = Robolectric.buildActivity(MainActivityyyy.class).setup().get();
        Ui.advance(4000);
    }

    /**
     * Without an activity that accepts ACTION_VIEW of application/mcaddon, the import toasts that
     * the game is needed instead of starting anything.
     */
    private void installGame() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/mcaddon");
        Ui.handle("com.example.game", filter);
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void eachStepActivatesAfterItsDialogAndMarksOnlyThatStep() {
        // Cleared so the final check sees only toasts raised during this loop.
        ShadowToast.reset();
        for (int i = 0; i < STEPS.length; i++) {
            screen.findViewById(STEPS[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Activate the Mod", Ui.text(dialog, R.id.tvhgkl));
            assertEquals("Activate", Ui.text(dialog, R.id.bhk));
            assertFalse(dialog.findViewById(R.id.bhk).isEnabled());

            // The dialog button stays disabled until 2500 ms have passed; a tap sooner would do
            // nothing.
            Ui.advance(2500);
            dialog.findViewById(R.id.bhk).performClick();
            assertEquals("Activating...", Ui.text(dialog, R.id.bhk));
            Ui.advance(3800);
            for (int j = 0; j < STEPS.length; j++) {
                // For example after step 2, steps 0 to 2 are #D7FFB0 and steps 3 and 4 are still
                // white.
                int expected = j <= i ? Color.parseColor("#D7FFB0") : Ui.color(R.color.white);
                assertEquals("step " + j + " after step " + i, expected, Ui.tint(screen.findViewById(STEPS[j])));
            }
            assertEquals("Activation Completed!", Ui.text(dialog, R.id.tvhgkl));
            assertEquals("Close", Ui.text(dialog, R.id.bhk));
            dialog.findViewById(R.id.bhk).performClick();
            assertFalse(dialog.isShowing());
            // Zero runs the tasks already due without moving the clock.
            Ui.advance(0);
            assertNull(MainActi.nativeAdLoader);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepTwoWaitsForAReadyInterstitialButStepOneDoesNot() {
        Ui.ReadyAd ad = new Ui.ReadyAd(screen);
        MainActiv.interstitialAd = ad;
        screen.findViewById(STEPS[0]).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertFalse(ad.shown);

        // The second step shows the ready interstitial first and opens no dialog, so the first
        // dialog is still the latest until the ad is hidden.
        screen.findViewById(STEPS[1]).performClick();
        assertTrue(ad.shown);
        assertSame(first, ShadowDialog.getLatestDialog());
        ad.listener.onAdHidden(null);
        assertEquals("Activate the Mod", Ui.text(ShadowDialog.getLatestDialog(), R.id.tvhgkl));
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void importHandsTheAddonToTheGame() throws Exception {
        installGame();
        Ui.complete(screen, STEPS, STEPS.length);
        byte[] asset = read(app.getAssets().open("imd.mcaddon"));

        // The second run checks that an import over the cache copy left by the first still hands
        // over the full file.
        for (int run = 0; run < 2; run++) {
            screen.findViewById(R.id.bfgjk).performClick();
            Ui.advance(0);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("application/mcaddon", intent.getType());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri uri = intent.getData();
            assertEquals("content", uri.getScheme());
            assertEquals("com.welmenia.games.optifineaddon.provider", uri.getAuthority());
            assertArrayEquals(asset, read(app.getContentResolver().openInputStream(uri)));
            assertArrayEquals(asset, read(new FileInputStream(new File(app.getCacheDir(), "imd/imd.mcaddon"))));
        }
    }

    @Test
    public void importReplacesACopyLeftAfterTheCacheWasCleared() throws Exception {
        installGame();
        Ui.complete(screen, STEPS, STEPS.length);
        byte[] asset = read(app.getAssets().open("imd.mcaddon"));
        // A copy in the files folder must not keep the import from writing the cache copy.
        Files.write(new File(app.getFilesDir(), "imd.mcaddon").toPath(), asset);

        screen.findViewById(R.id.bfgjk).performClick();
        Ui.advance(0);
        assertArrayEquals(asset, read(new FileInputStream(new File(app.getCacheDir(), "imd/imd.mcaddon"))));
    }

    @Test
    public void importWithoutTheGameAsksForIt() {
        // No handler is registered for the addon type here, so nothing can be started.
        Ui.complete(screen, STEPS, STEPS.length);
        screen.findViewById(R.id.bfgjk).performClick();
        Ui.advance(0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("It is required to have Minecraft installed on the device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importNeedsAllFiveStepsAndTheNetwork() throws Exception {
        installGame();
        Ui.complete(screen, STEPS, STEPS.length - 1);
        screen.findViewById(R.id.bfgjk).performClick();
        Ui.advance(0);
        assertEquals(NOT_IMPORTED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Completes and closes the fifth step, so only the missing network blocks the import.
        Ui.runDialog(screen, STEPS[4]).findViewById(R.id.bhk).performClick();
        Ui.offline();
        screen.findViewById(R.id.bfgjk).performClick();
        Ui.advance(0);
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The network check comes before the copy, so no cache folder is created.
        assertFalse(new File(app.getCacheDir(), "imd").exists());
    }

    @Test
    public void offlineAStepOnlyToasts() {
        Ui.offline();
        screen.findViewById(STEPS[0]).performClick();
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        // Offline, a step neither opens a dialog nor changes any tint.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOpensTheImportScreen() {
        screen.onBackPressed();
        assertEquals(MainActivityyy.class.getName(), Ui.started(screen));
        // Back also finishes this screen so it leaves the stack.
        assertTrue(screen.isFinishing());
    }
}
