/*
 * Click listener for the file-logger settings screen, with the action chosen by a mode byte. Mode
 * 0 finishes the host activity, and any other value toggles the logger switch.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.setting.FileLoggerFragment;

public final class FileLoggerClickListener implements View.OnClickListener {
    public final byte mode;
    public final FileLoggerFragment fragment;

    public FileLoggerClickListener(FileLoggerFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        FileLoggerFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                FileLoggerFragment.Companion companion = FileLoggerFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                fragment.requireActivity().finish();
                return;
            }
            default: {
                FileLoggerFragment.Companion companion = FileLoggerFragment.Companion;
                // toggle flips the switch's checked state, just as a tap on the switch would.
                fragment.getBinding().loggerSwitch.toggle();
                return;
            }
        }
    }
}
