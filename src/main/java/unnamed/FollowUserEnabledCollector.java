/*
 * Collects a Boolean flow and copies each value onto the fragment's back-press callback, so that
 * callback is enabled exactly while the latest emitted value is true.
 */
package unnamed;

import com.velvoto.crucio.feature.search.users.follow.FollowUserSearchFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FollowUserEnabledCollector implements FlowCollector {
    public final FollowUserSearchFragment fragment;

    public FollowUserEnabledCollector(FollowUserSearchFragment followUserSearchFragment) {
        this.fragment = followUserSearchFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast and unboxing require non-null Boolean items; any other item throws here.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        this.fragment.backPressedCallback.setEnabled(booleanValue);
        return Unit.INSTANCE;
    }
}
