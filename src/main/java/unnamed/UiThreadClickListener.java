/*
 * Click listener that forwards every click to the host's runOnUiThread with a new b built from
 * this listener. The clicked view argument is not used.
 */
package unnamed;

import android.view.View;

public class UiThreadClickListener implements View.OnClickListener {
    public final com.baidu.oauth.sdkbqt.view.a_2 host;
    public final View view;

    public UiThreadClickListener(com.baidu.oauth.sdkbqt.view.a_2 host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.host.runOnUiThread(new com.baidu.oauth.sdkbqt.view.b(this));
    }
}
