/*
 * Takes each emitted list of the user's stories and redraws the profile's story collection row
 * with it, titled by the self_my_story string resource.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeBaseHorizontalListBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeUgcCollectionBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileStoryCollector implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileStoryCollector(ProfileMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The emitted value must be a List; the cast throws otherwise.
        List stories = (List)value;
        ProfileMeUgcCollectionBinder binder = this.fragment.getUgcCollectionBinder();
        App.AppHolder.getClass();
        // The title is read from the application context on every emission, so it follows the
        // current resources.
        String title = App.getContext().getString(R.string.self_my_story);
        title.getClass();
        ProfileMeBaseHorizontalListBinder.Companion.updateHorizontalList(binder, title, stories);
        return Unit.INSTANCE;
    }
}
