/*
 * Holds a one-shot callback that releases a latch on the first success or error, so another thread
 * can block until a result arrives.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public class AsyncResults {
    public static class BlockingCallback implements SuccessCallback, ExceptionCallback {

        public final CountDownLatch latch;

        public BlockingCallback() {
            // Count of one: the first onSuccess or onError opens the latch, and later calls change
            // nothing.
            latch =new CountDownLatch(1);
        }

        @Override
        public final void onError(Exception e) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(Object result) {
            this.latch.countDown();
        }
    }
}
