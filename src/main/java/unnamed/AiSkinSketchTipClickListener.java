/*
 * Shows a tooltip when this link span is tapped. The tooltip is anchored below the tapped view,
 * uses the owning editor fragment's context, and always carries the same fixed Chinese sample edit
 * instruction.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment;
import ui.tooltip.TipPopup;

public final class AiSkinSketchTipClickListener extends LinkSpan {

    public final AiSkinSketchEditorFragment fragment;

    public AiSkinSketchTipClickListener(int i, AiSkinSketchEditorFragment fragment) {
        super(Integer.valueOf(i), false);
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(View view) {
        // getClass() acts as a null check, so a null view throws before any popup is built.
        view.getClass();
        Context requireContext = this.fragment.requireContext();
        requireContext.getClass();
        TipPopup.Builder builder = new TipPopup.Builder(requireContext);
        builder.setMessage("将图中人物的上衣替换为黑色皮夹克，脖子上添加一条银色项链");
        builder.setGravity(Gravity.BOTTOM);
        builder.show(view);
    }
}
