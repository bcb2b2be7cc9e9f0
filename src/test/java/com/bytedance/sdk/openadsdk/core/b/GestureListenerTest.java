/*
 * Checks what the hook of a listener subclass receives when one instance is both the touch and the
 * click listener of a view, by sending synthetic MotionEvents straight to that view. Setup puts a
 * 200 by 200 target and a clickable 100 by 100 Button at margins 300,300 in a FrameLayout, then
 * idles the main looper so layout is done before any touch.
 */
package com.bytedance.sdk.openadsdk.core.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J11: the gesture-recording click listener c, set on views as a subclass of it. */
@RunWith(RobolectricTestRunner.class)
public class GestureListenerTest {

    /** What a(...) received on the last click. */
    static class Recorder extends c {
        View view;
        float[] points;
        SparseArray<a_2> samples;
        boolean tap;

        @Override
        protected void a(View view, float downRawX, float downRawY, float upRawX, float upRawY, SparseArray<a_2> touchSamples, boolean isTap) {
            this.view = view;
            // Holds the coordinates in the order down x, down y, up x, up y, which the assertions
            // index.
            this.points = new float[] {downRawX, downRawY, upRawX, upRawY};
            this.samples = touchSamples;
            this.tap = isTap;
        }
    }

    private FrameLayout parent;
    private View target;
    private Button sibling;
    private Recorder recorder;

    @Before
    public void layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        target = new View(activity);
        sibling = new Button(activity);
        parent.addView(target, new FrameLayout.LayoutParams(200, 200));
        FrameLayout.LayoutParams siblingSize = new FrameLayout.LayoutParams(100, 100);
        siblingSize.leftMargin = 300;
        siblingSize.topMargin = 300;
        parent.addView(sibling, siblingSize);
        activity.setContentView(parent);
        recorder = new Recorder();
        target.setOnTouchListener(recorder);
        // Setting a click listener also makes the target clickable; the sibling test turns that
        // off again.
        target.setOnClickListener(recorder);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean touch(int action, float x, float y) {
        // The event has no location offset, so its raw coordinates equal x and y.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        return target.dispatchTouchEvent(event);
    }

    @Test
    public void aClickReceivesTheRawPointsOneSamplePerActionAndTheTapFlag() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 103, 101);
        touch(MotionEvent.ACTION_MOVE, 105, 102);
        touch(MotionEvent.ACTION_UP, 107, 103);
        // View posts its click on ACTION_UP, so the hook only runs once the looper is idled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertSame(target, recorder.view);
        assertEquals(100f, recorder.points[0], 0f);
        assertEquals(100f, recorder.points[1], 0f);
        assertEquals(107f, recorder.points[2], 0f);
        assertEquals(103f, recorder.points[3], 0f);
        assertTrue(recorder.tap);
        // One entry per action kind: the second MOVE replaces the first, leaving three, and 0, 2
        // and 3 are the positions of DOWN, the last MOVE and UP among the four events.
        assertEquals(3, recorder.samples.size());
        assertEquals(0, recorder.samples.get(MotionEvent.ACTION_DOWN).a);
        assertEquals(2, recorder.samples.get(MotionEvent.ACTION_MOVE).a);
        assertEquals(3, recorder.samples.get(MotionEvent.ACTION_UP).a);
    }

    @Test
    public void movingEightPixelsIsNoLongerATap() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 108);
        // performClick calls the hook at once instead of waiting for the posted click.
        target.performClick();
        assertFalse(recorder.tap);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The ends coincide here, so only the 8-pixel excursion of the MOVE can clear the flag.
        touch(MotionEvent.ACTION_MOVE, 92, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        target.performClick();
        assertFalse(recorder.tap);
    }

    @Test
    public void anUpOnAClickableSiblingIsConsumed() {
        // With the target not clickable, View's own handling no longer consumes events, so the
        // dispatch result comes from the touch listener alone.
        target.setClickable(false);
        int[] at = new int[2];
        sibling.getLocationOnScreen(at);

        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // 50 pixels into the sibling's on-screen box is inside it, so the up is consumed and no UP
        // sample is kept.
        assertTrue(touch(MotionEvent.ACTION_UP, at[0] + 50, at[1] + 50));
        assertNull(recorder.F.get(MotionEvent.ACTION_UP));

        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // 150 pixels past the sibling's corner lies outside its 100 by 100 box, so the up passes
        // through and is recorded.
        assertFalse(touch(MotionEvent.ACTION_UP, at[0] + 150, at[1] + 150));
        assertNotNull(recorder.F.get(MotionEvent.ACTION_UP));
    }
}
