/*
 * A base RecyclerView holder that fills a story item's cover, title, count, avatar and subtitle
 * views from a StoryComposite. The views are looked up once, in the constructor. Because the
 * properties are non-null, a layout that lacks any of these ids makes construction throw. bind
 * runs bindHeader and then bindAvatars. Subclasses override bind, call super, and then fill their
 * own views.
 */
package com.velvoto.crucio.ui.moment.publish.more.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.view.widget.AvatarListLayout2
import drawee.DraweeViewHelper
import image.Avatar
import unnamed.DimenUtils as ResourceUtil
import unnamed.StoryComposite

open class BaseMomentEditorPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    protected val coverView: SimpleDraweeView = itemView.findViewById(R.id.cover_view)
    protected val titleView: TextView = itemView.findViewById(R.id.title_view)
    protected val countView: TextView = itemView.findViewById(R.id.count_view)
    private val avatarContainer: View = itemView.findViewById(R.id.avatar_container)
    private val avatarList: AvatarListLayout2 = itemView.findViewById(R.id.avatar_list_layout)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle_view)
    /**
     * The pixel size used to request the cover image URL, resolved once for each holder.
     */
    private val coverSize: Int = ResourceUtil.getDimensionPixelSize(itemView.context, R.dimen.story_compile_index_cover_size_150)

    private fun bindAvatars(storyComposite: StoryComposite) {
        val users = storyComposite.users
        if (users.isNullOrEmpty()) {
            avatarContainer.visibility = View.GONE
        } else {
            avatarContainer.visibility = View.VISIBLE
            // Users who have no avatar URL are dropped, so the avatar row can show fewer avatars
            // than there are users.
            val avatarUrlList = users.map { it.avatarUrl }.filterNotNull()
            avatarList.setAvatars(avatarUrlList)

            // The subtitle is set only on this branch, so a recycled holder keeps its old text
            // inside the hidden container.
            subtitleView.text = storyComposite.getAvatarListText()
        }
    }

    fun bindHeader(storyComposite: StoryComposite) {
        coverView.setImageURI(Avatar.getImageUrl(storyComposite.story.coverUuid, coverSize))
        DraweeViewHelper.setPlaceholderTone(coverView, storyComposite.story.coverTone)

        titleView.text = storyComposite.story.name
        countView.text = App.get().getString(R.string.compile_count_format, storyComposite.story.storyCount)
    }

    open fun bind(storyComposite: StoryComposite) {
        bindHeader(storyComposite)
        bindAvatars(storyComposite)
    }
}
