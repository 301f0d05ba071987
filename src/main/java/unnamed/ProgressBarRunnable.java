/*
 * Runnable that passes one ContentLoadingProgressBar to one of its static methods d, c, a or b,
 * chosen by kind 0, 1, 2 or any other value.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final byte kind;
    public final ContentLoadingProgressBar progressBar;

    /**
     * The bar and the kind are fixed at construction, so each run of the same instance repeats the
     * same call.
     */
    public ProgressBarRunnable(ContentLoadingProgressBar contentLoadingProgressBar, byte b) {

        this.kind = b;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        ContentLoadingProgressBar progressBar = this.progressBar;
        switch (b) {
            case 0:
                ContentLoadingProgressBar.d(progressBar);
                return;
            case 1:
                ContentLoadingProgressBar.c(progressBar);
                return;
            case 2:
                ContentLoadingProgressBar.a(progressBar);
                return;
            default:
                ContentLoadingProgressBar.b(progressBar);
                return;
        }
    }
}
