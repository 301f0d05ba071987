/*
 * Collects customized-character values from a flow and, for each one, opens the change-avatar
 * fragment inside the container activity. Each emit builds a fragment transaction that replaces
 * the activity's fragment container and serializes the character into the arguments bundle. The
 * transaction is then added to the back stack, so pressing back returns to the previous screen.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class ChangeAvatarFragmentLauncher implements FlowCollector {
    public final VideoHighlightUgcContainerActivity activity;

    public ChangeAvatarFragmentLauncher(final VideoHighlightUgcContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        // The emitted value is cast without a check, so the flow must carry
        // VideoHighlightDraftCustomizedCharacter items.
        VideoHighlightDraftCustomizedCharacter character = (VideoHighlightDraftCustomizedCharacter) o;
        VideoHighlightUgcContainerActivity activity = this.activity;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setReorderingAllowed(true);
        int[] animations = FragmentAnimations.SLIDE;
        // The four array entries are passed in the order setCustomAnimations expects: enter, exit,
        // pop enter, then pop exit.
        transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
        int id = activity.getBinding().fragmentContainer.getId();
        // The character is handed to the fragment as JSON
        Bundle bundle = new Bundle();
        Json json = JsonHolder.json;
        json.getSerializersModule();
        // The character is stored under the bundle_json key, encoded with its generated
        // serializer.
        bundle.putString("bundle_json", json.encodeToString((SerializationStrategy) VideoHighlightDraftCustomizedCharacter.Companion.serializer(), character));
        transaction.replace(id, VideoHighlightUgcChangeAvatarFragment.class, bundle);
        // The back-stack entry is named after the fragment's class name.
        transaction.addToBackStack(VideoHighlightUgcChangeAvatarFragment.class.getName());
        transaction.commit();
        return Unit.INSTANCE;
    }
}
