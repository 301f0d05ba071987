/*
 * Runs one of two static calls on the stored push client when executed: type 0 selects the first
 * and every other value the second, so the tag chosen at construction fixes which call a posted
 * task makes.
 */
package unnamed;

public final class PushTaskRunnable implements Runnable {
    public final com.hihonor.push.sdk.c client;
    public final byte type;

    public PushTaskRunnable(com.hihonor.push.sdk.c cVar, byte b) {
        this.type = b;
        this.client = cVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                com.hihonor.push.sdk.c.f(this.client);
                return;
            default:
                com.hihonor.push.sdk.c.g(this.client);
                return;
        }
    }
}
