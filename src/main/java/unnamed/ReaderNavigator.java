/*
 * Static entry points that open the story reader, role detail and video highlight screens from a
 * Context. Each method null-checks its required arguments with getClass, then hands off to
 * StoryLauncher, RoleDetail2Fragment's companion or VideoHighlightDetailActivity's companion. The
 * $default variants take a ReaderNavigator receiver, check that it is non-null and call the static
 * method.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;

public interface ReaderNavigator {

    public static void openVideoHighlightReader(Context context, VideoHighlightComposite highlightItem) {
        // getClass serves only as a null check, so a null context or item throws
        // NullPointerException before anything is launched.
        context.getClass();
        highlightItem.getClass();
        // The first three pending-action parameters stay null; only the detail tab tag
        // "VideoHighlight" is set.
        StoryLauncher.startCommonJump(context, highlightItem.getStory().getUuid(), Story3PendingAction.Companion.create(null, null, null, "VideoHighlight"));
    }

    public static void openStoryReader(Context context, StoryComposite composite, Story3PendingAction pendingAction) {
        context.getClass();
        composite.getClass();
        // pendingAction is passed through unchecked and may be null, which is what
        // openStoryReader$default supplies.
        StoryLauncher.openStory$default(context, composite, pendingAction, 8);
    }

    public static void openRoleDetail(Context context, String roleUuid, String source) {
        context.getClass();
        // fromStory and sourceUuid keep their defaults (false, null); roleUuid and source are
        // passed explicitly.
        RoleDetail2Fragment.Companion.launch(context, null, roleUuid, false, source, null);
    }

    public static void showVideoHighlight(Context context, VideoHighlightComposite highlightItem) {
        context.getClass();
        highlightItem.getClass();
        // The last two parameters are always null and false.
        VideoHighlightDetailActivity.Companion.startWithStory(context, highlightItem, null, false);
    }

    /**
     * The receiver is only null-checked; behaviour does not depend on which implementation is
     * passed.
     */
    public static void showVideoHighlight$default(ReaderNavigator readerNavigator, Context context, VideoHighlightComposite highlightItem) {
        readerNavigator.getClass();
        showVideoHighlight(context, highlightItem);
    }

    public static void openStoryReader$default(ReaderNavigator readerNavigator, Context context, StoryComposite composite) {
        readerNavigator.getClass();
        openStoryReader(context, composite, null);
    }
}
