/*
 * Collects a flow of pick collection lists and passes each list to the fragment's pick collection
 * binder through ProfileMeBaseHorizontalListBinder.updateHorizontalList. The list is titled with
 * the self-pick string resource. Both the binder and the title string are fetched again on every
 * emission.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeBaseHorizontalListBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMePickCollectionBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelfPickTitleCollector implements FlowCollector {
    public final ProfileMeFragment fragment;

    public SelfPickTitleCollector(ProfileMeFragment profileMeFragment) {
        this.fragment = profileMeFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The list is passed on unchanged; its element type is not checked here.
        List pickCollections = (List) obj;
        ProfileMePickCollectionBinder binder = fragment.getPickCollectionBinder();
        String string = App.getContext().getString(R.string.pick_user_self_title);
        ProfileMeBaseHorizontalListBinder.Companion.updateHorizontalList(binder, string, pickCollections);
        return Unit.INSTANCE;
    }
}
