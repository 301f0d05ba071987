/*
 * On each click, starts GreenModeFragment through its companion, passing the host activity of the
 * page fragment.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.greenmode.GreenModeFragment;
import com.velvoto.crucio.feature.greenmode.page.GreenModePageFragment;

import kotlin.reflect.KProperty;

public final class GreenModeClickListener implements View.OnClickListener {
    public final byte type;
    public final GreenModePageFragment fragment;

    public GreenModeClickListener(GreenModePageFragment greenModePageFragment, byte b) {
        this.type = b;
        this.fragment = greenModePageFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both branches do the same thing, so the type byte does not change what a click does.
        switch (this.type) {
            case 0: {
                GreenModeFragment.Companion companion = GreenModeFragment.Companion;
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity, so a click after detach fails here.
                FragmentActivity requireActivity = this.fragment.requireActivity();
                companion.start(requireActivity);
                return;
            }
            default: {
                GreenModeFragment.Companion companion = GreenModeFragment.Companion;
                FragmentActivity requireActivity = this.fragment.requireActivity();
                companion.start(requireActivity);
                return;
            }
        }
    }
}
