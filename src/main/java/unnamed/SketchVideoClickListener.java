/*
 * One click listener class for three controls of the sketch video create fragment, with kind
 * choosing the action. Kind 0 dismisses the dialog. Kind 1 marks the fragment as submitting and
 * swaps the enter-edit view for the edit layout. Any other kind toggles the VIP checkbox.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.AiSketchVideoCreateFragment;

public final class SketchVideoClickListener implements View.OnClickListener {
    public final byte kind;
    public final AiSketchVideoCreateFragment fragment;

    public SketchVideoClickListener(AiSketchVideoCreateFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        AiSketchVideoCreateFragment f = fragment;
        switch (kind) {
            case 0:
                AiSketchVideoCreateFragment.Companion companion = AiSketchVideoCreateFragment.Companion;
                // Allowing state loss lets the dismiss go through even after the fragment's state
                // has been saved, where a plain dismiss would throw.
                f.dismissAllowingStateLoss();
                break;
            case 1:
                f.setSubmitting(true);
                View v = f.getBinding().enterEditView;
                v.getClass();
                v.setVisibility(View.GONE);
                View v2 = f.getBinding().editLayout;
                v2.getClass();
                v2.setVisibility(View.VISIBLE);
                break;
            default:
                AiSketchVideoCreateFragment.Companion companion2 = AiSketchVideoCreateFragment.Companion;
                // Flips whatever activated state the checkbox currently has, so successive clicks
                // alternate it on and off.
                f.getBinding().vipCheckBox.setActivated(!f.getBinding().vipCheckBox.isActivated());
                break;
        }
    }
}
