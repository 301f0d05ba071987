/*
 * Captures a listener and a fixed count-down value; each run passes that same value to
 * onCountDownUpdate.
 */
package unnamed;

public class CountDownRunnable implements Runnable {
  public final FaceScanCountDownListener listener;
  public final int value;

  public CountDownRunnable(FaceScanCountDownListener listener, int value) {
    this.listener = listener;
    this.value = value;
  }

  @Override
  public final void run() {
    listener.onCountDownUpdate(value);
  }
}
