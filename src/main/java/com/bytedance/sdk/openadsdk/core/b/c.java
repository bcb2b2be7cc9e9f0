/*
 * Records one touch gesture per listener: where and when it went down and up, the input device,
 * tool and source, whether it stayed a tap, and the latest sample for each action kind. onTouch
 * and onClick first log and notify CreativeInfoManager, then pass to handleTouch and handleClick.
 * Touch events must arrive before the click so that handleClick forwards fresh values to the
 * subclass's a method; a click with no prior touch forwards the -1 defaults. The move travel
 * counters and the threshold C are statics, so every instance reads and writes the same values.
 */
package com.bytedance.sdk.openadsdk.core.b;

import android.graphics.Point;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.core.settings.f;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public abstract class c implements View.OnClickListener, View.OnTouchListener {
   /**
    * E is set to the view that received the latest ACTION_DOWN.
    */
   protected View E;
   /**
    * t_2 and u hold the raw screen position of the down. v and w_2 hold the raw position of the
    * latest move or up. All four stay -1 until the first such event.
    */
   protected float t_2 = -1.0F;
   protected float u = -1.0F;
   protected float v = -1.0F;
   protected float w_2 = -1.0F;
   /**
    * x and y are wall-clock milliseconds of the down and the up.
    */
   protected long x = -1L;
   protected long y = -1L;
   /**
    * z, A and B take the tool type, device id and source of every event handled, not only of the
    * down; A starts at -1024.
    */
   protected int z = -1;
   protected int A = -1024;
   protected int B = -1;
   /**
    * D is the tap flag passed to a. It is set true on each down and cleared once a move or up
    * lands C or more pixels from the down point on either axis.
    */
   protected boolean D = true;
   /**
    * Keyed by masked action, so only the newest sample of each kind is kept; after twenty moves,
    * one move entry remains.
    */
   public SparseArray<a_2> F = new SparseArray<>();
   /**
    * downX and downY hold the down position truncated to whole pixels; the tap test measures from
    * them.
    */
   private int downX = 0;
   private int downY = 0;
   /**
    * C is the pixel threshold for the tap test and for move travel. It defaults to 8 and may be
    * replaced once in the static block.
    */
   protected static int C = 8;
   private static float lastX;
   private static float lastY;
   private static float travelX;
   private static float travelY;
   private static long downTime;

   /**
    * The subclass gets the down position, the last move or up position, the per-action samples and
    * the tap flag, all captured by handleTouch.
    */
   protected abstract void a(View view, float downRawX, float downRawY, float upRawX, float upRawY, SparseArray<a_2> touchSamples, boolean isTap);

   /**
    * Forwards nothing when f.a() returns false; otherwise forwards the stored gesture values
    * unchanged.
    */
   public void handleClick(View v) {
      if (!f.a()) {
         return;
      }

      this.a(v, this.t_2, this.u, this.v, this.w_2, this.F, this.D);
   }

   /**
    * Returns false except for an up that lands on a child accepted by b.c, so the view's own click
    * handling can still run after this listener.
    */
   public boolean handleTouch(View v, MotionEvent event) {
      this.A = event.getDeviceId();
      this.z = event.getToolType(0);
      this.B = event.getSource();
      int touchType;
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            this.downX = (int)event.getRawX();
            this.downY = (int)event.getRawY();
            this.t_2 = event.getRawX();
            this.u = event.getRawY();
            // The down time x is kept per instance, while downTime below is shared by all
            // instances and times the move classification.
            this.x = System.currentTimeMillis();
            this.z = event.getToolType(0);
            this.A = event.getDeviceId();
            this.B = event.getSource();
            touchType = 0;
            downTime = System.currentTimeMillis();
            // Each gesture sums its own travel, measured from its down point.
            lastX = event.getX();
            lastY = event.getY();
            travelX = 0.0F;
            travelY = 0.0F;
            this.D = true;
            this.E = v;
            break;
         case MotionEvent.ACTION_UP:
            this.v = event.getRawX();
            this.w_2 = event.getRawY();
            this.y = System.currentTimeMillis();
            // Example with C at 8: a down at (100, 200) and an up at (105, 209) differ by 9 on y,
            // and 9 >= 8 clears D.
            if (Math.abs(this.v - this.downX) >= C || Math.abs(this.w_2 - this.downY) >= C) {
               this.D = false;
            }

            // The up point is truncated to int pixels before the inclusive bounds test in
            // hitsClickableChild.
            Point upPoint = new Point((int)this.v, (int)this.w_2);
            // When b.c rejects v, its parent's subtree is searched. A hit returns true at once, so
            // no up sample is stored for that gesture.
            if (v != null && !b.c(v)) {
               View viewParent = (View)v.getParent();
               if (this.hitsClickableChild(viewParent, upPoint)) {
                  return true;
               }
            }

            // Type codes stored in a_2.a: 0 down, 1 or 2 move, 3 up, 4 cancel, -1 any other
            // action.
            touchType = 3;
            break;
         case MotionEvent.ACTION_MOVE:
            // These are statics, shared by every instance. lastX and lastY hold the previous down
            // or move's view-relative position, and travelX and travelY sum the travel since the
            // latest down.
            travelX += Math.abs(event.getX() - lastX);
            travelY += Math.abs(event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            // Example with C at 8: a move 300 ms after the down with travelX summed to 10 gives
            // type 1; the same travel only 100 ms after the down gives type 2.
            if (System.currentTimeMillis() - downTime > 200L && (travelX > C || travelY > C)) {
               touchType = 1;
            } else {
               touchType = 2;
            }

            // Moves update v and w_2 too, so a click arriving with no up forwards the last move
            // position.
            this.v = event.getRawX();
            this.w_2 = event.getRawY();
            if (Math.abs(this.v - this.downX) >= C || Math.abs(this.w_2 - this.downY) >= C) {
               this.D = false;
            }
            break;
         case MotionEvent.ACTION_CANCEL:
            touchType = 4;
            break;
         default:
            touchType = -1;
      }

      // The timestamp is taken at storage time, not from the event, and it replaces any older
      // sample with the same action.
      this.F.put(event.getActionMasked(), new a_2(touchType, event.getSize(), event.getPressure(), System.currentTimeMillis()));
      return false;
   }

   /**
    * Searches the subtree depth first. The first child accepted by b.c settles the result: it is
    * true only if the parent is shown and the point lies inside that child's on-screen box, edges
    * included. Siblings after it are not checked, and a view that is not a ViewGroup gives false.
    */
   private boolean hitsClickableChild(View parentView, Point upPoint) {
      if (parentView instanceof ViewGroup) {
         ViewGroup parentViewGroup = (ViewGroup)parentView;

         for(int i = 0; i < parentViewGroup.getChildCount(); ++i) {
            View childView = parentViewGroup.getChildAt(i);
            if (b.c(childView)) {
               int[] childViewLocation = new int[2];
               childView.getLocationOnScreen(childViewLocation);
               return parentView.isShown() && upPoint.x >= childViewLocation[0] && upPoint.x <= childViewLocation[0] + childView.getWidth() && upPoint.y >= childViewLocation[1] && upPoint.y <= childViewLocation[1] + childView.getHeight();
            }

            if (this.hitsClickableChild(childView, upPoint)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public void onClick(View view) {
      // The log and the CreativeInfoManager notice come before handleClick, so they run even when
      // handleClick forwards nothing.
      Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/core/b/c;->onClick(Landroid/view/View;)V");
      CreativeInfoManager.onViewClicked("com.bytedance.sdk", view);
      this.handleClick(view);
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/core/b/c;->onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
      CreativeInfoManager.onViewTouched("com.bytedance.sdk", view, event);
      // The result of handleTouch is returned as is, so a touch is consumed only when an up hits a
      // child accepted by b.c.
      return this.handleTouch(view, event);
   }

   static {
      // Runs once when the class loads. C changes to m.b() only when m.a() is not null, and every
      // instance then uses that value.
      if (m.a() != null) {
         C = m.b();
      }

      lastX = 0.0F;
      lastY = 0.0F;
      travelX = 0.0F;
      travelY = 0.0F;
      downTime = 0L;
   }

   /**
    * a_2 is one touch sample: type code a, size b, pressure c and the wall-clock time d in
    * milliseconds.
    */
   static public class a_2 {
      public int a = -1;
      public double b = -1.0D;
      public double c = -1.0D;
      public long d = -1L;

      public a_2(int actionType, double size, double pressure, long timestamp) {
         this.a = actionType;
         this.b = size;
         this.c = pressure;
         this.d = timestamp;
      }
   }
}
