/*
 * Sets a shared AtomicBoolean when cancellation is signalled, so every holder of the same flag, on
 * any thread, sees the cancel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class CancelFlagConsumer extends BaseCancelable {
  public final AtomicBoolean cancelled;

  public CancelFlagConsumer(com.facebook.imagepipeline.producers.c screenContext, AtomicBoolean cancelled) {
    this.cancelled = cancelled;
  }

  @Override
  public final void onCancellation() {
    cancelled.set(true);
  }
}
