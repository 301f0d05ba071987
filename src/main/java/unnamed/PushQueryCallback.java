package unnamed;

import com.vivo.push.listener.IPushQueryActionListener;

/**
 * Listener for a push SDK's query result. On success it stores the returned id in
 * ClickActionHolder.pushId for other code to read.
 */
public final class PushQueryCallback implements IPushQueryActionListener {
    @Override // com.vivo.push.listener.IPushQueryActionListener
    public final void onFail(Object obj) {
        ((Number) obj).intValue();
    }

    @Override // com.vivo.push.listener.IPushQueryActionListener
    public final void onSuccess(Object obj) {
        // The result is cast to String, and the static field is overwritten on each success.
        ClickActionHolder.pushId = (String) obj;
    }
}
