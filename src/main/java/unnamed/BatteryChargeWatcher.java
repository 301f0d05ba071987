/*
 * Watches battery-changed broadcasts and turns each one into an unplugged flag, which it posts to
 * a Handler so it is processed on the looper thread that built the watcher. The inner receiver
 * reaches that handler through its outer watcher instance. unregister first drops any pending
 * posts, then detaches the receiver, and the registered flag keeps that detach from running twice.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class BatteryChargeWatcher {
   public final class ChargeReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            // A missing "plugged" extra falls back to -1. Both -1 and 0 count as unplugged, so
            // only a positive plug type such as 1 or 2 yields false.
            final boolean unplugged = intent.getIntExtra("plugged", -1) <= 0;
            // Posting queues the update, so it runs on the handler's looper after onReceive has
            // returned rather than inside it.
            handler.post(new SwitchRunnable(this, unplugged, (byte)4));
         }
      }
      public static final int INITIAL_VALUE;
      static {
         INITIAL_VALUE = 0;
      }
      private ChargeReceiver() {
         super();
      }
      public ChargeReceiver(SyntheticAccessMarker marker) {
         this();
      }
      /** The watcher this receiver reports to (the posted charge update reads its state). */
      public final BatteryChargeWatcher getWatcher() {
         return BatteryChargeWatcher.this;
      }
   }
   public final Handler handler;
   public final Context context;
   public boolean charging;
   public boolean registered;
   public final ChargeReceiver receiver;
   public final Runnable onChange;
   public BatteryChargeWatcher(Context context, Runnable runnable) {
      super();
      this.registered = false;
      this.context = context;
      this.onChange = runnable;
      this.receiver = new ChargeReceiver((SyntheticAccessMarker)null);
      // The no-argument Handler binds to the calling thread's Looper, so the watcher must be
      // constructed on a thread that has one.
      this.handler = new Handler();
   }
   public final void unregister() {
      // Clears every queued charge update first, so none runs after the watcher is torn down.
      this.handler.removeCallbacksAndMessages((Object)null);
      // unregisterReceiver throws for a receiver that is not registered, hence the flag check.
      // Resetting the flag makes repeated unregister calls harmless.
      if (this.registered) {
         this.context.unregisterReceiver(this.receiver);
         this.registered = false;
      }
   }
}
