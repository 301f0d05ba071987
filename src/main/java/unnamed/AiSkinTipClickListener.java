/*
 * Clickable link span that, when tapped, shows a tip popup with a fixed example prompt below the
 * tapped view, using the owning editor fragment's context.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment;

import java.util.Objects;

import ui.tooltip.TipPopup;

public final class AiSkinTipClickListener extends LinkSpan {
    public final AiSkinSketchEditorFragment fragment;

    public AiSkinTipClickListener(int linkColor, AiSkinSketchEditorFragment fragment) {
        super(Integer.valueOf(linkColor), false);
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(View view) {
        // requireContext throws if the fragment is not attached, so a click after detach fails
        // here instead of showing the popup.
        TipPopup.Builder builder = new TipPopup.Builder(Objects.requireNonNull(this.fragment.requireContext()));
        builder.setMessage("将图中人物的表情调整为淡淡的微笑，眼神保持柔和。让人物变成微微侧身坐着的姿势，并且姿势自然随意");
        builder.setGravity(Gravity.BOTTOM);
        builder.show(view);
    }
}
