/*
 * Clickable link span, built with a color and false, that on click opens a material alert dialog
 * anchored to the clicked view and showing a fixed watercolor-style prompt text.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment;

import java.util.Objects;

public final class SketchStyleAction extends LinkSpan {
    public final AiSkinSketchEditorFragment fragment;

    public SketchStyleAction(int color, AiSkinSketchEditorFragment aiSkinSketchEditorFragment) {
        super(Integer.valueOf(color), false);
        this.fragment = aiSkinSketchEditorFragment;
    }

    @Override // unnamed.LinkSpan
    public final void onLinkClick(View view) {
        view.getClass();
        // requireContext throws if the fragment is not attached, so the wrapping requireNonNull
        // never sees null.
        MaterialAlertDialogHelper.MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogHelper.MaterialAlertDialogBuilder(Objects.requireNonNull(this.fragment.requireContext()));
        materialAlertDialogBuilder.setText("将整个画面风格变成淡雅的水彩画风格，保留人物面部特征");
        materialAlertDialogBuilder.setGravity((byte) 80);
        materialAlertDialogBuilder.show(view);
    }
}
