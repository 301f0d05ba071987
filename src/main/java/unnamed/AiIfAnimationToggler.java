package unnamed;

import android.widget.TextView;

import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugPreviewFragment;

import kotlin.reflect.KProperty;

/**
 * Shows each animation toggle's state on its debug label.
 */
public final class AiIfAnimationToggler implements AnimationListener {
    public final AIIFDebugPreviewFragment fragment;

    public AiIfAnimationToggler(AIIFDebugPreviewFragment aIIFDebugPreviewFragment) {
        this.fragment = aIIFDebugPreviewFragment;
    }

    public final void setCommonAnimation(boolean z) {
        KProperty[] kPropertyArr = AIIFDebugPreviewFragment.j;
        AIIFDebugPreviewFragment fragment = this.fragment;
        // The activated state and the label are set together so the two stay in step.
        fragment.getBinding().commonToggle.setActivated(z);
        TextView textView = fragment.getBinding().commonToggle;
        StringBuilder sb = new StringBuilder();
        // The label strings are shown as they are, and a check mark is added only when the toggle
        // is on.
        sb.append("动画：公共");
        if (z) {
            sb.append(" ✅");
        }
        textView.setText(sb.toString());
    }

    public final void setMouthAnimation(boolean z) {
        KProperty[] kPropertyArr = AIIFDebugPreviewFragment.j;
        AIIFDebugPreviewFragment fragment = this.fragment;
        fragment.getBinding().mouthToggle.setActivated(z);
        TextView textView = fragment.getBinding().mouthToggle;
        StringBuilder sb = new StringBuilder();
        sb.append("动画：嘴");
        if (z) {
            sb.append(" ✅");
        }
        textView.setText(sb.toString());
    }
}
