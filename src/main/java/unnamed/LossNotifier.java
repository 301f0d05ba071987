/*
 * Runnable that reports a loss on the holder's ad, passing a fixed 0, the stored loss code and
 * null.
 */
package unnamed;

public class LossNotifier implements Runnable {
    public final int lossCode;
    public final NativeAdAdapter.NativeAdHolder session;

    /**
     * The code is kept as given, and the holder's ad is read only when run executes.
     */
    public LossNotifier(NativeAdAdapter.NativeAdHolder nativeAdHolder, int i) {
        this.session = nativeAdHolder;
        this.lossCode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.session.ad.sendLossNotification(0, this.lossCode, null);
    }
}
