/*
 * Runnable that passes its stored AndroidComposeView to one of four static entry points chosen by
 * the variant byte. Variants 0 and 1 call methods on AndroidComposeView itself, while 2 and every
 * other value call methods on its Companion. The runnable returns nothing and keeps no other
 * state.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class AndroidComposeViewRunnable implements Runnable {
    public final byte variant;
    public final AndroidComposeView view;

    public AndroidComposeViewRunnable(AndroidComposeView androidComposeView, byte variant) {
        this.variant = variant;
        view = androidComposeView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte variant = this.variant;
        AndroidComposeView androidComposeView = this.view;
        switch (variant) {
            case 0:
                AndroidComposeView.p(androidComposeView);
                return;
            case 1:
                AndroidComposeView.w(androidComposeView);
                return;
            case 2:
                AndroidComposeView.Companion.b(androidComposeView);
                return;
            default:
                AndroidComposeView.Companion.c(androidComposeView);
                return;
        }
    }
}
