/*
 * Handles three clicks on the read log page for the ReadLogPageFragment it holds. Mode 0 sends a
 * back press through the activity's OnBackPressedDispatcher. Mode 1 flips the adapter's selection
 * mode and mirrors it into the fragment's edit mode. Any other mode opens a confirmation dialog
 * with ClearReadLogsClickListener on its positive button.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.storylist.readlog.ClearReadLogsClickListener;
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class ReadLogClickListener implements View.OnClickListener {
    public final byte mode;
    public final ReadLogPageFragment fragment;

    public ReadLogClickListener(ReadLogPageFragment readLogPageFragment, byte mode) {
        this.mode = mode;
        this.fragment = readLogPageFragment;
    }

    @Override
    public final void onClick(View view) {
        // Assigned only in the default branch; the other two branches never touch it.
        DialogBuilder alertDialogBuilder;
        ReadLogPageFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                ReadLogPageFragment.Companion companion = ReadLogPageFragment.Companion;

                // Going through the dispatcher lets any enabled back callbacks run before the
                // activity's own back handling.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                ReadLogPageFragment.Companion companion2 = ReadLogPageFragment.Companion;

                // Reads the current mode and sets its opposite, so repeated taps alternate between
                // selecting and not selecting.
                fragment.getAdapter().toggleSelectedMode(!fragment.getAdapter().getSelectedMode());
                // Read back from the adapter after the toggle, so edit mode follows the state the
                // adapter actually holds.
                fragment.setEditMode(fragment.getAdapter().getSelectedMode());
                return;
            default:
                ReadLogPageFragment.Companion companion3 = ReadLogPageFragment.Companion;

                alertDialogBuilder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                DialogBuilder alertDialogBuilder2 = alertDialogBuilder;
                alertDialogBuilder2.setTitle(R.string.read_log_clear_message);
                ClearReadLogsClickListener clearReadLogsClickListener = new ClearReadLogsClickListener(fragment);
                app.dialog2.DialogParams alertDialogParams = alertDialogBuilder2.getParams();
                // The positive label is a literal while the title and cancel use resources. It is
                // written into the builder's params, not through a builder method.
                alertDialogParams.setPositiveText("清空");
                // The clear listener is bound to this fragment, so it acts on the page that opened
                // the dialog.
                alertDialogParams.setPositiveListener(clearReadLogsClickListener);
                alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
                // alertDialogBuilder and alertDialogBuilder2 are the same object, so everything
                // set through either one is shown.
                alertDialogBuilder.show();
                return;
        }
    }
}
