/*
 * Opens the profile of the user shown in a top-rank item of the pay collection screen when that
 * item is clicked. Both kinds run the same steps. The binder's callback, cast to the fragment's
 * TopRankCallback, supplies the fragment; its activity then starts the profile screen with the
 * item user's UUID.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionTopRankBinder;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;

public final class PayCollectionUserClickListener implements View.OnClickListener {
    public final byte kind;
    public final PayCollectionTopRankBinder binder;
    /**
     * Fixed at construction, so a click always opens this item's user unless a new listener is set
     * on the view.
     */
    public final PickItem item;

    public PayCollectionUserClickListener(PayCollectionTopRankBinder payCollectionTopRankBinder, PickItem pickItem, byte b) {
        this.kind = b;
        this.binder = payCollectionTopRankBinder;
        this.item = pickItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TopRankListener listener = this.binder.callback;
                UserBean userBean = this.item.user;
                // The cast throws ClassCastException if the binder's callback is any other
                // TopRankListener implementation.
                PayCollection2Fragment.TopRankCallback topRankCallback = (PayCollection2Fragment.TopRankCallback) listener;
                topRankCallback.getClass();
                // A null callback or user throws NullPointerException here, before any navigation.
                userBean.getClass();
                ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached,
                // for example when a click arrives after detachment.
                FragmentActivity requireActivity = topRankCallback.getFragment().requireActivity();
                requireActivity.getClass();
                String str = userBean.getUuid();
                companion.getClass();
                ProfileUserFragment.Companion.start(requireActivity, str);
                return;
            default:
                TopRankListener listener2 = this.binder.callback;
                UserBean userBean2 = this.item.user;
                PayCollection2Fragment.TopRankCallback topRankCallback2 = (PayCollection2Fragment.TopRankCallback) listener2;
                topRankCallback2.getClass();
                userBean2.getClass();
                ProfileUserFragment.Companion companion2 = ProfileUserFragment.Companion;
                FragmentActivity requireActivity2 = topRankCallback2.getFragment().requireActivity();
                requireActivity2.getClass();
                String str2 = userBean2.getUuid();
                companion2.getClass();
                ProfileUserFragment.Companion.start(requireActivity2, str2);
                return;
        }
    }
}
