/*
 * Collects the profile page's entrance list and, on each emission, pushes it into the
 * entrance-button binder through a ViewBinderDispatcher built with kind 27.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileMeEntranceCollector2 implements FlowCollector {
    public final ProfileMeFragment this$0;

    public ProfileMeEntranceCollector2(ProfileMeFragment profileMeFragment) {
        this.this$0 = profileMeFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        BaseBinder binder = this.this$0.getEntranceButtonBinder();
        ViewBinderDispatcher action = new ViewBinderDispatcher(list, binder, (byte) 27);
        ViewBinding viewBinding = binder.getBinding();
        // With no binding present, the list is dropped rather than kept for later.
        if (viewBinding != null) {
            action.invoke(viewBinding);
        }
        return Unit.INSTANCE;
    }
}
