/*
 * Walks the screens from the one after the launcher entry to the import screen. Each test starts
 * from cleared ad statics, opens a screen with Robolectric, advances 4000 ms so its timed buttons
 * enable, and checks which screen it starts next through Ui.started, which takes the next queued
 * intent. A ReadyAd set as the interstitial makes navigation wait for its hidden or display-failed
 * callback. Offline, each main button only toasts; the developer buttons open a store developer
 * page.
 */
package com.welmenia.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.applovin.mediation.MaxAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2 to J5: the screens between the entry and the import screen. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Before
    public void reset() {
        Ui.resetAds();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs the activity through creation to resumed and visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void mainActivitEnablesItsButtonThenOpensMainActivity() {
        MainActivit screen = open(MainActivit.class);
        View button = screen.findViewById(R.id.kdkjsshf);
        assertFalse(button.isEnabled());
        // The disabled button shows color1 and switches to color3 once enabled after 4000 ms.
        assertEquals(Ui.color(R.color.color1), Ui.tint(button));

        Ui.advance(4000);
        assertTrue(button.isEnabled());
        assertEquals(Ui.color(R.color.color3), Ui.tint(button));

        // A non-null native ad lets the test see that leaving the screen clears it and its loader.
        MainActi.nativeAd = new MaxAd() { };
        button.performClick();
        assertEquals(MainActivity.class.getName(), Ui.started(screen));
        assertTrue(screen.isFinishing());
        assertNull(MainActi.nativeAd);
        assertNull(MainActi.nativeAdLoader);
    }

    @Test
    public void mainActivitBackFinishes() {
        MainActivit screen = open(MainActivit.class);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(Ui.started(screen));
    }

    @Test
    public void aReadyInterstitialIsShownAndNavigationWaitsUntilItIsHidden() {
        MainActivit screen = open(MainActivit.class);
        Ui.ReadyAd ad = new Ui.ReadyAd(screen);
        MainActiv.interstitialAd = ad;
        Ui.advance(4000);
        screen.findViewById(R.id.kdkjsshf).performClick();

        assertTrue(ad.shown);
        // Nothing starts while the ad is showing; the move happens only in the hidden callback.
        assertNull(Ui.started(screen));
        ad.listener.onAdHidden(null);
        assertEquals(MainActivity.class.getName(), Ui.started(screen));
        // The listener set on hiding no longer navigates.
        ad.listener.onAdHidden(null);
        // Each started() call consumes the intent it returns, so null means no new start since the
        // previous check.
        assertNull(Ui.started(screen));
    }

    @Test
    public void offlineEachAdScreenOnlyToasts() {
        Ui.offline();
        Object[][] screens = {
                {MainActivit.class, R.id.kdkjsshf},
                {MainActivity.class, R.id.aaffssddf},
                {MainActivityy.class, R.id.fhhkhk},
        };
        for (Object[] row : screens) {
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) row[0]);
            Ui.advance(4000);
            screen.findViewById((Integer) row[1]).performClick();
            assertEquals("No internet", ShadowToast.getTextOfLatestToast());
            assertNull(Ui.started(screen));
            // Offline the screen stays open, so the user can retry.
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void mainActivityOpensMainActivityyAndBackReturnsToMainActivit() {
        MainActivity screen = open(MainActivity.class);
        Ui.advance(4000);
        screen.findViewById(R.id.aaffssddf).performClick();
        assertEquals(MainActivityy.class.getName(), Ui.started(screen));

        // A fresh instance, so the back check does not see the intent left by the tap above.
        MainActivity other = open(MainActivity.class);
        other.onBackPressed();
        assertEquals(MainActivit.class.getName(), Ui.started(other));
        assertTrue(other.isFinishing());
    }

    @Test
    public void mainActivityyEnablesBothButtonsThenOpensTheImportScreen() {
        MainActivityy screen = open(MainActivityy.class);
        View start = screen.findViewById(R.id.fhhkhk);
        View developer = screen.findViewById(R.id.hgfshjkj);
        assertFalse(start.isEnabled());
        assertFalse(developer.isEnabled());

        Ui.advance(4000);
        assertTrue(start.isEnabled());
        assertTrue(developer.isEnabled());
        MainActi.nativeAd = new MaxAd() { };
        start.performClick();
        assertEquals(MainActivityyy.class.getName(), Ui.started(screen));
        assertTrue(screen.isFinishing());
        assertNull(MainActi.nativeAd);
        assertNull(MainActi.nativeAdLoader);

        MainActivityy other = open(MainActivityy.class);
        other.onBackPressed();
        assertEquals(MainActivity.class.getName(), Ui.started(other));
        // Leaving by back clears the native ad loader as leaving by the button does.
        assertNull(MainActi.nativeAdLoader);
    }

    @Test
    public void aReadyInterstitialThatFailsToShowStillOpensTheImportScreen() {
        MainActivityy screen = open(MainActivityy.class);
        Ui.ReadyAd ad = new Ui.ReadyAd(screen);
        MainActiv.interstitialAd = ad;
        Ui.advance(4000);
        screen.findViewById(R.id.fhhkhk).performClick();

        assertTrue(ad.shown);
        assertNull(Ui.started(screen));
        // A failed display still leads to the import screen, so the user is not stuck.
        ad.listener.onAdDisplayFailed(null, null);
        assertEquals(MainActivityyy.class.getName(), Ui.started(screen));
    }

    @Test
    public void developerButtonsOpenTheStoreDeveloperPage() {
        Object[][] screens = {
                {MainActivityy.class, R.id.hgfshjkj, "Sample+Studio"},
                {MainActivityyy.class, R.id.bdfhj, "Example+Developer"},
                {MainActivityyyy.class, R.id.bdfhj, "Example+Studio"},
        };
        for (Object[] row : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) row[0]);
            Ui.advance(4000);
            screen.findViewById((Integer) row[1]).performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The developer name is in the id query with spaces written as plus signs.
            assertEquals("https://play.google.com/store/apps/developer?id=" + row[2], intent.getDataString());
        }
    }
}
