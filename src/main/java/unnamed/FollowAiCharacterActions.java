/*
 * Bundles the follow page fragment's no-argument actions as one Function0, with the byte passed in
 * choosing which action invoke performs.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.relation.ai_character.FollowAiCharacterPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FollowAiCharacterActions implements Function0 {
    public final byte type;
    public final FollowAiCharacterPageFragment fragment;

    public FollowAiCharacterActions(FollowAiCharacterPageFragment followAiCharacterPageFragment, byte b) {
        this.type = b;
        this.fragment = followAiCharacterPageFragment;
    }

    @Override
    public final Object invoke() {
        // Type 1 reloads through the fragment's page loader getter; type 0 and any other byte
        // refresh the state view, making a refresh the fallback.
        return switch (type) {
            case 0 -> {
                fragment.getViewBinding().stateView.refresh();
                yield Unit.INSTANCE;
            }
            case 1 -> {
                fragment.getPageLoader().reload();
                yield Unit.INSTANCE;
            }
            default -> {
                fragment.getViewBinding().stateView.refresh();
                yield Unit.INSTANCE;
            }
        };
    }
}
