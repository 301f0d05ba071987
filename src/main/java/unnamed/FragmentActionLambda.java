/*
 * One-argument callback for Story3FanImageFragment that opens another screen from the fragment's
 * context, with kind selecting the screen. Kind 0 takes a DiscussComposite and opens its image
 * detail. Kind 1 takes a string and opens a user profile. Any other kind takes a string and opens
 * a role detail. The context comes from requireContext at call time, which throws
 * IllegalStateException if the fragment is not attached.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment;
import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentActionLambda implements Function1 {
    public final byte kind;
    public final Story3FanImageFragment fragment;

    public FragmentActionLambda(Story3FanImageFragment story3FanImageFragment, byte kind) {
        this.kind = kind;
        this.fragment = story3FanImageFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                DiscussComposite discussComposite = (DiscussComposite) obj;
                // A discuss with an empty image list opens nothing, and the call still returns
                // Unit.
                if (!discussComposite.getDiscuss().getImages().isEmpty()) {
                    Context requireContext = fragment.requireContext();
                    RoleDiscussImageDetailFragment.Companion.start(requireContext, discussComposite, true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 and the default cast the argument to String; a non-String argument throws
                // ClassCastException.
                String it = (String) obj;
                Context requireContext2 = fragment.requireContext();
                ProfileUserFragment.Companion.start(requireContext2, it);
                return Unit.INSTANCE;
            }
            default: {
                String it2 = (String) obj;
                RoleDetail2Fragment.Companion companion3 = RoleDetail2Fragment.Companion;
                Context requireContext3 = fragment.requireContext();
                // Opened from a story (fromStory true), with no tab or source uuid.
                companion3.launch(requireContext3, null, it2, true, null, null);
                return Unit.INSTANCE;
            }
        }
    }
}
