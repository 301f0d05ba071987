/*
 * Click listener for the self character tab fragment whose action depends on the variant byte.
 * Variant 0 finishes the hosting activity; any other value opens the character creation entrance
 * with the fragment's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.feature.ai.create_entrance.AiCharacterCreateEntranceFragment;
import com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterTabFragment;

public final class SelfTabClickListener implements View.OnClickListener {
    public final byte variant;
    public final SelfAiCharacterTabFragment fragment;

    public SelfTabClickListener(SelfAiCharacterTabFragment fragment, byte b) {
        this.variant = b;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.variant;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                SelfAiCharacterTabFragment.Companion companion = SelfAiCharacterTabFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                fragment.requireActivity().finish();
                return;
            default:
                SelfAiCharacterTabFragment.Companion companion2 = SelfAiCharacterTabFragment.Companion;
                AiCharacterCreateEntranceFragment.Launcher launcher = AiCharacterCreateEntranceFragment.Launcher;
                Context requireContext = fragment.requireContext();
                launcher.getClass();
                // requireContext likewise needs an attached fragment. The launcher reference is
                // only null-checked before the static start call.
                AiCharacterCreateEntranceFragment.Launcher.start(requireContext);
                return;
        }
    }
}
