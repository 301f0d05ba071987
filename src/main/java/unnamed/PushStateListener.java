/*
 * Push action listener that queries the registration id with a new PushQueryCallback when the push
 * client reports state 0 or 1, and ignores every other state.
 */
package unnamed;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public final class PushStateListener implements IPushActionListener {

    public final Context context;

    public PushStateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onStateChanged(int state) {
        if (state != 0 && state != 1) {
            return;
        }
        PushClient.getInstance(this.context).getRegId(new PushQueryCallback());
    }
}
