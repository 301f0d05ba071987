package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;

/**
 * Static entry points that start story, role and highlight screens from any Context.
 */
public interface ReaderNavigator {

    public static void openVideoHighlightReader(Context context, HighlightItem highlightItem) {
        context.getClass();
        highlightItem.getClass();
        // Passing 7 as the default mask leaves the first three pending-action parameters at their
        // defaults and sets only the source tag "VideoHighlight".
        StoryLauncher.startCommonJump(context, highlightItem.story.uuid, Story3PendingAction.Companion.create$default(Story3PendingAction.Companion, null, null, null, "VideoHighlight", 7));
    }

    public static void openStoryReader(Context context, StoryComposite composite, Story3PendingAction pendingAction) {
        context.getClass();
        composite.getClass();
        // The 8 is the default-parameter mask for openStory. pendingAction may be null, as in
        // openStoryReader$default.
        StoryLauncher.openStory(context, composite, pendingAction, 8);
    }

    public static void openRoleDetail(Context context, String roleUuid, String source) {
        context.getClass();
        // The 40 (binary 101000) marks two parameters left at their defaults, while roleUuid and
        // source are passed explicitly.
        RoleDetail2Fragment.Companion.launch$default(RoleDetail2Fragment.Companion, context, null, roleUuid, false, source, null, 40);
    }

    public static void showVideoHighlight(Context context, HighlightItem highlightItem) {
        context.getClass();
        highlightItem.getClass();
        VideoHighlightDetailActivity.Companion.startWithStory(VideoHighlightDetailActivity.Companion, context, highlightItem, null, 12);
    }

    public static void showVideoHighlight$default(ReaderNavigator readerNavigator, Context context, HighlightItem highlightItem) {
        // The navigator argument is only null-checked. The call itself is static.
        readerNavigator.getClass();
        showVideoHighlight(context, highlightItem);
    }

    public static void openStoryReader$default(ReaderNavigator readerNavigator, Context context, StoryComposite composite) {
        readerNavigator.getClass();
        openStoryReader(context, composite, null);
    }
}
