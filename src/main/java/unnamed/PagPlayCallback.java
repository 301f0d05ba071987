package unnamed;

import com.velvoto.crucio.feature.role.detail.dialog.RoleGiftPlayerDialog;
import com.velvoto.crucio.ui.widget.pag.SkyPagView;

/**
 * The PAG gift's callback: the text group plays with the gift, and the dialog closes when the gift
 * ends.
 */
public final class PagPlayCallback implements SkyPagView.PagCallback {
    public final int count;
    public final RoleGiftPlayerDialog dialog;

    public PagPlayCallback(int count, RoleGiftPlayerDialog roleGiftPlayerDialog) {
        this.count = count;
        this.dialog = roleGiftPlayerDialog;
    }

    @Override
    public final void onPlayBegin() {
        this.dialog.playAnimationSet();
    }

    @Override
    public final void onPlayEnd() {
        this.dialog.dismissAllowingStateLoss();
    }
}
