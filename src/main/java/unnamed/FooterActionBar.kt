package unnamed

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeStoryFooterButtonBarBinding
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2

/**
 * The story2 reader footer's interaction bar (like, comment, donate, share). A plain holder around
 * the included layout: Story2FooterBarViewHolder calls bind, refresh and applyColorTheme.
 */
class FooterActionBar(val binding: IncludeStoryFooterButtonBarBinding) {

    fun bind(storyComposite: StoryComposite, colorTheme: ColorTheme, callback: AdapterCallback?) {
        refresh(storyComposite, colorTheme, callback, false)

        // A zero or missing count shows the generic comment label instead of a number.
        val commentCount = storyComposite.xstory?.commentCount ?: 0
        binding.commentTextView.text = if (commentCount > 0) NumberFormatter.formatLargeNumber(commentCount.toLong(), "#.##") else App.getContext().getString(R.string.comment)
    }

    /** Rebinds the like button; the animation plays only when liked and [animate] is set. */
    fun refresh(storyComposite: StoryComposite, colorTheme: ColorTheme, callback: AdapterCallback?, animate: Boolean) {
        val xStoryBean = storyComposite.xstory ?: return
        val liked = xStoryBean.likeStatus > 0
        val likeCount = xStoryBean.likeCount
        val dimmedColor = ColorUtils.setAlphaComponent(StoryResource2.BubbleColorResolver.getInvertedColor(colorTheme), 102)
        val likedColor = ContextCompat.getColor(binding.root.context, com.velvoto.theme.R.color.accent1)
        binding.likeTextView.setTextColor(if (liked) likedColor else dimmedColor)
        binding.likeTextView.text = if (likeCount > 0) NumberFormatter.formatLargeNumber(likeCount.toLong(), "#.##") else App.getContext().getString(R.string.like_click)
        binding.likeIconView.isActivated = liked
        if (liked && animate) {
            binding.likeIconView.playAnimation()
        }
        binding.likeIconView.setOnClickListener {
            if (!AuthStore.instance.isLoggedIn()) {
                callback?.onLoginRequired()
                return@setOnClickListener
            }
            callback?.onFavoriteClick(liked)
        }
    }

    fun applyColorTheme(colorTheme: ColorTheme) {
        val windowOnColor = StoryResource2.BubbleColorResolver.getTextColor(binding.root.context, colorTheme)
        val invertColor = StoryResource2.BubbleColorResolver.getInvertedColor(colorTheme)
        // Alpha 12 of 255 for the card fill, 204 for icons and 102 for labels.
        val pressedColor = ColorUtils.setAlphaComponent(invertColor, 12)
        val iconColor = ColorUtils.setAlphaComponent(invertColor, 204)
        val tintList = ColorStateList.valueOf(iconColor)
        ImageViewCompat.setImageTintList(binding.commentIconView, tintList)
        ImageViewCompat.setImageTintList(binding.donateIconView, tintList)
        ImageViewCompat.setImageTintList(binding.shareIconView, tintList)
        binding.likeIconView.setNormalColor(iconColor)

        val textColor = ColorUtils.setAlphaComponent(invertColor, 102)
        binding.likeTextView.setTextColor(textColor)
        binding.commentTextView.setTextColor(textColor)
        binding.donateTextView.setTextColor(textColor)
        binding.shareTextView.setTextColor(textColor)

        binding.likeView.applyCardColors(windowOnColor, pressedColor)
        binding.commentView.applyCardColors(windowOnColor, pressedColor)
        binding.donateView.applyCardColors(windowOnColor, pressedColor)
        binding.shareView.applyCardColors(windowOnColor, pressedColor)
    }
}
