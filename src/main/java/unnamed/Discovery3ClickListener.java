/*
 * Handles two clicks on Discovery3Fragment. Variant 0 opens SearchActivity through its companion
 * start method from the fragment's host activity, and any other variant shows a
 * ReadingOrientationSwitcherDialog through DialogShowKt.showIfAbsent.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment;
import com.velvoto.crucio.feature.search.SearchActivity;
import com.velvoto.crucio.ui.widget.readingorientation.ReadingOrientationSwitcherDialog;


public final class Discovery3ClickListener implements View.OnClickListener {
    // Selects between opening search and the reading orientation dialog
    public final byte variant;
    public final Discovery3Fragment fragment;

    public Discovery3ClickListener(Discovery3Fragment discovery3Fragment, byte b) {
        this.variant = b;
        this.fragment = discovery3Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.variant;
        Discovery3Fragment discovery3Fragment = this.fragment;
        switch (b) {
            case 0:
                SearchActivity.Companion companion = SearchActivity.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity when the click arrives.
                FragmentActivity activity = discovery3Fragment.requireActivity();
                companion.start(activity, null, 4);
                return;
            default:
                // The dialog goes to the child fragment manager, so it belongs to this fragment
                // rather than to the activity.
                DialogShowKt.showIfAbsent(new ReadingOrientationSwitcherDialog(), ReadingOrientationSwitcherDialog.class, discovery3Fragment.getChildFragmentManager());
                return;
        }
    }
}
