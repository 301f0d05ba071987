/*
 * Wraps a Callback3 as a BaseCancelable task, so that execute simply calls its onCallback.
 */
package unnamed;

public class CallbackTask extends BaseCancelable {
   public final Callback3 callback;

   public CallbackTask(VideoThumbnailProducer producer, Callback3 callback) {
      super();
      this.callback = callback;
   }

   @Override
   public final void execute() {
      this.callback.onCallback();
   }
}
