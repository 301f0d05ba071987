/*
 * Binds adaptation cards (AdaptationComposite) for a looping horizontal list. setItems keeps only
 * AdaptationComposite elements and hands them to updateItems. Each bind sends the adapter position
 * through toRealPosition before indexing items, then fills the card from the nested story
 * composite. The host sets currentWidth, which sizes every card, and clickListener, which receives
 * the bound StoryComposite. isSelectable, cardWidth, isDarkTheme and pinnedPosition are only held
 * here for the host to set or read.
 */
package com.velvoto.crucio.feature.story.storydetail.about.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryDetailAdaptationBinding
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailAdaptationViewHolder
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter2
import unnamed.AdaptationComposite
import unnamed.ResultCallback6
import unnamed.dpToPx
import unnamed.ColorLuminance

class StoryDetailAdaptationAdapter : LoopRecyclerAdapter2<AdaptationComposite, RecyclerView.ViewHolder>() {
    var isSelectable = false
    var clickListener: ResultCallback6? = null
    /**
     * The card width for wide screens; the AIIF detail adaptations component copies it into
     * currentWidth, which alone decides the item width.
     */
    val cardWidth = dpToPx(420)
    /**
     * Width every card is given on bind; -1 (MATCH_PARENT) makes each card fill the list and
     * switches the side margins to the large value.
     */
    var currentWidth = -1
    private val marginLarge = dpToPx(20)
    private val marginSmall = dpToPx(10)

    /** The theme the rows were last bound for; the section rebinds every row when it flips. */
    var isDarkTheme = false

    /** A list position the host pins the cards to (no paging indicator); -1 = none. */
    var pinnedPosition = -1

    /** Replaces the adaptations shown (elements of any other type are skipped). */
    fun setItems(list: List<*>) {
        // Example: a list of [AdaptationComposite a, String s, null] becomes [a], so mixed lists
        // never reach the cast in items.
        updateItems(list.filterIsInstance<AdaptationComposite>().toMutableList())
    }

    /** This adapter as the looping list takes it. */
    fun loopAdapter(): LoopRecyclerAdapter2<AdaptationComposite, RecyclerView.ViewHolder> = this

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StoryDetailAdaptationViewHolder
        // The params are rewritten only when the width changed, so a recycled card already at
        // currentWidth is not laid out again. Margins are set only in this branch, so they stay
        // tied to the width: 20dp per side at -1, 10dp per side at any fixed width.
        if (viewHolder.itemView.layoutParams.width != currentWidth) {
            viewHolder.itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = currentWidth
                if (currentWidth == -1) {
                    leftMargin = marginLarge
                    rightMargin = marginLarge
                } else {
                    leftMargin = marginSmall
                    rightMargin = marginSmall
                }
            }
        }
        // The position goes through toRealPosition first; items is indexed only with that result.
        val composite = items[toRealPosition(position)]
        // The listener is captured at bind time
        val listener = clickListener
        val storyComposite = composite.storyComposite
        viewHolder.binding.apply {
            val story = storyComposite.story
            coverView.setImageURI(ApiUrl.Image.avatarUrl(viewHolder.sizePx, storyComposite.collection.coverUuid))
            storyTitleView.text = storyComposite.collection.name

            val adaptation = composite.adaptation
            val subscriptElement = adaptation.subscript
            // A null subscript hides the badge; a non-null one overwrites text, text color and
            // background, so a recycled card keeps nothing from its last row.
            if (subscriptElement == null) {
                subtitleView.isVisible = false
            } else {
                subtitleView.isVisible = true
                // A gradient's start color is preferred over the plain color, so the badge fill is
                // always one solid color.
                val color = ColorLuminance.parseColor(subscriptElement.gradient?.startRgba ?: subscriptElement.color)
                subtitleView.text = subscriptElement.text
                subtitleView.setTextColor(ColorLuminance.parseColor(subscriptElement.textColor))
                val shape = GradientDrawable().apply {
                    setColor(color)
                    cornerRadius = viewHolder.cornerRadius
                }
                subtitleView.background = shape
            }

            // Null or empty writers hide both the avatar row and the author text together.
            if (storyComposite.writers.isNullOrEmpty()) {
                avatarListView.isVisible = false
                authorTextView.isVisible = false
            } else {
                avatarListView.isVisible = true
                authorTextView.isVisible = true
                // Writers with no avatarUuid are dropped, so the avatar count can be lower than
                // the writer count.
                avatarListView.setAvatars(ArrayList(storyComposite.writers.mapNotNull { u -> u.avatarUuid }))
                authorTextView.text = storyComposite.authorText
            }

            // An empty or null recommendation falls back to a fixed text chosen by
            // interactionType; any other type leaves null, which clears the title.
            val recommendation = if (adaptation.recommendation.isNullOrEmpty()) {
                when (story.interactionType) {
                    "audio" -> "同名改编语音番"
                    "ai_interactive", "ai_interactive2" -> "同名改编互动番"
                    else -> null
                }
            } else {
                adaptation.recommendation
            }
            titleView.text = recommendation
            // The click passes the story composite, not the adaptation composite bound here.
            root.setOnClickListener { listener?.onResult(storyComposite) }

            // Card colors and view styles are reapplied on every bind, after the data is set.
            rootView.setCardColors(R.color.story_detail_card, null)
            storyTitleView.refreshStyle()
            avatarListView.refreshBorderStyle()
            authorTextView.refreshStyle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StoryDetailAdaptationViewHolder(ItemStoryDetailAdaptationBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
