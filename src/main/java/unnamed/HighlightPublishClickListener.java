/*
 * Handles clicks on the video highlight publish screen, choosing a behaviour by the `action` byte.
 * Code 0 sends a back press through the activity's dispatcher. Code 1 opens a delete menu anchored
 * to the clicked view. Any other code asks for confirmation before creating a new highlight draft.
 * The follow-up actions are given to `PublishActionDispatcher` and `DialogClickHandler`, each with
 * its own code.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

import java.util.Objects;


public final class HighlightPublishClickListener implements View.OnClickListener {
    public final byte action;
    public final VideoHighlightUgcPublishFragment fragment;

    public HighlightPublishClickListener(VideoHighlightUgcPublishFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        VideoHighlightUgcPublishFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // Going through the dispatcher lets registered back callbacks intercept the press
                // before the activity's default handling.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                DeleteMenuPopup popupMenu = new DeleteMenuPopup(Objects.requireNonNull(fragment.requireActivity()));
                v.getClass();
                // The popup anchors to the clicked view; choosing delete runs
                // `PublishActionDispatcher` code 2 for the same fragment.
                popupMenu.showDeleteMenu(v, new PublishActionDispatcher(fragment, (byte) 2));
                return;
            }
            default: {
                app.dialog2.DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                app.dialog2.DialogParams alertDialogParams = builder.getParams();
                alertDialogParams.setTitle("重新生成高光");
                // The message says the new draft will keep the current paragraph selection,
                // prompt, style and duration settings.
                alertDialogParams.setMessage("将创建新的高光草稿，沿用当前选中段落、提示词、风格、时长等配置");
                // A null listener on the cancel button means it has no extra action.
                builder.setNegativeButton(R.string.cancel, null);
                DialogClickHandler clickHandler = new DialogClickHandler(fragment, (byte) 26);
                alertDialogParams.setPositiveText("创建");
                // Confirming runs `DialogClickHandler` with code 26 on this fragment.
                alertDialogParams.setPositiveListener(clickHandler);
                builder.show();
                return;
            }
        }
    }
}
