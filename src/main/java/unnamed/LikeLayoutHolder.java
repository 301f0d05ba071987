/*
 * Wraps the binding of a shared like-and-reply row and sets it up for a comment.
 * bindReplyButton$default resolves omitted arguments from a bit mask, shows the row, hides the
 * more button, and labels and wires the reply area. It then shows the like area with its count,
 * activated state and heart, or hides that area when no like action is given. applyTheme recolours
 * the reply icon, reply text, like count, like view and more button from theme resources, and it
 * can run independently of binding.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.velvoto.crucio.R;

import com.velvoto.crucio.databinding.IncludeCommonLikeLayoutBinding;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;


import kotlin.jvm.functions.Function2;

import li.etc.skywidget.button.SkyStateThemeButton;

public final class LikeLayoutHolder {
    public final IncludeCommonLikeLayoutBinding binding;

    public LikeLayoutHolder(IncludeCommonLikeLayoutBinding includeCommonLikeLayoutBinding) {
        // getClass() acts as a null check here: a null binding throws NullPointerException.
        includeCommonLikeLayoutBinding.getClass();
        this.binding = includeCommonLikeLayoutBinding;
    }

    public static void bindReplyButton$default(LikeLayoutHolder likeLayoutHolder, CommentBean comment, Function2 likeAction, ClickAction clickAction, boolean animate, int mask) {
        // Bit 2 drops the like action, bit 4 the click action and bit 8 the animate flag. For
        // example, mask 6 clears both actions and keeps animate as passed.
        if ((mask & 2) != 0) {
            likeAction = null;
        }
        if ((mask & 4) != 0) {
            clickAction = null;
        }
        if ((mask & 8) != 0) {
            animate = false;
        }
        likeLayoutHolder.getClass();
        comment.getClass();
        IncludeCommonLikeLayoutBinding includeCommonLikeLayoutBinding = likeLayoutHolder.binding;
        View rootView = includeCommonLikeLayoutBinding.rootView;
        LikeV5AnimatedView likeV5AnimatedView = includeCommonLikeLayoutBinding.likeView;
        View replyLayout = includeCommonLikeLayoutBinding.replyLayout;
        rootView.getClass();
        rootView.setVisibility(View.VISIBLE);
        AppCompatImageView appCompatImageView = includeCommonLikeLayoutBinding.moreButton;
        appCompatImageView.getClass();
        appCompatImageView.setVisibility(View.GONE);
        replyLayout.getClass();
        replyLayout.setVisibility(View.VISIBLE);
        includeCommonLikeLayoutBinding.replyButton.setText(includeCommonLikeLayoutBinding.rootView.getContext().getString(R.string.comment_reply));
        // setOnClickListener(null) does not clear the clickable flag that an earlier listener set,
        // so the else branch clears it explicitly to stop a reused row from reacting to presses.
        if (clickAction != null) {
            replyLayout.setOnClickListener(clickAction);
        } else {
            replyLayout.setOnClickListener(null);
            replyLayout.setClickable(false);
        }
        View likeLayout = includeCommonLikeLayoutBinding.likeLayout;
        // With no like action, control skips this block and hides the whole like area at the end.
        if (likeAction != null) {
            likeLayout.getClass();
            likeLayout.setVisibility(View.VISIBLE);
            likeV5AnimatedView.setOnClickListener(new LikeClickListener(likeAction, comment, (byte) 10));
            Integer likeCount = Integer.valueOf(comment.getLikeCount());
            boolean liked = comment.getLiked();
            NumberFormatter.INSTANCE.getClass();
            String formatPositive = NumberFormatter.formatPositive(likeCount);
            SkyStateThemeButton skyStateThemeButton = includeCommonLikeLayoutBinding.likeCountButton;
            skyStateThemeButton.setText(formatPositive);
            // The count button is activated only for a liked comment, so its state colours from
            // applyTheme follow the liked flag.
            skyStateThemeButton.setActivated(liked);
            skyStateThemeButton.setVisibility(View.VISIBLE);
            // The animation plays only when animate is set and the comment is liked. Every other
            // case sets the static liked state, so unliking never animates.
            if (!animate || !liked) {
                likeV5AnimatedView.setLiked(liked);
                return;
            } else {
                likeV5AnimatedView.playAnimation();
                return;
            }
        }
        likeLayout.getClass();
        likeLayout.setVisibility(View.GONE);
    }

    /**
     * Applies colour and drawable resources to the views in this binding only, and it does not
     * touch click listeners or visibility.
     */
    public final void applyTheme() {
        IncludeCommonLikeLayoutBinding includeCommonLikeLayoutBinding = this.binding;
        AppCompatImageView appCompatImageView = includeCommonLikeLayoutBinding.replyIcon;
        ImageViewCompat.setImageTintList(appCompatImageView, ContextCompat.getColorStateList(appCompatImageView.getContext(), com.velvoto.theme.R.color.fade_black_20_daynight));
        SkyStateThemeButton skyStateThemeButton = includeCommonLikeLayoutBinding.replyButton;
        skyStateThemeButton.getClass();
        SkyStateThemeButton.applyTextColor(skyStateThemeButton, com.velvoto.theme.R.color.theme_text_40);
        SkyStateThemeButton skyStateThemeButton2 = includeCommonLikeLayoutBinding.likeCountButton;
        skyStateThemeButton2.getClass();
        // refreshState on the next line runs after the state colours are applied to this button.
        SkyStateThemeButton.applyStateTextColor(skyStateThemeButton2, com.velvoto.theme.R.color.theme_text_40, com.velvoto.theme.R.color.accent1, 60);
        skyStateThemeButton2.refreshState();
        includeCommonLikeLayoutBinding.likeView.applyTheme();
        AppCompatImageView appCompatImageView2 = includeCommonLikeLayoutBinding.moreButton;
        appCompatImageView2.setBackground(ContextCompat.getDrawable(appCompatImageView2.getContext(), com.velvoto.theme.R.drawable.theme_bg_button_borderless_icon));
        ImageViewCompat.setImageTintList(appCompatImageView2, ContextCompat.getColorStateList(appCompatImageView2.getContext(), com.velvoto.theme.R.color.fade_black_20_daynight));
    }
}
