/*
 * Applies each emitted ProfileMeAiCharacterTabData to the profile fragment's AI character binder.
 * It builds a ViewBinderDispatcher with mode 25 and runs it on the binder's view binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileMeAiCharacterCollector implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileMeAiCharacterCollector(ProfileMeFragment profileMeFragment) {
        this.fragment = profileMeFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object t, Continuation continuation) {
        ProfileMeAiCharacterTabData data = (ProfileMeAiCharacterTabData) t;
        ProfileMeAiCharacterBinder aiCharacterBinder = this.fragment.getAiCharacterBinder();
        ViewBinderDispatcher dispatcher = new ViewBinderDispatcher(data, aiCharacterBinder, (byte) 25);
        ViewBinding binding = aiCharacterBinder.getBinding();
        // When the binder has no binding, the data is not kept anywhere, so it appears only if a
        // later emission arrives while a binding exists.
        if (binding != null) {
            dispatcher.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
