/*
 * Handles clicks on the home tab for two actions chosen by the type byte. 0 starts the search
 * activity from the host activity. Any other value shows the reading-orientation switcher dialog
 * through the fragment's child fragment manager.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.home.HomeTabFragment;
import com.velvoto.crucio.feature.search.SearchActivity;
import com.velvoto.crucio.ui.widget.readingorientation.ReadingOrientationSwitcherDialog;

public final class HomeTabClickListener implements View.OnClickListener {

    public final HomeTabFragment fragment;
    public final byte type;

    public HomeTabClickListener(HomeTabFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        Fragment fragment = this.fragment;
        // Only 0 is matched explicitly; every other byte falls through to the dialog branch.
        switch (type) {
            case 0:
                HomeTabFragment.Companion companion = HomeTabFragment.Companion;
                SearchActivity.Companion searchCompanion = SearchActivity.Companion;
                FragmentActivity requireActivity = fragment.requireActivity();
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch works only while attached.
                requireActivity.getClass();
                // No search text, and the default tab index (4), as the start defaults give.
                searchCompanion.start(requireActivity, null, 4);
                return;
            default:
                HomeTabFragment.Companion homeCompanion = HomeTabFragment.Companion;
                int i = DialogShowKt.defaultValue;
                ReadingOrientationSwitcherDialog.Companion.getClass();
                // The dialog is added to the child fragment manager, so it belongs to this
                // fragment rather than directly to the activity.
                DialogShowKt.showIfAbsent(new ReadingOrientationSwitcherDialog(), ReadingOrientationSwitcherDialog.class, fragment.getChildFragmentManager());
                return;
        }
    }
}
