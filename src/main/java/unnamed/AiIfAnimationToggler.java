/*
 * Shows the on or off state of two animation flags on a debug preview screen. Each setter sets one
 * label view's activated state and rewrites its text, so the label's look and its check mark
 * always match the flag passed in.
 */
package unnamed;

import android.widget.TextView;

import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugPreviewFragment;

import kotlin.reflect.KProperty;

public final class AiIfAnimationToggler implements AnimationListener {
    public final AIIFDebugPreviewFragment fragment;

    public AiIfAnimationToggler(AIIFDebugPreviewFragment aIIFDebugPreviewFragment) {
        this.fragment = aIIFDebugPreviewFragment;
    }

    /**
     * Called with the new state of the common animation. True appends a check mark to the fixed
     * label and false leaves the plain label; the text is rebuilt on each call, so repeated calls
     * never stack marks.
     */
    public final void setCommonAnimation(boolean z) {
        AIIFDebugPreviewFragment fragment = this.fragment;
        fragment.getBinding().animationCommonView.setActivated(z);
        TextView textView = fragment.getBinding().animationCommonView;
        StringBuilder sb = new StringBuilder();
        sb.append("动画：公共");
        if (z) {
            sb.append(" ✅");
        }
        textView.setText(sb.toString());
    }

    public final void setMouthAnimation(boolean z) {
        AIIFDebugPreviewFragment fragment = this.fragment;
        fragment.getBinding().animationMouthView.setActivated(z);
        TextView textView = fragment.getBinding().animationMouthView;
        StringBuilder sb = new StringBuilder();
        sb.append("动画：嘴");
        if (z) {
            sb.append(" ✅");
        }
        textView.setText(sb.toString());
    }
}
