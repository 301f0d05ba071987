/*
 * Binds a story's like button and counter in the footer button bar. bind reads the like state and
 * count from the story's xstory. It colours the counter with the accent color when liked and a
 * dimmed theme color otherwise, shows either a formatted count or a prompt string, and attaches a
 * click listener that carries the current liked state. Each call to bind sets every piece again
 * from fresh data.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.databinding.IncludeStoryFooterButtonBarBinding;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;
import com.velvoto.crucio.feature.story.story.tools.StoryResource2;

public final class StoryFooterLikeBinder {

    public final IncludeStoryFooterButtonBarBinding binding;

    public StoryFooterLikeBinder(IncludeStoryFooterButtonBarBinding binding) {
        this.binding = binding;
    }

    public final void bind(StoryComposite story, ColorTheme type, StoryViewCallback callback, boolean needAnim) {
        XStoryBean xStoryBean = story.getXstory();
        // With no xstory nothing changes, so the views keep whatever the previous bind set.
        if (xStoryBean == null) {
            return;
        }
        boolean isLiked = xStoryBean.getLikeStatus() > 0;
        int likeCount = xStoryBean.getLikeCount();
        // Unliked state uses the theme's bottom bar color at reduced alpha.
        int dimmedColor = ColorUtils.setAlphaComponent(StoryResource2.BubbleColorResolver.getInvertedColor(type), 102);
        IncludeStoryFooterButtonBarBinding includeStoryFooterButtonBarBinding = this.binding;
        View root = includeStoryFooterButtonBarBinding.getRoot();
        View ivLike = includeStoryFooterButtonBarBinding.likeIconView;
        TextView textView = includeStoryFooterButtonBarBinding.likeTextView;
        int color = ContextCompat.getColor(root.getContext(), com.velvoto.theme.R.color.accent1);
        textView.setTextColor(isLiked ? color : dimmedColor);
        String strFormatLargeNumber;
        if (likeCount > 0) {
            // Counts above zero are formatted with the "#.##" pattern, and zero or negative counts
            // show the like prompt string instead.
            strFormatLargeNumber = NumberFormatter.formatLargeNumber(likeCount, "#.##");
        } else {
            strFormatLargeNumber = App.getContext().getString(R.string.like_click);
        }
        textView.setText(strFormatLargeNumber);
        // The activated state follows the liked flag on every bind, and the animation plays only
        // when the story is liked and the caller passes needAnim.
        ivLike.setActivated(isLiked);
        if (isLiked && needAnim) {
            includeStoryFooterButtonBarBinding.likeIconView.playAnimation();
        }
        // A new listener is made on each bind, so it always holds the liked flag from the latest
        // data.
        ivLike.setOnClickListener(new LoginGatedClickListener(callback, isLiked));
    }
}
