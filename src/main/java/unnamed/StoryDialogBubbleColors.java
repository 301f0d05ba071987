/*
 * Stateless lookup helpers that map a story color theme to drawable and color resource ids for
 * dialog bubbles and comments. Bubble backgrounds depend on bubble type, side and night mode, and
 * left bubbles in day mode also depend on the theme's color style. Bubble text colors depend only
 * on type and side. Comment colors depend on whether the theme is colorful and, for backgrounds,
 * on the comment count.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

import kotlin.jvm.internal.Intrinsics;

public final class StoryDialogBubbleColors {

    public static final StoryDialogBubbleColors INSTANCE = new StoryDialogBubbleColors();

    private StoryDialogBubbleColors() {
    }

    // bubbleType 0 selects the QQ bubbles, any other value the Weixin bubbles
    public static int getBubbleBackground(ColorTheme3 colorTheme3, int bubbleType, boolean isLeft) {
        Intrinsics.checkNotNullParameter(colorTheme3, "colorTheme3");
        Story3ColorStyle style = colorTheme3.getStyle();
        // Night mode is checked before style, so every style gets the same dark drawable at night,
        // and right bubbles ignore style entirely.
        boolean isNightUiActive = colorTheme3.isNightUiActive();
        if (bubbleType == 0) {
            if (isLeft) {
                if (isNightUiActive) {
                    return R.drawable.bg_story_dialog3_qq_left_dark;
                }
                // Styles other than YELLOW and GREEN fall back to the white left bubble.
                switch (style) {
                    case YELLOW:
                        return R.drawable.bg_story_dialog3_qq_left_yellow;
                    case GREEN:
                        return R.drawable.bg_story_dialog3_qq_left_green;
                    default:
                        return R.drawable.bg_story_dialog3_qq_left_white;
                }
            }
            if (isNightUiActive) {
                return R.drawable.bg_story_dialog3_qq_right_dark;
            }
            return R.drawable.bg_story_dialog3_qq_right_light;
        }
        // Example: bubbleType 1, right side, day mode returns the light right drawable of the
        // second set.
        if (isLeft) {
            if (isNightUiActive) {
                return R.drawable.bg_story_dialog3_weixin_left_dark;
            }
            switch (style) {
                case YELLOW:
                    return R.drawable.bg_story_dialog3_weixin_left_yellow;
                case GREEN:
                    return R.drawable.bg_story_dialog3_weixin_left_green;
                default:
                    return R.drawable.bg_story_dialog3_weixin_left_white;
            }
        }
        if (isNightUiActive) {
            return R.drawable.bg_story_dialog3_weixin_right_dark;
        }
        return R.drawable.bg_story_dialog3_weixin_right_light;
    }

    public static int getCommentBackgroundColor(Context context, ColorTheme3 colorTheme3, Long count) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorTheme3, "colorTheme3");
        // Unboxing throws NullPointerException on a null count, so callers must pass a value.
        long longValue = count;
        boolean isColorful = colorTheme3.isColorful();
        // More than 99 counts as hot: a count of 100 gets the hot background, and 99 gets the
        // normal one.
        if (longValue > 99L) {
            if (isColorful) {
                return ContextCompat.getColor(context, R.color.story3_comment_hot_background_colorful);
            }
            return ContextCompat.getColor(context, R.color.story3_comment_hot_background);
        }
        if (isColorful) {
            return ContextCompat.getColor(context, R.color.story3_comment_normal_background_colorful_black);
        }
        return ContextCompat.getColor(context, R.color.story3_comment_normal_background);
    }

    /**
     * Colorful themes get their own text color, and all other themes share one.
     */
    public static int getCommentTextColor(Context context, ColorTheme3 colorTheme3) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorTheme3, "colorTheme3");
        if (colorTheme3.isColorful()) {
            return ContextCompat.getColor(context, R.color.story3_comment_text_colorful);
        }
        return ContextCompat.getColor(context, R.color.story3_comment_text);
    }

    /**
     * The color depends only on bubble type and side, not on night mode or style.
     */
    public static int getBubbleTextColor(Context context, ColorTheme3 colorTheme3, int bubbleType, boolean isLeft) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(colorTheme3, "colorTheme3");
        if (bubbleType == 0) {
            if (isLeft) {
                return ContextCompat.getColor(context, R.color.story3_bubble_text_qq_left);
            }
            return ContextCompat.getColor(context, R.color.story3_bubble_text_qq_right);
        } else if (isLeft) {
            return ContextCompat.getColor(context, R.color.story3_bubble_text_weixin_left);
        } else {
            return ContextCompat.getColor(context, R.color.story3_bubble_text_weixin_right);
        }
    }
}
