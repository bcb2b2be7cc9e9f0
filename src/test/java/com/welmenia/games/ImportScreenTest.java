/*
 * Drives the import screen: the rating prompt shown on opening, the five slot dialogs and the Play
 * button that leads to the activation screen. Each test opens the screen after clearing the shared
 * ad statics; slot tests first advance 4000 ms so the slots enable. A slot's dialog enables its
 * button after 2500 ms, shows Importing... on a tap, and after a further 3800 ms marks that slot
 * and offers Close. Play checks that all five slots were imported, and a ready interstitial holds
 * back the import until it is hidden.
 */
package com.welmenia.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6 to J8: the rating prompt, the five mod slots and Play. */
@RunWith(RobolectricTestRunner.class)
public class ImportScreenTest {

    /**
     * Tapped in order; after slot i, slots 0 to i must show DONE and the rest white.
     */
    private static final int[] SLOTS = {R.id.aghdfhkh, R.id.bdfjhd, R.id.chjsaghgh, R.id.djaghjjj, R.id.easfdgfhjj};
    private static final int DONE = Color.parseColor("#D7FFB0");

    private MainActivityyy screen;

    @Before
    public void open() {
        Ui.resetAds();
        screen = Robolectric.buildActivity(MainActivityyy.class).setup().get();
    }

    @Test
    public void ratingPromptOpensTheStoreListingOrIsDismissed() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt cannot be dismissed by back or an outside tap, only by its buttons.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.kjfdf).performClick();
        assertEquals("market://details?id=com.welmenia.games.optifineaddon",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(prompt.isShowing());

        MainActivityyy other = Robolectric.buildActivity(MainActivityyy.class).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.llakka).performClick();
        assertFalse(second.isShowing());
        // Dismissing starts no activity.
        assertNull(Ui.started(other));
    }

    @Test
    public void ratingPromptFallsBackToTheWebLinkWhenNoAppTakesTheMarketLink() {
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        Ui.handle("com.example.browser", web);
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // market link fails and the screen falls back to the http link, which the fake browser
        // takes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ShadowDialog.getLatestDialog().findViewById(R.id.kjfdf).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.welmenia.games.optifineaddon",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachSlotImportsAfterItsDialogAndFlagsOnlyThatSlot() {
        Ui.advance(4000);
        for (int i = 0; i < SLOTS.length; i++) {
            assertTrue(screen.findViewById(SLOTS[i]).isEnabled());
            screen.findViewById(SLOTS[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View importButton = dialog.findViewById(R.id.bhk);
            assertEquals("Import the Mod", Ui.text(dialog, R.id.tvhgkl));
            assertEquals("Import", Ui.text(dialog, R.id.bhk));
            assertFalse(importButton.isEnabled());

            Ui.advance(2500);
            assertTrue(importButton.isEnabled());
            importButton.performClick();
            assertEquals("Importing...", Ui.text(dialog, R.id.bhk));
            // 3800 ms after the tap the import has finished and the dialog shows its completed
            // state.
            Ui.advance(3800);

            for (int j = 0; j < SLOTS.length; j++) {
                int expected = j <= i ? DONE : Ui.color(R.color.white);
                assertEquals("slot " + j + " after importing slot " + i, expected, Ui.tint(screen.findViewById(SLOTS[j])));
            }
            assertEquals("Import Completed!", Ui.text(dialog, R.id.tvhgkl));
            assertEquals("Close", Ui.text(dialog, R.id.bhk));
            importButton.performClick();
            assertFalse(dialog.isShowing());
            // Zero runs the tasks already due without moving the clock.
            Ui.advance(0);
            assertNull(MainActi.nativeAdLoader);
        }
    }

    @Test
    public void offlineSlotsAndImportOnlyToast() {
        Ui.advance(4000);
        screen.findViewById(SLOTS[0]).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.advance(2500);
        // Going offline after the button enabled makes the tap itself hit the network check.
        Ui.offline();

        dialog.findViewById(R.id.bhk).performClick();
        Ui.advance(3800);
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertEquals("Import", Ui.text(dialog, R.id.bhk));
        assertEquals(Ui.color(R.color.white), Ui.tint(screen.findViewById(SLOTS[0])));

        screen.findViewById(SLOTS[1]).performClick();
        // Offline, another slot opens no new dialog, so the latest dialog is still the one above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void playNeedsAllFiveSlotsThenOpensTheActivationScreen() {
        Ui.advance(4000);
        // Four completed slots are one short, so Play must refuse.
        Ui.complete(screen, SLOTS, SLOTS.length - 1);
        screen.findViewById(R.id.bfgjk).performClick();
        assertEquals("The addon has not been imported", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started(screen));

        // Completes and closes the fifth slot before Play is tried again.
        Ui.runDialog(screen, SLOTS[4]).findViewById(R.id.bhk).performClick();
        screen.findViewById(R.id.bfgjk).performClick();
        assertEquals(MainActivityyyy.class.getName(), Ui.started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void importWaitsForAReadyInterstitialToBeHidden() {
        Ui.ReadyAd ad = new Ui.ReadyAd(screen);
        MainActiv.interstitialAd = ad;
        Ui.advance(4000);
        Dialog dialog = Ui.runDialog(screen, SLOTS[2]);

        assertTrue(ad.shown);
        // runDialog tapped Import and waited, but the work starts only after the ad is hidden, so
        // the label has not changed.
        assertEquals("Import", Ui.text(dialog, R.id.bhk));
        ad.listener.onAdHidden(null);
        Ui.advance(3800);
        // The 3800 ms after the hidden callback are what the import needs to finish.
        assertEquals(DONE, Ui.tint(screen.findViewById(SLOTS[2])));
    }

    @Test
    public void backOpensMainActivityy() {
        screen.onBackPressed();
        assertEquals(MainActivityy.class.getName(), Ui.started(screen));
        // Back also finishes this screen so it leaves the stack.
        assertTrue(screen.isFinishing());
    }
}
