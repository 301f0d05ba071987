/*
 * Binds the body of a discussion entry in a moment row: the expandable text, attached images, a
 * like bar with the reply count, and a work label and a role label. bind picks one of two forms
 * from discuss.isExpanded. When it is false, only a plain title with the content is shown and the
 * images are bound to an empty list. When it is true, the full content, images, like state, count
 * and labels are bound, and their clicks are forwarded to the NoOpPageJumper. Long presses on the
 * like bar are sent to the row's own long-click handling.
 */
package app.moment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import config.DisplayConfig
import app.discuss.StoryItem
import app.like.CommonLikeController
import app.page.NoOpPageJumper
import unnamed.CollectionRole
import com.velvoto.crucio.databinding.IncludeMomentDiscussBinding
import li.etc.skywidget.text.ExpandableTextView
import textformat.NumberFormatter
import unnamed.DiscussComposite

class DiscussComponent(
    private val binding: IncludeMomentDiscussBinding,
    private val config: DisplayConfig,
    private val holder: RecyclerView.ViewHolder
) {
    private val imageComponent = MomentImageLayout(binding.momentImageLayout)
    private val likeComponent = CommonLikeController(binding.likeLayout, 3)

    init {
        // This is applied once per component, so every discussion bound into this row collapses
        // after the same number of lines.
        binding.discussExpandableView.maxCollapsedLines = config.maxCollapsedLines
    }

    private fun bindLikeCount(discussComposite: DiscussComposite) {
        likeComponent.setCommentCount(NumberFormatter.intToText(discussComposite.discuss.replyCount))
    }

    fun setExpandStateListener(listener: ExpandableTextView.OnExpandStateChangeListener?) {
        binding.discussExpandableView.setOnExpandStateChangeListener(listener)
    }

    private fun bindLabels(discussComposite: DiscussComposite, callback: NoOpPageJumper) {
        // 作品collection标签
        discussComposite.story?.let {
            binding.collectionLabelView.text = it.chapter.title
            binding.collectionLabelView.setOnClickListener { v -> onCollectionLabelClick(callback, it, v) }
        } ?: run {
            // This branch only hides the label. Showing it again relies on bind setting it VISIBLE
            // before it calls bindLabels.
            binding.collectionLabelView.visibility = View.GONE
        }

        // 发表评论角色标签
        discussComposite.role?.let {
            binding.roleLabelView.text = it.name
            binding.roleLabelView.visibility = View.VISIBLE
            binding.roleLabelView.setOnClickListener { v -> onRoleLabelClick(callback, it, v) }
        } ?: run {
            binding.roleLabelView.visibility = View.GONE
        }
    }

    private fun onCollectionLabelClick(callback: NoOpPageJumper, story: StoryItem, v: View) {
        callback.onDiscussTabClick(story)
    }

    private fun onRoleLabelClick(callback: NoOpPageJumper, role: CollectionRole, v: View) {
        // Only the role's uuid is passed, and the other two arguments are always null here.
        callback.onRoleClick(null, role.uuid, null)
    }

    fun bindLikeView(
        discussComposite: DiscussComposite,
        animated: Boolean,
        likeDiscussListener: Function2<String, Boolean, Unit>
    ) {
        // The like controller reports the discussion uuid and the new liked state, and both are
        // forwarded unchanged.
        likeComponent.bindDiscuss(discussComposite.discuss, animated) { s, aBoolean ->
            onLikeDiscussClick(likeDiscussListener, s, aBoolean)
        }
    }

    private fun onLikeDiscussClick(likeDiscussListener: (String, Boolean) -> Unit, discussUuid: String, liked: Boolean) {
        likeDiscussListener(discussUuid, liked)
    }

    private fun bindLikeLongClick(discussComposite: DiscussComposite) {
        likeComponent.bindDiscussComposite(discussComposite, config) {
            performItemLongClick()
        }
    }

    private fun performItemLongClick() {
        holder.itemView.performLongClick()
    }

    fun bind(discussComposite: DiscussComposite, callback: NoOpPageJumper) {
        // When isExpanded is false, the compact form is used: only emptyTitle is visible and it
        // carries the raw content, while the like bar and both labels are hidden.
        if (!discussComposite.discuss.isExpanded) {
            binding.discussExpandableView.visibility = View.GONE
            likeComponent.isVisible = false
            binding.collectionLabelView.visibility = View.GONE
            binding.roleLabelView.visibility = View.GONE
            imageComponent.bind(emptyList(), callback.onPhotoClick, callback.onGalleryClick)
            binding.emptyTitle.visibility = View.VISIBLE
            binding.emptyTitle.text = discussComposite.discuss.content
        } else {
            binding.discussExpandableView.visibility = View.VISIBLE
            likeComponent.isVisible = true
            binding.collectionLabelView.visibility = View.VISIBLE
            binding.emptyTitle.visibility = View.GONE
            binding.discussExpandableView.text = discussComposite.discuss.content

            imageComponent.bind(discussComposite.discuss.images, callback.onPhotoClick, callback.onGalleryClick)
            bindLikeCount(discussComposite)
            // animated is false on every bind.
            bindLikeView(discussComposite, false, callback.onStringBoolChange)
            bindLikeLongClick(discussComposite)
            // This must run after collectionLabelView is set VISIBLE above, because bindLabels can
            // only hide that label.
            bindLabels(discussComposite, callback)
        }
    }
}
