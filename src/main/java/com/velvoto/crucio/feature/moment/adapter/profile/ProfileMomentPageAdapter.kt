/*
 * Turns a paged list of ProfileMomentModel rows into five kinds of moment cards, plus a fallback
 * for anything else. getItemViewType maps each row's MomentFeedItem subtype to a layout id, and
 * onCreateViewHolder maps that id back to the matching holder class. bindWithPayloads then casts
 * the row to the subtype that holder expects and binds its header, content and footer. Each card
 * gets click and long-click handlers only while its moment and content are available, and edit
 * mode moves the avatar and sign area over to reveal selection controls. The attached RecyclerView
 * is kept in a public field between attach and detach.
 */
package com.velvoto.crucio.feature.moment.adapter.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileMomentSignBinding
import com.velvoto.crucio.databinding.ItemProfileMomentFeedAiCharacterBinding
import com.velvoto.crucio.databinding.ItemProfileMomentFeedDiscussBinding
import com.velvoto.crucio.databinding.ItemProfileMomentFeedNewMomentBinding
import com.velvoto.crucio.databinding.ItemProfileMomentFeedStoryHighlightBinding
import com.velvoto.crucio.databinding.ItemProfileMomentStoryBinding
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentAiCharacter2ViewHolder
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentDiscuss2ViewHolder
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentNewMoment2ViewHolder
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentStory2ViewHolder
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentVideoHighlight2ViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.AiCharacterClickListener
import unnamed.DiscussClickListener
import unnamed.MomentConfig
import unnamed.MomentFeedItem
import unnamed.MomentScrollToggle
import unnamed.MomentStoryClickListener
import unnamed.MomentVideoClickListener
import unnamed.NewMomentClickListener
import unnamed.ProfileMomentModel
import unnamed.ProfileMomentHeaderPresenter
import unnamed.ProfileMomentRefreshTask
import unnamed.DiscussTarget
import unnamed.MultiClickListener
import unnamed.LongClickDispatcher
import unnamed.ToastUtils

/**
 * Paging adapter for profile moment rows. Each row's view type is its layout resource id, and
 * bindWithPayloads does all of the binding.
 */
