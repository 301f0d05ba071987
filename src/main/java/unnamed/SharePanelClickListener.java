/*
 * Click listener for the share panel: each id, fixed at construction, forwards a different integer
 * share code to the panel binder's callback through ShareListener.onShare. Ids 0 to 6 map in order
 * to codes 1, 2, 8, 6, 7, 3 and 4, and any other id sends 5.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;
import com.velvoto.crucio.feature.story3.share.Story3SharePanelBinder;

public final class SharePanelClickListener implements View.OnClickListener {
    public final byte id;
    public final Story3SharePanelBinder binder;

    public SharePanelClickListener(Story3SharePanelBinder story3SharePanelBinder, byte b) {
        this.id = b;
        binder = story3SharePanelBinder;
    }

    @Override
    public final void onClick(View view) {
        // The callback is fetched and cast at click time, so the binder's callback must be a
        // Story3ShareActivity.ShareListener by then, or the cast throws ClassCastException.
        switch (id) {
            case 0:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(1);
                return;

            case 1:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(2);
                return;

            case 2:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(8);
                return;

            case 3:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(6);
                return;

            case 4:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(7);
                return;

            case 5:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(3);
                return;

            case 6:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(4);
                return;

            default:

                ((Story3ShareActivity.ShareListener) binder.getCallback()).onShare(5);
                return;
        }

    }
}
