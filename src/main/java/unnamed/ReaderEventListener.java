/*
 * Implements the three EventCallback methods for a ReaderEventHandler. Each method casts its
 * argument to UriHandler2 and calls getClass on the stored handler, which throws
 * NullPointerException if the handler is null.
 */
package unnamed;

public class ReaderEventListener implements EventCallback {

    public final ReaderEventHandler listener;

    public ReaderEventListener(ReaderEventHandler readerEventHandler) {
        this.listener = readerEventHandler;
    }

    @Override // EventCallback
    public final void onStart(Object obj) {
        // A non-UriHandler2 argument throws ClassCastException here, while null passes the cast.
        UriHandler2 JsToken = (UriHandler2) obj;
        
        this.listener.getClass();
    }

    @Override // EventCallback
    public final void onUpdate(Object obj) {
        UriHandler2 JsToken = (UriHandler2) obj;
        
        this.listener.getClass();
    }

    @Override // EventCallback
    public final void onFinish(Object obj) {
        UriHandler2 JsToken = (UriHandler2) obj;
        
        this.listener.getClass();
    }
}
