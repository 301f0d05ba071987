/*
 * Handles two clicks on a detail screen's bottom bar, chosen by variant. Variant 0 reports the
 * click and toggles the collection subscription for a logged-in user, or opens the landing screen
 * for a guest. Any other variant triggers the activity's back handling. Both paths reach the
 * fragment through the component's callback, which must be a
 * ZalreViaDetailFragment.BottomBarCallback.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailBottomBarComponent;
import com.velvoto.crucio.feature.login.LandingActivity;

public final class ZalreViaDetailClickListener implements View.OnClickListener {
    public final byte variant;
    public final ZalreViaDetailBottomBarComponent component;

    public ZalreViaDetailClickListener(ZalreViaDetailBottomBarComponent zalreViaDetailBottomBarComponent, byte by2) {
        this.variant = by2;
        this.component = zalreViaDetailBottomBarComponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            default: {
                ((ZalreViaDetailFragment.BottomBarCallback)this.component.getCallback()).getFragment().requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Case 0 has an empty body, so control leaves the switch and runs the subscribe logic
            // below.
            case 0: 
        }
        ZalreViaDetailFragment zalreViaDetailFragment = ((ZalreViaDetailFragment.BottomBarCallback)this.component.getCallback()).getFragment();
        if (AuthStore.Companion.getAccount().isLoggedIn()) {
            CollectionBean collection = zalreViaDetailFragment.getViewModel().getRepository().getComposite().getCollection();
            // The report is sent before the toggle and negates the current flag. It therefore
            // reports the state the click will produce: a collection not yet subscribed reports
            // true.
            StoryAnalytics.reportStorySubscribeClick(collection.getUuid(), "\u4f5c\u54c1\u8be6\u60c5\u9875", !collection.isSubscribed());
            zalreViaDetailFragment.getViewModel().toggleCollectionSubscribe();
            return;
        }
        // A guest is sent to LandingActivity, and nothing is reported or toggled.
        LandingActivity.Companion.start(zalreViaDetailFragment.requireContext());
    }
}
