/*
 * Shows recommended story collections as page rows. Each bind fills the cover, title, intro,
 * writer avatars and a subtitle made of an optional count badge and the story count, then attaches
 * per-row track data and the click listener. checkUserUpdate swaps in updated authors away from
 * the calling thread and refreshes only the rows that changed.
 */
package com.velvoto.crucio.feature.story.storyrecommend

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryRecommendPageBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import unnamed.BindingConsumer
import unnamed.DimenUtils
import unnamed.bindViewAndCallback
import unnamed.NumberFormatter
import unnamed.ProfileNavigator
import unnamed.StoryComposite
import unnamed.TextSpan
import unnamed.BackgroundSpan
import unnamed.UserBean

internal class StoryRecommendPageAdapter : PageRecyclerDiffAdapter3<StoryComposite, RecyclerView.ViewHolder>() {
    /** The page's track data (the tracker each row copies; the page sets it with setTrackInfo). */
    val pageTracker: unnamed.ParamsBuilder get() = trackInfo

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }

    /**
     * Copied onto each holder when it is bound, so a new value reaches only rows bound afterwards.
     */
    var listener: BindingConsumer? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StoryRecommendPageViewHolder(ItemStoryRecommendPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StoryRecommendPageViewHolder
        val item = getItem(position)
        // Each row builds its own track data from the page tracker through copyConfig, and
        // putCollectionStory below adds this row's collection, story and position to it.
        val trackInfo = DimenUtils.copyConfig(this.trackInfo)

        val collection = item.collection

        viewHolder.apply {
            binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collection.coverUuid))
            binding.titleView.text = collection.name
            binding.descView.text = item.getIntro()

            val writers = item.writers
            // A null and an empty writer list both hide the avatar row; otherwise writers without
            // an avatarUuid are left out of the avatars, while the author text still comes from
            // the item.
            if (!writers.isNullOrEmpty()) {
                binding.avatarListLayout.visibility = View.VISIBLE
                binding.avatarListView.setAvatars(ArrayList(writers.mapNotNull { user -> user.avatarUuid }))
                binding.avatarListText.text = item.getAuthorText()
            } else {
                binding.avatarListLayout.visibility = View.GONE
            }

            // Video items show a play count from clickCount and other items a like count from
            // likeCount, each only at 10000 or more: a clickCount of 12000 gives the formatted
            // play text, while 9999 gives null and no badge.
            val playCount: String? = if (item.isVideo()) {
                if (collection.clickCount >= 10000) {
                    itemView.context.getString(R.string.play_count_format, NumberFormatter.formatChineseCount(collection.clickCount))
                } else {
                    null
                }
            } else if (collection.likeCount >= 10000) {
                itemView.context.getString(R.string.like_count_format, NumberFormatter.formatChineseCount(collection.likeCount))
            } else {
                null
            }

            // The subtitle is the optional badge and two spaces, then the story count, frozen into
            // a SpannedString once built.
            binding.subtitleView.text = SpannedString(SpannableStringBuilder().apply {
                if (!playCount.isNullOrEmpty()) {
                    val span = BackgroundSpan(
                        TextSpan.TextConfig(textColor = 0xFFF85144.toInt(), textSize = DimenUtils.spToPx(10)),
                        BackgroundSpan.BackgroundConfig(
                            DimenUtils.dpToPx(8),
                            DimenUtils.dpToPx(6),
                            0x1AF85144,
                            minWidth = DimenUtils.dpToPx(48),
                            height = DimenUtils.dpToPx(16)
                        )
                    )

                    // Recording the length before appending makes the span cover exactly the count
                    // text; INCLUSIVE_EXCLUSIVE keeps the two spaces appended next outside the
                    // styled range.
                    val start = length
                    append(playCount)
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    append("  ")
                }

                val stringRes = if (collection.toBeContinued) R.string.story_count_to_be_continue_format else R.string.story_count_total_format
                append(itemView.context.getString(stringRes, collection.storyCount))
            })
        }

        trackInfo.putCollectionStory(collection, item.story, viewHolder.bindingAdapterPosition)

        viewHolder.binding.trackEventView.bindViewAndCallback(ProfileNavigator, viewHolder.binding.trackEventView, trackInfo)
        // The lambda reads the holder's listener at click time, so assigning it after setting the
        // click handler still takes effect.
        viewHolder.binding.root.setOnClickListener {
            viewHolder.listener?.invoke(item)
        }
        viewHolder.listener = listener
    }

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    /**
     * Returns a suspend lambda, and nothing is scanned until the caller runs it. The store is
     * captured first, and the scan over the data runs on workerDispatcher2. changePayload then
     * receives each index whose item's replaceAuthors returned true, with a null payload.
     */
    fun checkUserUpdate(users: Map<String, UserBean>): suspend () -> Unit = {
        val diffStore = store

        // Collect the positions of items whose authors were replaced by the updated users
        val positions = withContext(workerDispatcher2) {
            val positions = mutableSetOf<Int>()

            getData().forEachIndexed { index, item ->
                if (item.replaceAuthors(users)) {
                    positions.add(index)
                }
            }

            positions
        }

        diffStore.changePayload(positions, null)
    }
}
