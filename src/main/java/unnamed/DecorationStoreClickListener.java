/*
 * Click handler that acts on the given DecorationStoreActivity. Kind 0 closes it. Any other kind
 * opens the user's own decorations when signed in, or the landing page when not. The login state
 * is read at click time, not at construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment;
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity;
import com.velvoto.crucio.feature.login.LandingActivity;

public final class DecorationStoreClickListener implements View.OnClickListener {
    public final byte kind;
    public final DecorationStoreActivity activity;

    public DecorationStoreClickListener(DecorationStoreActivity decorationStoreActivity, byte kind) {
        this.kind = kind;
        this.activity = decorationStoreActivity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        // Held as BaseActivity; the same reference is passed to finish and to both launchers.
        BaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            default:
                // Signed-in users open their decorations, others are sent to the landing page
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    SelfDecorationTabFragment.Companion.launch(activity, null);
                } else {
                    LandingActivity.Companion.start(activity);
                }
                return;
        }
    }
}
