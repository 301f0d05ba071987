/*
 * One click listener class serves the reader's more dialog, and the type byte picks the action:
 * resetting the story, toggling the music switch, or, for any other value, reporting the current
 * story. The reset and report actions close the dialog with dismissAllowingStateLoss, so closing
 * does not throw if the host has already saved its state.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel;
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaReaderMoreDialog;
import com.velvoto.crucio.feature.report.common.ReportDialog;

import java.util.LinkedHashMap;

public final class ZalreViaMoreClickListener implements View.OnClickListener {
    public final byte type;
    public final ZalreViaReaderMoreDialog dialog;

    public ZalreViaMoreClickListener(ZalreViaReaderMoreDialog zalreViaReaderMoreDialog, byte b) {
        this.type = b;
        this.dialog = zalreViaReaderMoreDialog;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        ZalreViaReaderMoreDialog zalreViaReaderMoreDialog = this.dialog;
        switch (b) {
            // Type 0 (replay) resets the quest story through the view model and then closes the dialog.
            case 0:
                ZalreViaReaderMoreDialog.Companion companion = ZalreViaReaderMoreDialog.Companion;
                zalreViaReaderMoreDialog.getViewModel().storyReset();
                zalreViaReaderMoreDialog.dismissAllowingStateLoss();
                return;
            // Type 1 only flips the music mute switch and leaves the dialog open.
            case 1:
                ZalreViaReaderMoreDialog.Companion companion2 = ZalreViaReaderMoreDialog.Companion;
                zalreViaReaderMoreDialog.getBinding().muteBgmSwitch.toggle();
                return;
            default:
                ZalreViaReaderMoreDialog.Companion companion3 = ZalreViaReaderMoreDialog.Companion;
                int stability = DialogShowKt.defaultValue;
                ReportDialog.Companion reportDialogFactory = ReportDialog.Companion;
                // The story uuid is read from the repository at click time and passed with the
                // label "story" to build the report payload.
                LinkedHashMap payload = ReportPayloadBuilder.buildObjectPayload(zalreViaReaderMoreDialog.getViewModel().getRepository().getStoryUuid(), "story");
                String[] strArr = ReportPayloadBuilder.PLAGIARISM_REASONS;
                // The report dialog goes on the parent fragment manager, not on this dialog's own,
                // so it is not torn down when this dialog is dismissed on the next line.
                DialogShowKt.showIfAbsent(ReportDialog.Companion.newInstance(payload, strArr, true), ReportDialog.class, zalreViaReaderMoreDialog.getParentFragmentManager());
                zalreViaReaderMoreDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
