/*
 * Reacts to each emitted character model by making the profile header clickable when the model's
 * collection role has a UUID, and clearing the click otherwise.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileHeaderCollector implements FlowCollector {
    public final AiChatCharacterProfileFragment fragment;

    public ProfileHeaderCollector(AiChatCharacterProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The model must be non-null, since getCollectionRole is called on it without a check. A
        // null role gives a null UUID.
        AiChatCharacterModel model = (AiChatCharacterModel)value;
        AiChatCharacterProfileFragment.Companion companion = AiChatCharacterProfileFragment.Companion;
        BaseBinder binder = this.fragment.getHeaderBinder();
        RoleBean role = model.getCollectionRole();
        String roleUuid;
        if(role != null) {
            roleUuid = role.getUuid();
        }
        else {
            roleUuid = null;
        }

        ViewBinding binding = binder.getBinding();
        if(binding != null) {
            View headerView = ((IncludeAiChatSingleProfileHeaderBinding)binding).headerView;
            // An empty UUID counts as missing. Each emission builds a new BinderClickListener of
            // kind 1 with the binder and UUID.
            if(roleUuid != null && roleUuid.length() != 0) {
                headerView.setOnClickListener(new BinderClickListener(binder, roleUuid, (byte)1));
            }
            else {
                // Clearing the listener stops the header from keeping the UUID of an earlier
                // emission.
                headerView.setOnClickListener(null);
            }
        }
        return Unit.INSTANCE;
    }
}
