/*
 * Runnable that dismisses the reading orientation dialog with dismissAllowingStateLoss, so running
 * it after the host has saved its state does not throw.
 */
package unnamed;

import com.velvoto.crucio.ui.widget.readingorientation.ReadingOrientationSwitcherDialog;

public final class DialogDismissRunnable implements Runnable {

    public final ReadingOrientationSwitcherDialog dialog;

    public DialogDismissRunnable(ReadingOrientationSwitcherDialog readingOrientationSwitcherDialog) {
        this.dialog = readingOrientationSwitcherDialog;
    }

    @Override
    public final void run() {
        this.dialog.dismissAllowingStateLoss();
    }
}
