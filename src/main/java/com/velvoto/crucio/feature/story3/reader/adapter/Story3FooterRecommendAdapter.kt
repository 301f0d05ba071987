/*
 * Renders the footer recommendation list of story cards (RecommendItem.Data) plus a "more" button
 * (RecommendItem.More), with items told apart by getKey for diffing. Set actionListener before
 * binding: both bind paths return early without it and leave the recycled view as it was.
 * statsTracker is optional. When it is set, each story card builds its own ParamsBuilder from it,
 * attaches that builder to the card's tracking view and passes it to the click callback. The
 * colours of the cards and the button come from each item's ColorTheme3.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import li.etc.skywidget.button.SkyStateThemeButton.Companion.setFillColorState
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStory3FooterRecommendMoreBinding
import com.velvoto.crucio.databinding.ItemStory3FooterRecommendStoryBinding
import unnamed.ColorTheme3
import unnamed.CommentItemData
import unnamed.ProfileNavigator
import unnamed.ParamsBuilder
import unnamed.StoryReaderCallbacks
import unnamed.Story3Colors

/**
 * Footer 推荐列表 Adapter
 *
 * 显示作品推荐列表 + 更多按钮
 */
class Story3FooterRecommendAdapter : ListAdapter<Story3FooterRecommendAdapter.RecommendItem, RecyclerView.ViewHolder>(
    DataClassDiffCallback { item: Story3FooterRecommendAdapter.RecommendItem -> item.getKey() }
) {

    // 统计参数构造器
    var statsTracker: ParamsBuilder? = null

    // 用户操作监听器
    var actionListener: StoryReaderCallbacks? = null

    // The layout resource id doubles as the view type, so onCreateViewHolder can compare against
    // it directly.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RecommendItem.Data -> R.layout.item_story3_footer_recommend_story
            is RecommendItem.More -> R.layout.item_story3_footer_recommend_more
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterRecommendStoryViewHolder -> {
                // If the holder and item types disagree, binding is skipped instead of throwing a
                // ClassCastException.
                val item = getItem(position) as? RecommendItem.Data ?: return
                bindStoryItem(holder, item)
            }

            is FooterRecommendMoreViewHolder -> {
                val item = getItem(position) as? RecommendItem.More ?: return
                bindMoreItem(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the story layout gets the "more" holder.
        return if (viewType == R.layout.item_story3_footer_recommend_story) {
            FooterRecommendStoryViewHolder(ItemStory3FooterRecommendStoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
        } else {
            FooterRecommendMoreViewHolder(ItemStory3FooterRecommendMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent))
        }
    }

    private fun bindStoryItem(holder: FooterRecommendStoryViewHolder, item: RecommendItem.Data) {
        val context = item.context
        // Each bind builds its own ParamsBuilder from statsTracker, so putCollectionStory below
        // writes into an instance for this card rather than into statsTracker itself.
        val params = if (statsTracker != null) ParamsBuilder(statsTracker!!) else null
        // With no listener, nothing below runs, so the cover, text, colours and click handler keep
        // whatever a previous bind set.
        val callback = actionListener ?: return
        val collection = context.collection
        val users = context.writers
        val binding = holder.binding
        val avatarListView = binding.avatarListView
        val cardLayout = binding.rootView
        binding.coverView.setImageURI(ApiUrl.Image.imageUrl(collection.coverUuid, holder.coverWidth))
        binding.titleView.text = collection.name
        binding.descView.text = collection.formattedIntro
        val story = context.story
        val usersLayout = binding.avatarListLayout
        // The avatar row is hidden only when there are no writers at all. Writers without an
        // avatarUuid are left out of the avatars but still make the row visible, showing
        // context.title as its text.
        if (users.isEmpty()) {
            usersLayout.visibility = View.GONE
        } else {
            usersLayout.visibility = View.VISIBLE
            avatarListView.setAvatars(ArrayList(users.mapNotNull { it.avatarUuid }))
            binding.avatarListText.text = context.title
        }
        // 短篇不显示话数
        binding.subtitleView.text = if (story.type in arrayOf("short_text")) {
            ""
        } else {
            (if (collection.toBeContinued) "更新至" else "共") + collection.storyCount + "话"
        }
        // Without stats, a click passes null params. With stats, the card's collection, story and
        // adapter position are recorded and bound to the tracking view first, and then the same
        // params go to the click callback.
        if (params == null) {
            cardLayout.setOnClickListener { callback.onRecommendStoryClick(item, null) }
        } else {
            params.putCollectionStory(collection, story, holder.bindingAdapterPosition)
            ProfileNavigator.bind(binding.trackEventView, params)
            cardLayout.setOnClickListener { callback.onRecommendStoryClick(item, params) }
        }
        val colorTheme = item.colorTheme
        val viewContext = cardLayout.context
        val cardColor = Story3Colors.SurfaceColors.color(viewContext, colorTheme)
        // Light-text themes get a white border tint (-1 is opaque white as an ARGB int), and other
        // themes get black, both set to alpha 25 of 255. The second colour is a fixed border
        // resource.
        avatarListView.applyBorderStyle(
            ColorUtils.setAlphaComponent(if (colorTheme.isLightText) -1 else -16777216, 25),
            ContextCompat.getColor(viewContext, R.color.story3_avatar_list_border)
        )
        cardLayout.applyCardColors(cardColor)
    }

    private fun bindMoreItem(holder: FooterRecommendMoreViewHolder, item: RecommendItem.More) {
        val callback = actionListener ?: return
        val button = holder.binding.rootView
        val themeColor = Story3Colors.SurfaceColors.color(button.context, item.colorTheme)
        // The "more" button fill is the theme surface colour at alpha 127, roughly half opacity,
        // with no second state colour.
        button.setFillColorState(ColorUtils.setAlphaComponent(themeColor, 127), null)
        button.updateTheme()
        button.setOnClickListener { callback.onRecommendMoreClick() }
    }

    /**
     * 推荐项目密封类
     */
    sealed class RecommendItem {
        /**
         * This is the identity key for DataClassDiffCallback: the story uuid for a card and a
         * fixed constant for the "more" item.
         */
        abstract fun getKey(): String

        /**
         * 推荐作品项
         */
        data class Data(val colorTheme: ColorTheme3, val context: CommentItemData) : RecommendItem() {
            override fun getKey(): String {
                return context.story.uuid
            }
        }

        /**
         * 查看更多项
         */
        data class More(val colorTheme: ColorTheme3) : RecommendItem() {
            override fun getKey(): String {
                return "recommend_more"
            }
        }
    }
}
