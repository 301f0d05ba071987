/*
 * Click handler for the about page's pick-collection binder, chosen by the action byte. Action 0
 * opens the collection detail screen for the reader view model's current collection. Any other
 * action shows the collection payment dialog to a logged-in user and sends everyone else to the
 * landing activity. Both branches cast the binder's callback to
 * Story3DetailAboutFragment.AboutActionListener, which throws ClassCastException for any other
 * callback type.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment;
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutPickCollectionBinder;

public final class Story3PickCollectionClickListener implements View.OnClickListener {

    public final byte action;
    public final Story3DetailAboutPickCollectionBinder binder;

    public Story3PickCollectionClickListener(Story3DetailAboutPickCollectionBinder binder, byte index) {
        this.action = index;
        this.binder = binder;
    }

    public final void onClick(View view) {
        byte action = this.action;
        Story3DetailAboutPickCollectionBinder binder = this.binder;
        switch (action) {
            case 0: {
                Story3DetailAboutFragment.AboutActionListener callback = (Story3DetailAboutFragment.AboutActionListener) binder.callback;
                callback.getClass();
                PickCollectionDetailFragment.Companion companion = PickCollectionDetailFragment.Companion;
                Story3DetailAboutFragment aboutFragment = callback.fragment;
                FragmentActivity activity = aboutFragment.requireActivity();
                // The uuid is read at click time, so it follows whatever collection the reader
                // view model holds at that moment.
                String collectionUuid = aboutFragment.getReaderViewModel().getCollection().getUuid();
                companion.getClass();
                PickCollectionDetailFragment.Companion.start(activity, collectionUuid, null);
                break;
            }
            default: {
                Story3DetailAboutFragment fragment = ((Story3DetailAboutFragment.AboutActionListener) binder.callback).fragment;
                // Login state is checked on each click; without a logged-in account, the payment
                // dialog is never built.
                if (AuthStore.Companion.getAccount().isLoggedIn()) {
                    int defaultValue = DialogShowKt.defaultValue;
                    PayCollection2Fragment.Companion companion2 = PayCollection2Fragment.Companion;
                    Story3DetailAboutFragment.Companion companion3 = Story3DetailAboutFragment.Companion;
                    String collectionUuid = fragment.getReaderViewModel().getCollection().getUuid();
                    CollectionBean collection = fragment.getReaderViewModel().getCollection();
                    companion2.getClass();
                    // The dialog receives the uuid, the full collection object and two fixed
                    // string tags.
                    PayCollection2Fragment payFragment = PayCollection2Fragment.Companion.newInstance(collectionUuid, collection, "pay_gift", "pay_month_ticket");
                    // The about fragment's parent fragment manager hosts the dialog, not its child
                    // manager.
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    DialogShowKt.showIfAbsent(payFragment, PayCollection2Fragment.class, fragmentManager);
                } else {
                    // Logged-out users go to the landing activity, started from the about
                    // fragment's activity.
                    LandingActivity.Companion landingLauncher = LandingActivity.landingLauncher;
                    FragmentActivity activity = fragment.requireActivity();
                    landingLauncher.launch(activity);
                }
                break;
            }
        }
    }
}
