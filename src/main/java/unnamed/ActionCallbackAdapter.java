/*
 * Adapts the implemented interface's three callbacks onto host.delegate: ao() and the
 * three-argument hl() both report onFailed and ignore their arguments, while hl() reports
 * onSuccess.
 */
package unnamed;

public class ActionCallbackAdapter implements com.lorradex.qdq.ao.hl {
    public final DialogActionHost host;

    public ActionCallbackAdapter(DialogActionHost host) {
        this.host = host;
    }

    @Override
    public final void ao() {
        this.host.delegate.onFailed();
    }

    @Override
    public final void hl() {
        this.host.delegate.onSuccess();
    }

    @Override
    public final void hl(int i, String s, boolean b) {
        this.host.delegate.onFailed();
    }
}
