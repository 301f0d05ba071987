/*
 * Starts story screens from a Context. openStory and both common-jump methods store their optional
 * pending action in the static Story3PendingAction.cachedInstance before opening an activity, so
 * each call that gets that far replaces it, with null when no action is given. launchStoryActivity
 * picks the screen from the story's video flag and interaction type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai_if.reader.AIIFContainerActivity;
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository;
import com.velvoto.crucio.feature.ai_quest.ZalreViaContainerActivity;
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaDataRepository;
import com.velvoto.crucio.feature.others.CommonJumpActivity;
import com.velvoto.crucio.feature.story3.reader.Story3Activity;
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction;
import com.velvoto.crucio.feature.videostory.VideoStoryActivity;

import kotlin.collections.ArraysKt;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class StoryLauncher {
    public static final StoryLauncher INSTANCE = new StoryLauncher();

    private StoryLauncher() {
    }

    public static void openStory$default(Context context, StoryComposite storyComposite, Story3PendingAction story3PendingAction, int i) {
        // Mask bit 4 turns the pending action into null. The two-argument openStory sets it, and
        // the three-argument form passes 0.
        if ((i & 4) != 0) {
            story3PendingAction = null;
        }
        if (storyComposite == null || context == null) {
            return;
        }
        // Offline is checked before locked, so a collection that is both shows only the offline
        // toast. In either case nothing is stored or launched.
        if (storyComposite.getCollection().isOffline()) {
            ToastUtils.showToastFromResource(R.string.collection_offline_tips);
        } else if (storyComposite.getCollection().isLocked()) {
            ToastUtils.showToastFromResource(R.string.collection_locked_tips);
        } else {
            Story3PendingAction.Companion companion = Story3PendingAction.Companion;
            Story3PendingAction.cachedInstance = story3PendingAction;
            INSTANCE.getClass();
            // Uses no extra bundle and animation type 1.
            launchStoryActivity(context, storyComposite, null, 1);
        }
    }

    /** The call form callers use: the pending action is passed as is (may be null). */
    public static void openStory(Context context, StoryComposite storyComposite, Story3PendingAction story3PendingAction) {
        openStory$default(context, storyComposite, story3PendingAction, 0);
    }

    /** The pending action left out: it falls back to null, as openStory$default does for flag 4. */
    public static void openStory(Context context, StoryComposite storyComposite) {
        openStory$default(context, storyComposite, null, 4);
    }

    /**
     * Follows the same mask and storing rule as openStory$default, then lets CommonJumpActivity
     * start itself. Only a null context stops the call.
     */
    public static void openCommonJump(Context context, String str, Story3PendingAction story3PendingAction, int i) {
        if ((i & 4) != 0) {
            story3PendingAction = null;
        }
        if (context == null) {
            return;
        }
        Story3PendingAction.Companion companion = Story3PendingAction.Companion;
        Story3PendingAction.cachedInstance = story3PendingAction;
        CommonJumpActivity.Companion.getClass();
        CommonJumpActivity.Companion.start(context, str);
    }

    /**
     * Builds the intent through createIntent with a null third argument and starts it on this
     * context, instead of calling start.
     */
    public static void startCommonJump(Context context, String str, Story3PendingAction story3PendingAction) {
        if (context == null) {
            return;
        }
        Story3PendingAction.Companion companion = Story3PendingAction.Companion;
        Story3PendingAction.cachedInstance = story3PendingAction;
        CommonJumpActivity.Companion companion2 = CommonJumpActivity.Companion;
        context.startActivity(CommonJumpActivity.Companion.createIntent(context, str, null));
    }

    /**
     * The video flag wins over any interaction type. A type matching neither "ai_interactive" nor
     * "ai_interactive2", null included, falls through to Story3Activity.
     */
    public static void launchStoryActivity(Context context, StoryComposite storyComposite, Bundle bundle, int i) {
        Intent intent;
        // Throws NullPointerException on a null context or story, unlike the silent return in
        // openStory$default.
        context.getClass();
        storyComposite.getClass();
        StoryBean storyBean = storyComposite.getStory();
        if (storyBean.isVideoType()) {
            VideoStoryActivity.Companion.getClass();
            // Gets neither the animation type nor the story here; only the optional bundle below
            // adds extras.
            intent = new Intent(context, (Class<?>) VideoStoryActivity.class);
        } else if (ArraysKt.contains(new String[]{"ai_interactive"}, storyBean.getInteractionType())) {
            AIIFDataRepository.Companion.getClass();
            intent = new Intent(context, (Class<?>) AIIFContainerActivity.class);
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", i);
            Bundle bundle2 = new Bundle();
            Json json = JsonHolder.INSTANCE.json();
            json.getSerializersModule();
            // The story is serialized with the shared Json instance and stored as a string under
            // "bundle_story".
            bundle2.putString("bundle_story", json.encodeToString((SerializationStrategy) StoryComposite.Companion.serializer(), storyComposite));
            intent.putExtras(bundle2);
        } else if (ArraysKt.contains(new String[]{"ai_interactive2"}, storyBean.getInteractionType())) {
            ZalreViaDataRepository.Companion.getClass();
            intent = new Intent(context, (Class<?>) ZalreViaContainerActivity.class);
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", i);
            Bundle bundle3 = new Bundle();
            Json json2 = JsonHolder.INSTANCE.json();
            json2.getSerializersModule();
            bundle3.putString("bundle_story", json2.encodeToString((SerializationStrategy) StoryComposite.Companion.serializer(), storyComposite));
            intent.putExtras(bundle3);
        } else {
            Story3Activity.Companion.getClass();
            intent = Story3Activity.Companion.createIntent(context, storyBean, storyComposite.getCollection(), i);
        }
        // The caller's bundle is merged last, so a shared key such as "bundle_story" replaces the
        // value set above.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
