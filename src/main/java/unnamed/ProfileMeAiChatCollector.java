/*
 * Flow collector that pushes each emitted list, with a fixed section title, into the fragment's AI
 * chat binder through updateHorizontalList, then returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeBaseHorizontalListBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileMeAiChatCollector implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileMeAiChatCollector(ProfileMeFragment profileMeFragment) {
        this.fragment = profileMeFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        // The binder is fetched from the fragment on every emission instead of being captured once
        // at construction.
        ProfileMeBaseHorizontalListBinder.Companion.updateHorizontalList(this.fragment.getAiChatBinder(), "\u4e92\u52a8\u8bb0\u5f55", list);
        return Unit.INSTANCE;
    }
}
