/*
 * Maps a color theme, a dialog style flag and a bubble side to drawable and color resource IDs for
 * story chat dialogs. Each static method reads night mode from ColorTheme, plus either its style
 * or its colorful flag, and walks nested branches to one fixed resource. Colors that differ only
 * between day and night go through StoryResource2.pickColor with both IDs and the night flag,
 * while colorful-theme colors are resolved directly with ContextCompat. The class keeps no state
 * and its methods need no call order.
 */
package com.velvoto.crucio.feature.story.story.tools;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;

public final class StoryDialogTheme {
    public static final StoryDialogTheme instance = new StoryDialogTheme();

    /**
     * The private constructor leaves the static instance field as the only object of this class.
     */
    private StoryDialogTheme() {
    }

    // dialogStyle 为 0 时使用 QQ 样式，否则使用微信样式
    @DrawableRes
    public static int getBubbleDrawable(ColorTheme colorTheme, int dialogStyle, boolean isLeft) {
        // The theme style only matters for left bubbles in day mode; every other branch ignores
        // it.
        var style = colorTheme.getStyle();
        var isNight = colorTheme.isNightUiActive();

        if (dialogStyle == 0) {
            if (isLeft) {
                // Night mode wins over the style, so a YELLOW or GREEN theme still gets the dark
                // left bubble at night.
                if (isNight) {
                    return R.drawable.bg_story_dialog3_qq_left_dark;
                } else {
                    return switch (style) {
                        case YELLOW -> R.drawable.bg_story_dialog3_qq_left_yellow;
                        case GREEN -> R.drawable.bg_story_dialog3_qq_left_green;
                        // Any style other than YELLOW or GREEN falls back to the white bubble.
                        default -> R.drawable.bg_story_dialog3_qq_left_white;
                    };
                }
            } else {
                if (isNight) {
                    return R.drawable.bg_story_dialog3_qq_right_dark;
                } else {
                    // Right bubbles have only a light and a dark variant, whatever the theme
                    // style.
                    return R.drawable.bg_story_dialog3_qq_right_light;
                }
            }
        } else {
            // Any nonzero dialogStyle, such as 1 or -1, takes this branch.
            if (isLeft) {
                if (isNight) {
                    return R.drawable.bg_story_dialog3_weixin_left_dark;
                } else {
                    return switch (style) {
                        case YELLOW -> R.drawable.bg_story_dialog3_weixin_left_yellow;
                        case GREEN -> R.drawable.bg_story_dialog3_weixin_left_green;
                        default -> R.drawable.bg_story_dialog3_weixin_left_white;
                    };
                }
            } else {
                if (isNight) {
                    return R.drawable.bg_story_dialog3_weixin_right_dark;
                } else {
                    return R.drawable.bg_story_dialog3_weixin_right_light;
                }
            }
        }
    }

    @ColorInt
    public static int getCommentBackground(@NonNull Context context, @NonNull ColorTheme colorTheme, Long commentCount) {
        boolean isNight = colorTheme.isNightUiActive();
        // Unboxing the Long means commentCount must be non-null, or a NullPointerException is
        // thrown here.
        long count = commentCount;
        boolean isColorful = colorTheme.isColorful();

        // The threshold is strict: 99 comments get the normal background and 100 get the hot one.
        if (count > 99L) {
            // A colorful theme uses a single color with no day or night variant, so the night flag
            // is ignored on this path.
            if (isColorful) {
                return ContextCompat.getColor(context, R.color.story_dialog_comment_hot_background_colorful);
            } else {
                return StoryResource2.INSTANCE.pickColor(context,
                    R.color.story_dialog_comment_hot_background_day,
                    R.color.story_dialog_comment_hot_background_night,
                    isNight
                );
            }
        } else {
            if (isColorful) {
                // The colorful normal case uses its own resource, separate from the colorful hot
                // color above.
                return ContextCompat.getColor(context, R.color.story_dialog_comment_normal_background_colorful_black);
            } else {
                return StoryResource2.INSTANCE.pickColor(context,
                    R.color.story_dialog_comment_normal_background_day,
                    R.color.story_dialog_comment_normal_background_night,
                    isNight
                );
            }
        }
    }

    @ColorInt
    public static int getCommentTextColor(@NonNull Context context, @NonNull ColorTheme colorTheme) {
        // The colorful check comes first, so a colorful theme keeps the same text color in night
        // mode.
        if (colorTheme.isColorful()) {
            return ContextCompat.getColor(context, R.color.story_dialog_comment_text_colorful);
        } else {
            return StoryResource2.INSTANCE.pickColor(context,
                R.color.story_dialog_comment_text_day,
                R.color.story_dialog_comment_text_night,
                colorTheme.isNightUiActive()
            );
        }
    }

    @ColorInt
    public static int getMessageTextColor(Context context, ColorTheme colorTheme, int dialogStyle, boolean isLeft) {
        // Text color depends only on dialog style, side and night mode; unlike the bubble, it
        // ignores the theme style and colorful flag.
        boolean isNight = colorTheme.isNightUiActive();

        if (dialogStyle == 0) {
            if (isLeft) {
                return StoryResource2.INSTANCE.pickColor(context,
                    R.color.story_dialog_message_qq_bubble_text_left_day,
                    R.color.story_dialog_message_qq_bubble_text_left_night,
                    isNight
                );
            } else {
                return StoryResource2.INSTANCE.pickColor(context,
                    R.color.story_dialog_message_qq_bubble_text_right_day,
                    R.color.story_dialog_message_qq_bubble_text_right_night,
                    isNight
                );
            }
        } else {
            if (isLeft) {
                return StoryResource2.INSTANCE.pickColor(context,
                    R.color.story_dialog_message_weixin_bubble_text_left_day,
                    R.color.story_dialog_message_weixin_bubble_text_left_night,
                    isNight);
            } else {
                return StoryResource2.INSTANCE.pickColor(context,
                    R.color.story_dialog_message_weixin_bubble_text_right_day,
                    R.color.story_dialog_message_weixin_bubble_text_right_night,
                    isNight
                );
            }
        }
    }
}
