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

/**
 * Records raw coordinates, times and touch samples for each gesture so a later click can pass them
 * to the subclass through a(...). The touch handler returns false, so the view's normal click
 * handling still runs. The one exception is the sibling hit in the up case.
 */
public abstract class c implements View.OnClickListener, View.OnTouchListener {
   protected View E;
   /**
    * The raw screen coordinates start at -1, so a click with no touch before it passes -1 for all
    * four.
    */
   protected float t_2 = -1.0F;
   protected float u = -1.0F;
   protected float v = -1.0F;
   protected float w_2 = -1.0F;
   protected long x = -1L;
   protected long y = -1L;
   protected int z = -1;
   protected int A = -1024;
   protected int B = -1;
   /**
    * Stays true only while the pointer remains less than C pixels from the down point on both
    * axes.
    */
   protected boolean D = true;
   /**
    * Keyed by masked action, so each action keeps only its latest sample.
    */
   public SparseArray<a_2> F = new SparseArray();
   private int f_3 = 0;
   private int g = 0;
   /**
    * Movement threshold in pixels. It defaults to 8 and is replaced in the static block when m.a()
    * is non-null.
    */
   protected static int C = 8;
   private static float a;
   private static float b_3;
   private static float c;
   private static float d_3;
   private static long e_3;

   protected abstract void a(View view, float downRawX, float downRawY, float upRawX, float upRawY, SparseArray<a_2> touchSamples, boolean isTap);

   public void safedk_c_onClick_ab0dea37635f5528061cd53f9358a01e(View v) {
      // When f.a() returns false, the click is dropped and the subclass is never called.
      if (!f.a()) {
         return;
      }

      this.a(v, this.t_2, this.u, this.v, this.w_2, this.F, this.D);
   }

   public boolean safedk_c_onTouch_0196c374bb3f5808ba5043db32f7728b(View v, MotionEvent event) {
      this.A = event.getDeviceId();
      this.z = event.getToolType(0);
      this.B = event.getSource();
      int touchType;
      switch (event.getActionMasked()) {
         case 0:
            // These integer copies of the down point are the reference for the tap test on later
            // move and up events.
            this.f_3 = (int)event.getRawX();
            this.g = (int)event.getRawY();
            this.t_2 = event.getRawX();
            this.u = event.getRawY();
            this.x = System.currentTimeMillis();
            this.z = event.getToolType(0);
            this.A = event.getDeviceId();
            this.B = event.getSource();
            touchType = 0;
            e_3 = System.currentTimeMillis();
            // Each gesture sums its own travel, measured from its down point.
            a = event.getX();
            b_3 = event.getY();
            c = 0.0F;
            d_3 = 0.0F;
            this.D = true;
            this.E = v;
            break;
         case 1:
            this.v = event.getRawX();
            this.w_2 = event.getRawY();
            this.y = System.currentTimeMillis();
            // With C = 8: a down at x=100 and an up at x=107 keeps D true, but an up at x=108
            // clears it.
            if (Math.abs(this.v - (float)this.f_3) >= (float)C || Math.abs(this.w_2 - (float)this.g) >= (float)C) {
               this.D = false;
            }

            Point upPoint = new Point((int)this.v, (int)this.w_2);
            // When the touched view fails b.c, the parent's children are searched. An up point
            // inside a match consumes the event and stores no sample.
            if (v != null && !b.c(v)) {
               View viewParent = (View)v.getParent();
               if (this.a((View)viewParent, upPoint)) {
                  return true;
               }
            }

            touchType = 3;
            break;
         case 2:
            // These are statics, shared by every instance. a and b_3 hold the previous down or
            // move's view-relative position, and c and d_3 sum the travel since the latest down.
            c += Math.abs(event.getX() - a);
            d_3 += Math.abs(event.getY() - b_3);
            a = event.getX();
            b_3 = event.getY();
            // A move counts as type 1 only after more than 200 ms since the latest down and more
            // than C pixels of summed travel on one axis. Otherwise it is type 2.
            if (System.currentTimeMillis() - e_3 > 200L && (c > (float)C || d_3 > (float)C)) {
               touchType = 1;
            } else {
               touchType = 2;
            }

            this.v = event.getRawX();
            this.w_2 = event.getRawY();
            if (Math.abs(this.v - (float)this.f_3) >= (float)C || Math.abs(this.w_2 - (float)this.g) >= (float)C) {
               this.D = false;
            }
            break;
         case 3:
            touchType = 4;
            break;
         default:
            touchType = -1;
      }

      // Sample types by action: down 0, move 1 or 2, up 3, cancel 4, anything else -1.
      this.F.put(event.getActionMasked(), new a_2(touchType, (double)event.getSize(), (double)event.getPressure(), System.currentTimeMillis()));
      return false;
   }

   /**
    * Depth-first search that stops at the first child passing b.c. The result is decided there,
    * and later siblings are not checked.
    */
   private boolean a(View parentView, Point upPoint) {
      if (parentView instanceof ViewGroup) {
         ViewGroup parentViewGroup = (ViewGroup)parentView;

         for(int i = 0; i < parentViewGroup.getChildCount(); ++i) {
            View childView = parentViewGroup.getChildAt(i);
            if (b.c(childView)) {
               int[] childViewLocation = new int[2];
               childView.getLocationOnScreen(childViewLocation);
               // Bounds are inclusive on all four edges, and a hit counts only while the parent is
               // shown.
               return parentView.isShown() && upPoint.x >= childViewLocation[0] && upPoint.x <= childViewLocation[0] + childView.getWidth() && upPoint.y >= childViewLocation[1] && upPoint.y <= childViewLocation[1] + childView.getHeight();
            }

            if (this.a(childView, upPoint)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public void onClick(View view) {
      Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/core/b/c;->onClick(Landroid/view/View;)V");
      CreativeInfoManager.onViewClicked("com.bytedance.sdk", view);
      this.safedk_c_onClick_ab0dea37635f5528061cd53f9358a01e(view);
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/core/b/c;->onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
      CreativeInfoManager.onViewTouched("com.bytedance.sdk", view, event);
      return this.safedk_c_onTouch_0196c374bb3f5808ba5043db32f7728b(view, event);
   }

   static {
      if (m.a() != null) {
         C = m.b();
      }

      a = 0.0F;
      b_3 = 0.0F;
      c = 0.0F;
      d_3 = 0.0F;
      e_3 = 0L;
   }

   /**
    * One touch sample: a is the sample type, b the contact size, c the pressure, and d the
    * wall-clock time in milliseconds.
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
