/*
 * Wraps one of four static methods of com.dalrilor.fusion.y as a Runnable, chosen by the selector
 * byte. Selector 0 runs r, 1 runs p, 2 runs q, and any other value runs o; each call is given the
 * stored instance.
 */
package unnamed;

public final /* synthetic */ class DalrilorTaskRunnable implements Runnable {
    public final /* synthetic */ com.dalrilor.fusion.y this$0;
    public final /* synthetic */ byte switching_field;

    public /* synthetic */ DalrilorTaskRunnable(com.dalrilor.fusion.y controller, byte b) {
        this.switching_field = b;
        this.this$0 = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                com.dalrilor.fusion.y.r(this.this$0);
                break;
            case 1:
                com.dalrilor.fusion.y.p(this.this$0);
                break;
            case 2:
                com.dalrilor.fusion.y.q(this.this$0);
                break;
            default:
                com.dalrilor.fusion.y.o(this.this$0);
                break;
        }
    }
}
