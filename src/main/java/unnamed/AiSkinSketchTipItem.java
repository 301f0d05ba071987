/*
 * Link span that, when clicked, shows a tooltip popup below the clicked view with a fixed message
 * text.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment;

import java.util.Objects;

import ui.tooltip.TipPopup;

public final class AiSkinSketchTipItem extends LinkSpan {

    public final AiSkinSketchEditorFragment fragment;

    public AiSkinSketchTipItem(int id, AiSkinSketchEditorFragment fragment) {
        super(id, false);
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(final View view) {
        // Acts as a null check on the clicked view.
        view.getClass();
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        TipPopup.Builder builder = new TipPopup.Builder(Objects.requireNonNull(this.fragment.requireContext()));
        builder.setMessage("将背景替换为夜晚街头的霓虹灯场景");
        builder.setGravity(Gravity.BOTTOM);
        builder.show(view);
    }
}
