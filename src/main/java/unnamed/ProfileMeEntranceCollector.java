/*
 * Collects self SVIP entrance info from a flow and applies each value to the profile page's
 * entrance button binder. Each emission builds a ViewBinderDispatcher of kind 26 around the info
 * and the binder, then runs it against the binder's current binding. Nothing is kept between
 * emissions, so a value that arrives while there is no binding is not replayed later.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileMeEntranceCollector implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileMeEntranceCollector(ProfileMeFragment profileMeFragment) {
        this.fragment = profileMeFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        SelfSvipEntranceInfo selfSvipEntranceInfo = (SelfSvipEntranceInfo) obj;
        BaseBinder baseBinder = this.fragment.getEntranceButtonBinder();
        // Fails fast with NullPointerException if the fragment returns no binder.
        baseBinder.getClass();
        ViewBinderDispatcher viewBinderDispatcher = new ViewBinderDispatcher(selfSvipEntranceInfo, baseBinder, (byte) 26);
        // Applied only while the binder has a view binding
        ViewBinding binding = baseBinder.getBinding();
        if (binding != null) {
            viewBinderDispatcher.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
