/*
 * Handles clicks for SelfMilerexPageFragment, with the type byte choosing the action. Type 0
 * finishes the host activity. Any other value opens the self card tab from that activity, tagged
 * with the source "milerex". Both branches need the fragment to be attached, because
 * requireActivity throws otherwise.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.cards.self.SelfCardTabFragment;
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment;

public final class MilerexClickListener implements View.OnClickListener {
    /**
     * Only 0 is special; every other value leads to the card tab branch.
     */
    public final byte type;
    public final SelfMilerexPageFragment fragment;

    public MilerexClickListener(SelfMilerexPageFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        // Typed as a plain Fragment, since both branches need nothing but requireActivity.
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    SelfMilerexPageFragment.Companion companion = SelfMilerexPageFragment.Companion;
                    fragment.requireActivity().finish();
                    return;
                }
            default:
                {
                    SelfMilerexPageFragment.Companion milerexCompanion = SelfMilerexPageFragment.Companion;
                    SelfCardTabFragment.Companion cardCompanion = SelfCardTabFragment.Companion;
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    cardCompanion.getClass();
                    // The source "milerex" tells the card tab where it was opened from.
                    SelfCardTabFragment.Companion.start(activity, "milerex");
                    return;
                }
        }
    }
}
