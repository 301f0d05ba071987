/*
 * Routes UI events for an AlneDexPage2Fragment. The base launcher handles each event first. A
 * DeleteAction then opens a delete confirmation dialog, and a ShowCommonReportDialogEvent opens
 * the shared report dialog.
 */
package unnamed;

import androidx.annotation.NonNull;

import app.dialog2.DialogBuilder;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.tag.moment.MomentRemoveClickListener;
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class AlneDexEventHandler extends DialogLauncher {
    public final AlneDexPage2Fragment fragment;

    public AlneDexEventHandler(AlneDexPage2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleEvent(@NonNull Object eventObject) {
        // The base class sees every event before the type checks below, so it also handles events
        // of other types.
        super.handleEvent(eventObject);
        if (eventObject instanceof DeleteAction) {
            DeleteAction action = (DeleteAction) eventObject;
            AlneDexPage2Fragment.Companion companion = AlneDexPage2Fragment.Companion;
            // requireActivity throws if the fragment is not attached, so this dialog can only open
            // while it is attached.
            DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
            builder.setMessage(R.string.moment_remove_dialog_message);
            // Removal runs only from the positive button, with the action's uuid; cancel gets no
            // listener.
            builder.setPositiveButton(R.string.delete, new MomentRemoveClickListener(fragment, action.uuid));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else if (eventObject instanceof ShowCommonReportDialogEvent) {
            showReportDialogWithDefaults((ShowCommonReportDialogEvent) eventObject, fragment.getParentFragmentManager());
        }
    }
}
