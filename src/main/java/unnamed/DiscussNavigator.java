/*
 * Static helpers open discussion screens from a context and a discussion composite: one shows the
 * detail page and the other opens the reader for the linked story. Both reject null arguments
 * through Kotlin parameter checks before navigating.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction;

import kotlin.jvm.internal.Intrinsics;

public interface DiscussNavigator {
    /**
     * 打开话题详情。
     */
    static void openDiscussDetail(Context context, DiscussComposite discussComposite) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(discussComposite, "discussComposite");
        DiscussDetail2Fragment.Companion.start(context, discussComposite, null);
    }

    /**
     * 打开关联故事的阅读器。
     */
    static void openDiscussStoryReader(Context context, DiscussComposite discussComposite) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(discussComposite, "discussComposite");
        // The pending action is tagged "Discussion" as its source, and its other three arguments
        // are null.
        StoryLauncher.openStory(context, discussComposite.getStoryComposite(), Story3PendingAction.Companion.create(null, null, null, "Discussion"));
    }
}
