/*
 * Callbacks for the pick collection page, each bound to the page fragment and selected by kind.
 * Kind 0 receives a new chapter UUID and resets the page's contents. Kind 1 opens the profile of a
 * pick item's user. Any other kind opens the profile for a user bean directly.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.pick.collection.PickCollectionPageFragment;
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageAdapter;
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageFooterAdapter;
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageHeaderAdapter;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PickCollectionPageLambda implements Function1 {
    public final byte kind;
    public final PickCollectionPageFragment fragment;

    public PickCollectionPageLambda(PickCollectionPageFragment pickCollectionPageFragment, byte kind) {
        this.kind = kind;
        this.fragment = pickCollectionPageFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.kind;
        PickCollectionPageFragment pickCollectionPageFragment = this.fragment;
        switch (b) {
            case 0:
                // The UUID value is not read; this branch only clears what the page showed before.
                String newChapterUuid = (String) obj;
                PickCollectionPageFragment.Companion companion = PickCollectionPageFragment.Companion;
                // Order of steps: lazy loading is enabled, the page rows are cleared, and the
                // header is emptied with null; only then is the footer handled.
                pickCollectionPageFragment.getLazyDataHelper().enable();
                pickCollectionPageFragment.getPageAdapter().clear();
                pickCollectionPageFragment.getHeaderAdapter().updateHeader(null);
                PickCollectionPageFooterAdapter pickCollectionPageFooterAdapter = pickCollectionPageFragment.getFooterAdapter();
                // The footer is removed only while it is shown, and notifyItemRemoved(0) runs
                // before the flag is cleared. A hidden footer sends no notification, so no removal
                // is reported for a row that is not there.
                if (pickCollectionPageFooterAdapter.getShowFooter()) {
                    pickCollectionPageFooterAdapter.notifyItemRemoved(0);
                    pickCollectionPageFooterAdapter.setShowFooter(false);
                }
                return Unit.INSTANCE;
            case 1:
                PickItem item = (PickItem) obj;
                item.getClass();
                ProfileUserFragment.Companion companion2 = ProfileUserFragment.Companion;
                FragmentActivity requireActivity = pickCollectionPageFragment.requireActivity();
                requireActivity.getClass();
                // item.user must be non-null; the earlier getClass call checks only the item
                // itself.
                String itemUserUuid = item.user.getUuid();
                companion2.getClass();
                ProfileUserFragment.Companion.start(requireActivity, itemUserUuid);
                return Unit.INSTANCE;
            default:
                UserBean userBean = (UserBean) obj;
                userBean.getClass();
                ProfileUserFragment.Companion companion3 = ProfileUserFragment.Companion;
                // requireActivity throws IllegalStateException when the fragment is detached, so
                // these profile callbacks must fire only while it is attached.
                FragmentActivity requireActivity2 = pickCollectionPageFragment.requireActivity();
                requireActivity2.getClass();
                String userUuid = userBean.getUuid();
                companion3.getClass();
                ProfileUserFragment.Companion.start(requireActivity2, userUuid);
                return Unit.INSTANCE;
        }
    }
}
