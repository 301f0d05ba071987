/*
 * Flow collector that refreshes the profile screen's read log list on each emission. It takes the
 * fragment's readlog binder, loads the localized section title from app resources, and hands both,
 * with the emitted list, to the shared horizontal list updater. It returns Unit straight away and
 * does not suspend.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeBaseHorizontalListBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeReadlogBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileReadlogEmitter implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileReadlogEmitter(ProfileMeFragment profileMeFragment) {
        this.fragment = profileMeFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The emitted value must be a List or the cast throws; an empty list is passed on as is.
        List list = (List) value;
        ProfileMeReadlogBinder binder = this.fragment.getReadlogBinder();
        String title = App.getContext().getString(R.string.self_read_log);
        ProfileMeBaseHorizontalListBinder.Companion.updateHorizontalList(binder, title, list);
        return Unit.INSTANCE;
    }
}
