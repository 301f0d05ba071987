/*
 * Adapts the preview activity to an ActionCallback2; performing the action finishes that activity
 * and closes the preview screen.
 */
package unnamed;

import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity;

public final class DecorationPreviewCloser implements ActionCallback2 {
    public final DecorationThemePreviewActivity activity;

    public DecorationPreviewCloser(DecorationThemePreviewActivity decorationThemePreviewActivity) {
        this.activity = decorationThemePreviewActivity;
    }

    @Override
    public final void perform() {
        this.activity.finish();
    }
}