class ProfileMomentPageAdapter(
    private val config: MomentConfig,
    private val callback: DiscussTarget
) : SkyPagingAdapter<ProfileMomentModel, RecyclerView.ViewHolder>(
    ProfileMomentModelDiffCallback()
) {

    @JvmField var recyclerView: RecyclerView? = null

    /**
     * Left empty on purpose. Binding happens in bindWithPayloads, which also sees the
     * payloads; code added here would only add to that work.
     */
    override fun bindItem(item: ProfileMomentModel, holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * Binds every row kind. The when dispatches on the holder's class, not on the model. The cast
     * in each branch relies on getItemViewType and onCreateViewHolder having paired the model
     * subtype with that holder; a mismatch would throw ClassCastException. An
     * UnsupportedViewHolder matches no branch and gets no binding.
     */
    override fun bindWithPayloads(
        item: ProfileMomentModel,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Row flags are read once up front. Each branch passes them to its header, content, footer
        // and to adjustLayout.
        val param = item.model
        val isLast = item.isLast
        val isFirst = item.isFirst
        val selected = item.isSelected
        val editMode = item.isSelectedMode
        val isSticky = item.isSticky
        // True only when the first payload is the Int 1. A full bind has empty payloads, so
        // firstOrNull gives null and this is false. Only the new-moment and discuss content
        // holders take this flag.
        val isExpandedChanged = payloads.firstOrNull() == 1

        // The DiscussTarget callback is what the content holders and click listeners receive as
        // their context.
        val context = callback

        when (holder) {
            is ProfileMomentNewMoment2ViewHolder -> {
                // After the cast, param is smart-cast to MomentEntry for the rest of this branch,
                // since it is a local val.
                holder.headerHolder.bind(param as MomentFeedItem.MomentEntry, isSticky)
                holder.contentHolder.bind(param, context, isSticky, isExpandedChanged)

                // Holders are recycled, so listeners from an earlier row must be cleared here.
                // Otherwise an unavailable moment would still react to taps set for a different
                // item.
                if (!param.moment.available) {
                    holder.binding.rootView.setOnClickListener(null)
                    holder.binding.rootView.setOnLongClickListener(null)
                } else {
                    holder.binding.rootView.setOnClickListener(NewMomentClickListener(context, param, 1))
                    holder.binding.rootView.setOnLongClickListener(
                        LongClickDispatcher(
                            holder,
                            9
                        )
                    )
                }

                val newView = holder.binding.newView
                val signLayout = holder.binding.signLayout
                val selectView = holder.binding.selectView

                // Each branch builds this from the adapter, the current row and its own index, 0
                // to 4 in branch order. It is rebuilt on every bind so the newView click acts on
                // this row and not on a row the holder showed before.
                val clickLock = ProfileMomentRefreshTask(
                    this,
                    item,
                    0
                )

                newView.setOnClickListener(MultiClickListener(clickLock, 23))
                // The expand listener is replaced on every bind so it refers to this holder. The
                // new-moment, discuss and video-highlight branches each attach one to their own
                // expandable view, with indices 0, 1 and 2.
                val listener = MomentScrollToggle(this, holder, 0)
                holder.contentHolder.binding.momentExpandableView.setOnExpandStateChangeListener(listener)

                // The holder's avatarSize, as a float, is the translationX used when edit mode is
                // on.
                adjustLayout(holder.binding.avatarContainer, holder.avatarSize.toFloat(), editMode, selectView, newView, signLayout, selected)

                // Both footer calls run on every bind, so a recycled footer never keeps an old
                // first or last state.
                holder.footerHolder.bindFirst(isFirst)
                holder.footerHolder.bindLast(isLast)
            }

            is ProfileMomentAiCharacter2ViewHolder -> {
                (holder.lazyAvatar.value as ProfileMomentHeaderPresenter).bind(param as MomentFeedItem.ReactionItem, isSticky)
                // Unlike the new-moment and discuss branches, this content bind takes no
                // expand-change flag.
                holder.contentHolder.bind(param, context, isSticky)

                val newView = holder.binding.newView
                val signLayout = holder.binding.signLayout
                val selectView = holder.binding.selectView
                val likeView = holder.binding.rootView

                val clickLock = ProfileMomentRefreshTask(
                    this,
                    item,
                    1
                )

                newView.setOnClickListener(MultiClickListener(clickLock, 21))

                val story = param.storyComposite
                // isInternalDeleted != true treats a null flag as not deleted. So a story is
                // blocked only when the flag is explicitly true, or when the moment is unavailable
                // or the story is missing.
                if (param.moment.available && story != null && story.isInternalDeleted != true) {
                    // This is the only branch that also toggles isEnabled on the root view. It
                    // turns it on here and off in the else branch, so a recycled root never keeps
                    // the other state.
                    likeView.isEnabled = true
                    likeView.setOnClickListener(
                        AiCharacterClickListener(
                            context,
                            story,
                            1
                        )
                    )
                    val lockHolder = LongClickDispatcher(holder, 7)
                    likeView.setOnLongClickListener(lockHolder)
                } else {
                    likeView.isEnabled = false
                    likeView.setOnClickListener(null)
                    likeView.setOnLongClickListener(null)
                }

                adjustLayout(holder.binding.avatarContainer, holder.avatarSize.toFloat(), editMode, selectView, newView, signLayout, selected)

                holder.footerHolder.bindFirst(isFirst)
                holder.footerHolder.bindLast(isLast)
            }

            is ProfileMomentStory2ViewHolder -> {
                holder.headerHolder.bind(param as MomentFeedItem.StoryItem, isSticky)
                holder.contentHolder.bind(param, context, isSticky)

                val newView = holder.binding.newView
                val signLayout = holder.binding.signLayout
                val selectView = holder.binding.selectView
                val likeView = holder.binding.rootView

                val clickLock = ProfileMomentRefreshTask(
                    this,
                    item,
                    2
                )

                newView.setOnClickListener(MultiClickListener(clickLock, 24))

                val story = param.storyComposite
                // Only availability and a non-null story are checked here. There is no deleted
                // flag, and isEnabled is left untouched.
                if (param.moment.available && story != null) {
                    likeView.setOnClickListener(
                        MomentStoryClickListener(
                            context,
                            story,
                            1
                        )
                    )
                    val lockHolder =
                        LongClickDispatcher(holder, 10)
                    likeView.setOnLongClickListener(lockHolder)
                } else {
                    likeView.setOnClickListener(null)
                    likeView.setOnLongClickListener(null)
                }

                adjustLayout(holder.binding.avatarContainer, holder.avatarSize.toFloat(), editMode, selectView, newView, signLayout, selected)

                holder.footerHolder.bindFirst(isFirst)
                holder.footerHolder.bindLast(isLast)
            }

            is ProfileMomentDiscuss2ViewHolder -> {
                holder.headerHolder.bind(param as MomentFeedItem.DiscussItem, isSticky)
                holder.contentHolder.bind(param, context, isSticky, isExpandedChanged)

                val newView = holder.binding.newView
                val signLayout = holder.binding.signLayout
                val selectView = holder.binding.selectView
                val likeView = holder.binding.rootView

                val clickLock = ProfileMomentRefreshTask(
                    this,
                    item,
                    3
                )

                newView.setOnClickListener(MultiClickListener(clickLock, 22))
                val listener = MomentScrollToggle(this, holder, 1)
                holder.contentHolder.binding.discussExpandable.setOnExpandStateChangeListener(listener)

                val story = param.discussComposite
                val discuss = story?.discuss
                // All four must hold before the card becomes clickable: the moment is available,
                // the composite exists, its discuss exists, and that discuss is available. If any
                // one fails, both listeners are cleared.
                if (param.moment.available && story != null && discuss != null && discuss.available) {
                    likeView.setOnClickListener(
                        DiscussClickListener(
                            context,
                            story,
                            2
                        )
                    )
                    val lockHolder =
                        LongClickDispatcher(holder, 8)
                    likeView.setOnLongClickListener(lockHolder)
                } else {
                    likeView.setOnClickListener(null)
                    likeView.setOnLongClickListener(null)
                }

                adjustLayout(holder.binding.avatarContainer, holder.avatarSize.toFloat(), editMode, selectView, newView, signLayout, selected)

                holder.footerHolder.bindFirst(isFirst)
                holder.footerHolder.bindLast(isLast)
            }

            is ProfileMomentVideoHighlight2ViewHolder -> {
                holder.headerHolder.bind(param as MomentFeedItem.VideoHighlightItem, isSticky)
                holder.contentHolder.bind(param, context, isSticky)

                val newView = holder.binding.newView
                val signLayout = holder.binding.signLayout
                val selectView = holder.binding.selectView
                val likeView = holder.binding.rootView

                val clickLock = ProfileMomentRefreshTask(
                    this,
                    item,
                    4
                )

                newView.setOnClickListener(MultiClickListener(clickLock, 25))

                val story = param.highlightComposite
                val videoHighlight = story?.highlight
                // Like the discuss branch, this requires the moment, the composite, its highlight,
                // and that highlight's isAvailable to all be present and true.
                if (param.moment.available && story != null && videoHighlight != null && videoHighlight.isAvailable) {
                    likeView.setOnClickListener(
                        MomentVideoClickListener(
                            context,
                            story,
                            2
                        )
                    )
                    val lockHolder =
                        LongClickDispatcher(holder, 11)
                    likeView.setOnLongClickListener(lockHolder)
                } else {
                    likeView.setOnClickListener(null)
                    likeView.setOnLongClickListener(null)
                }

                // Unlike the other branches, this one attaches the expand listener after the click
                // handlers. The two are independent, so the order does not matter.
                val listener = MomentScrollToggle(this, holder, 2)
                holder.contentHolder.binding.expandableTextView.setOnExpandStateChangeListener(listener)

                adjustLayout(holder.binding.avatarContainer, holder.avatarSize.toFloat(), editMode, selectView, newView, signLayout, selected)

                holder.footerHolder.bindFirst(isFirst)
                holder.footerHolder.bindLast(isLast)
            }
        }
    }

    /**
     * Returns a layout resource id as the view type. onCreateViewHolder compares against the same
     * ids, so the two when chains must stay in step. Any model outside the five subtypes maps to
     * item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val moment = item.model

        // For example, a DiscussItem row yields item_profile_moment_feed_discuss. That id then
        // selects ProfileMomentDiscuss2ViewHolder, which bindWithPayloads routes to the discuss
        // branch.
        return when (moment) {
            is MomentFeedItem.MomentEntry -> R.layout.item_profile_moment_feed_new_moment
            is MomentFeedItem.DiscussItem -> R.layout.item_profile_moment_feed_discuss
            is MomentFeedItem.ReactionItem -> R.layout.item_profile_moment_feed_ai_character
            is MomentFeedItem.StoryItem -> R.layout.item_profile_moment_story
            is MomentFeedItem.VideoHighlightItem -> R.layout.item_profile_moment_feed_story_highlight
            else -> R.layout.item_unsupported
        }
    }

    /**
     * Each known layout id gets its generated binding, inflated against the parent, and a holder
     * that also receives the adapter's MomentConfig.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val config = config
        if (viewType == R.layout.item_profile_moment_feed_new_moment) {
            val binding = ItemProfileMomentFeedNewMomentBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfileMomentNewMoment2ViewHolder(binding, config)
        } else if (viewType == R.layout.item_profile_moment_feed_discuss) {
            val binding = ItemProfileMomentFeedDiscussBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfileMomentDiscuss2ViewHolder(binding, config)
        } else if (viewType == R.layout.item_profile_moment_feed_ai_character) {
            val binding = ItemProfileMomentFeedAiCharacterBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfileMomentAiCharacter2ViewHolder(binding, config)
        } else if (viewType == R.layout.item_profile_moment_story) {
            val binding = ItemProfileMomentStoryBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfileMomentStory2ViewHolder(binding, config)
        } else if (viewType == R.layout.item_profile_moment_feed_story_highlight) {
            val binding = ItemProfileMomentFeedStoryHighlightBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfileMomentVideoHighlight2ViewHolder(binding, config)
        }

        // Reached by item_unsupported and by any id not matched above, so an unknown model shows a
        // placeholder instead of crashing.
        return UnsupportedViewHolder.create(parent)
    }

    /**
     * 调整合适的布局
     */
    private fun adjustLayout(avatarContainer: View,
                             offset: Float,
                             editMode: Boolean,
                             selectView: View,
                             newView: View,
                             signLayout: IncludeProfileMomentSignBinding,
                             selected: Boolean) {
        // In edit mode, the avatar and the sign row shift by the same offset. The selection marker
        // and newView appear, and the marker's activated state shows whether this row is selected.
        if (editMode) {
            avatarContainer.translationX = offset
            signLayout.rootView.translationX = offset

            selectView.visibility = View.VISIBLE
            newView.visibility = View.VISIBLE
            selectView.isActivated = selected
        } else {
            // Translation is reset to 0 and the controls hidden on every non-edit bind. A recycled
            // view would otherwise stay shifted from an earlier edit-mode row. isActivated is not
            // reset, but the marker is GONE here.
            avatarContainer.translationX = 0f
            signLayout.rootView.translationX = 0f

            selectView.visibility = View.GONE
            newView.visibility = View.GONE
        }
    }


    /**
     * 修改动态
     */
    fun editMoment(model: ProfileMomentModel) {
        // Editability is checked first. A non-editable moment only gets a toast and goes no
        // further, whatever the selection mode.
        val param = model.model
        if (!param.moment.editable) {
            ToastUtils.showToast("该动态无法编辑哦～")
            return
        }

        // An editable moment reaches the callback only while its row is in selected mode. Outside
        // that mode the call does nothing.
        if (model.isSelectedMode) {
            callback.onMomentEditClick(param)
        }
    }

    /**
     * super runs first so the base paging adapter finishes its own attach handling before the
     * field is set.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    /**
     * Clearing the reference on detach keeps the adapter from holding a RecyclerView it no longer
     * serves.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        this.recyclerView = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
