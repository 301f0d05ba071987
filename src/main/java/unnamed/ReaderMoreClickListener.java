/*
 * Handles clicks for the reader's more-options dialog, with the mode byte fixed at construction
 * choosing the action. Mode 0 opens a confirmation dialog. Any other mode toggles the switch in
 * the binding's muteBgmSwitch field.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameReaderMoreDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class ReaderMoreClickListener implements View.OnClickListener {
    public final byte mode;
    public final AiGameReaderMoreDialog dialog;

    public ReaderMoreClickListener(final AiGameReaderMoreDialog arg, final byte mode) {
        this.mode = mode;
        this.dialog = arg;
    }

    @Override
    public final void onClick(View view) {
        AiGameReaderMoreDialog dialog = this.dialog;
        switch (this.mode) {
            case 0: {
                // asks for confirmation before restarting the game
                DialogBuilder builder = new AppAlertDialog.AlertBuilder(dialog.requireActivity());
                app.dialog2.DialogParams params = builder.getParams();
                params.setMessage("\u91cd\u65b0\u5f00\u59cb\u540e\u5f53\u524d\u5185\u5bb9\u5c06\u6e05\u7a7a\uff0c\u6e38\u620f\u5c06\u6062\u590d\u81f3\u521d\u59cb\u72b6\u6001\u54e6\uff01");
                builder.setNegativeButton(R.string.cancel, null);
                DialogClickHandler action = new DialogClickHandler(dialog, (byte) 4);
                params.setPositiveText("\u91cd\u73a9");
                params.setPositiveListener(action);
                builder.show();
                return;
            }
            default:
                dialog.getBinding().muteBgmSwitch.toggle();
                return;
        }
    }
}
