/*
 * Handles clicks on the voice-selection screen, with the constructor's byte deciding the action. A
 * click either closes the host activity, sets the view model's gender value to null, "male" or
 * "female", or opens a filter popup built from the view model's options and current filter.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment;

import java.util.List;

public final class AugcVoiceClickListener implements View.OnClickListener {
    /**
     * Fixed per instance: 0 finishes the activity, 1 to 3 write null, "male" or "female" into
     * gender, and any other value shows the filter menu.
     */
    public final byte kind;
    public final AugcVoiceFragment fragment;

    public AugcVoiceClickListener(AugcVoiceFragment augcVoiceFragment, byte b) {
        this.kind = b;
        this.fragment = augcVoiceFragment;
    }

    @Override
    public final void onClick(View view) {
        byte bb = this.kind;
        AugcVoiceFragment augcVoiceFragment = this.fragment;
        switch (bb) {
            case 0:
                AugcVoiceFragment.Companion companion = AugcVoiceFragment.Companion;
                augcVoiceFragment.requireActivity().finish();
                break;
            case 1:
                AugcVoiceFragment.Companion companion2 = AugcVoiceFragment.Companion;
                augcVoiceFragment.getViewModel().gender.setValue(null);
                break;
            case 2:
                AugcVoiceFragment.Companion companion3 = AugcVoiceFragment.Companion;
                augcVoiceFragment.getViewModel().gender.setValue("male");
                break;
            case 3:
                AugcVoiceFragment.Companion companion4 = AugcVoiceFragment.Companion;
                augcVoiceFragment.getViewModel().gender.setValue("female");
                break;
            default:
                AugcVoiceFragment.Companion companion5 = AugcVoiceFragment.Companion;
                // The popup is anchored to the clicked view and gets the current options list and
                // selected filter. A LambdaDispatcher of kind 5, holding the same list and
                // fragment, is passed as the menu's two-argument callback.
                List list = (List) augcVoiceFragment.getViewModel().options.getValue();
                CenterPopupMenu5 centerPopupmenu = new CenterPopupMenu5(augcVoiceFragment.requireActivity());
                String str = augcVoiceFragment.getViewModel().selectedFilter.getValue();
                centerPopupmenu.showFilterMenu(view, list, str, (kotlin.jvm.functions.Function2) new LambdaDispatcher(list, augcVoiceFragment, (byte) 5));
                break;
        }
    }
}
