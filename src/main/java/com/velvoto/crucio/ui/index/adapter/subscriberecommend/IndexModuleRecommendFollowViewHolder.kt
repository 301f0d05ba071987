/*
 * Shows one recommended user in a list row: avatar, formatted name, badges, a click and follower
 * count line, an optional signature, a follow button and up to three story covers. The adapter
 * creates the holder through `create`, then on each bind calls `setListener` before `bind`, so
 * story clicks use the adapter's current callback. `bind` fills the user block, the follow button
 * and the cover slots. The cover width comes from the screen width once, when the holder is built,
 * and is reused for every later bind.
 */
package com.velvoto.crucio.ui.index.adapter.subscriberecommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleRecommendFollowBinding
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.category.CategoryUsers
import app.image.ImageUrlBuilder
import unnamed.StoryComposite
import solnonex.UserNameFormatter
import app.user.UserProfile
import unnamed.DimenUtils
import density.DensityUtils
import screen.ScreenUtils
import unnamed.NumberFormatter

class IndexModuleRecommendFollowViewHolder(val binding: ItemIndexModuleRecommendFollowBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These three arrays run in parallel: index 0 to 2 picks the layout, cover image and title of
     * the same story slot.
     */
    private val itemLayouts = arrayOf(binding.storyLayout1, binding.storyLayout2, binding.storyLayout3)
    private val avatarViews = arrayOf(binding.storyCoverView1, binding.storyCoverView2, binding.storyCoverView3)
    private val nameViews = arrayOf(binding.storyNameView1, binding.storyNameView2, binding.storyNameView3)
    /**
     * Used both as the avatar request size and to reduce the width left over for the covers in
     * `init`.
     */
    private val avatarSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_44)

    private val itemWidth: Int

    private var listener: IndexSubscribeRecommendAdapter.Callback? = null

    init {
        val context = binding.root.context
        val screenWidth = ScreenUtils.getScreenSize(context).width
        // Screen width, less 48dp and one avatar, split three ways; for example 1080px, 48dp =
        // 144px at density 3 and a 132px avatar give (1080 - 144 - 132) / 3 = 268px for each
        // cover.
        val width = (screenWidth - DensityUtils.dpToPx(48) - avatarSize) / 3
        itemWidth = width
    }

    /**
     * The follower count passed here comes from the user, while the click count comes from the
     * recommendation item.
     */
    fun bind(recommend: CategoryUsers.UserItem, trackData: TrackData) {
        val userBean = recommend.user
        bindUserInfo(userBean, recommend.totalClickCount, userBean.followerCount)
        bindFollowButton(userBean, trackData)
        bindStoryCovers(recommend.storyComposites)
    }

    fun setListener(listener: IndexSubscribeRecommendAdapter.Callback?) {
        this.listener = listener
    }

    private fun bindUserInfo(userBean: UserProfile, totalClickCount: Long, fansCount: Long) {
        binding.avatarView.bindAvatar(userBean.getDecorationAvatarUrl(), userBean.avatarUuid, avatarSize)
        binding.nameView.text = UserNameFormatter.formatName(userBean)
        binding.badgesLayout.setUser(userBean)
        binding.countView.text = App.getContext().getString(R.string.user_module_total_click_count, NumberFormatter.formatCount(totalClickCount), NumberFormatter.formatCount(fansCount))

        val signatureView = binding.signatureView
        val signature = userBean.signature
        // A null or empty signature removes the view from the layout, so no blank line is left in
        // its place.
        if (signature.isNullOrEmpty()) {
            signatureView.visibility = View.GONE
        } else {
            signatureView.visibility = View.VISIBLE
            signatureView.text = userBean.signature
        }
    }

    private fun bindFollowButton(userBean: UserProfile, trackData: TrackData) {
        binding.followButton.setTrackData(trackData)
        binding.followButton.setFollowState(userBean)
    }

    /**
     * Only the first three stories are shown, because the loop walks the three slots and ignores
     * any stories past them.
     */
    private fun bindStoryCovers(bindStories: List<StoryComposite>?) {
        if (bindStories.isNullOrEmpty()) {
            itemLayouts.forEach {
                it.visibility = View.GONE
            }
        } else {
            itemLayouts.forEachIndexed { index, itemLayout ->
                val bindStory = bindStories.getOrNull(index)
                if (bindStory == null) {
                    // A missing story in a partly filled row hides its slot but keeps its space,
                    // so one story still takes a third of the row and does not stretch.
                    itemLayout.visibility = View.INVISIBLE
                } else {
                    itemLayout.visibility = View.VISIBLE
                    val coverImage = avatarViews[index]
                    val titleText = nameViews[index]

                    // The cover URL is requested at the width from `init`, not at the view's
                    // measured size.
                    val url = ImageUrlBuilder.buildImageUrl(bindStory.story.headerImageUrl, itemWidth)
                    coverImage.setImageURI(url)
                    titleText.text = bindStory.story.name

                    // The listener is read when the click happens, not when it is bound, so a
                    // later `setListener` call also affects covers that are already bound.
                    itemLayout.setOnClickListener {
                        listener?.getStoryClickCallback()?.invoke(bindStory)
                    }
                }
            }
        }
    }

    companion object Factory {
        /**
         * The view is not attached to `parent` here, because the RecyclerView adds item views
         * itself.
         */
        fun create(parent: ViewGroup): IndexModuleRecommendFollowViewHolder {
            val binding = ItemIndexModuleRecommendFollowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            val viewHolder = IndexModuleRecommendFollowViewHolder(binding)

            return viewHolder
        }
    }
}
