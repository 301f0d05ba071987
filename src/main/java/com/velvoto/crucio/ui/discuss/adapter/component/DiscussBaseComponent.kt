/*
 * Binds one discussion entry (author, text, image grid, comment count, like state and style) onto
 * an included layout binding and routes its taps to caller-supplied listeners. bindView is the
 * full entry point: it calls bindUser, bindImages, bindCommentCount and bindLike, then bindStyle,
 * and finally installs click handlers. The private likeView controller is shared by the style,
 * count, like and more-button steps. Menu entries for both the more button and a long press come
 * from buildMenuItems, so the two gestures always show the same list.
 */
package com.velvoto.crucio.ui.discuss.adapter.component

import ba.BadgeBinder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeDiscussBaseBinding
import com.velvoto.crucio.ui.discuss.adapter.page.DiscussStyle
import com.velvoto.crucio.ui.discuss.adapter.page.DiscussStyleVariant
import ga.LikeLayoutController
import l7.DiscussInfo
import li.etc.skycommons.lang.SizeUtils
import unnamed.DimensionUtils
import li.etc.skywidget.text.ExpandableTextView
import li.etc.widget.largedraweeview.LargeDraweeInfo
import solnonex.UserNameFormatter
import ud.DiscussMenuFactory
import x7.DiscussMenuItem
import android.view.View
import androidx.core.content.ContextCompat
import unnamed.CountFormatter
import unnamed.DiscussComposite
import unnamed.ImageBean

class DiscussBaseComponent(val viewBinding: IncludeDiscussBaseBinding) {
    /**
     * Pixel sizes are read from dimension resources once per component and reused on every bind.
     */
    private val avatarSize = DimensionUtils.getDimensionPixelSize(viewBinding.root.context, R.dimen.avatar_size_small)
    private val badgeSize = DimensionUtils.getDimensionPixelSize(viewBinding.root.context, R.dimen.top_activity_badge_height)
    /**
     * The same thumbnail size is used for the grid URLs and for the viewer's thumbnail URLs, so
     * both request the same image variant.
     */
    private val thumbnailSize = SizeUtils.toPixels(55)
    private val likeView: LikeLayoutController = LikeLayoutController(viewBinding.likeLayout)

    /**
     * Every listener is nullable, and each call site null-checks both the callback and the
     * listener, so a missing one turns that tap into a no-op.
     */
    interface ClickCallback {
        var avatarClickListener: ((String) -> Unit)?
        var discussClickListener: ((DiscussComposite) -> Unit)?
        var likeClickListener: ((Boolean, String) -> Unit)?
        var moreClickListener: ((List<DiscussMenuItem>) -> Unit)?
        var imageClickListener: ((ArrayList<LargeDraweeInfo>, Int) -> Unit)?

        var milerexBadgeClickListener: ((String) -> Unit)?
    }

    fun bindImages(imageBeans: List<ImageBean>?, clickCallback: ClickCallback?) {
        // With no images the grid is hidden and the method returns early, so no image click
        // handler is installed for that entry.
        if (imageBeans.isNullOrEmpty()) {
            viewBinding.multiImageView.visibility = View.GONE
            return
        }

        viewBinding.multiImageView.visibility = View.VISIBLE

        // A null URL becomes an empty string rather than being dropped, so the URL list keeps one
        // entry per bean and the tapped index i still lines up with the info list built from the
        // same beans.
        viewBinding.multiImageView.setImageUrls(imageBeans.map { BadgeBinder.Image.imageUrl(it.uuid, thumbnailSize) ?: "" }) { views, i ->
            clickCallback?.imageClickListener?.invoke(buildImageInfos(imageBeans, views), i)
        }
    }

    fun bindStyle(resource: DiscussStyle) {
        viewBinding.root.background = ContextCompat.getDrawable(viewBinding.root.context, resource.backgroundDrawableRes)

        // Only styles that are DiscussStyleVariant instances switch the avatar to dark mode; any
        // other style turns it off.
        viewBinding.avatarView.setDarkMode(resource is DiscussStyleVariant)

        viewBinding.nameView.setTextColor(ContextCompat.getColor(viewBinding.nameView.context, resource.nameTextColorRes))

        viewBinding.textView.setTextColor(ContextCompat.getColor(viewBinding.textView.context, resource.textColorRes))

        viewBinding.expandCollapseView.setTextColor(ContextCompat.getColor(viewBinding.expandCollapseView.context, resource.expandCollapseColorRes))

        likeView.bindStyle(resource)
    }

    fun bindUser(discussComposite: DiscussComposite, milerexBadgeClickListener: ((String) -> Unit)?) {
        val user = discussComposite.user

        viewBinding.avatarView.loadAvatar(user.avatarWidgetImageUuid, user.avatarUuid, avatarSize)

        viewBinding.nameView.text = UserNameFormatter.format(user, true, ContextCompat.getColor(viewBinding.nameView.context, R.color.secondary))

        viewBinding.fansBadgeView.bind(discussComposite.fansBadge)

        // When the discussion has no story, the writer flag is passed as null rather than false.
        viewBinding.badgesLayout.setUser(user, discussComposite.story?.isWriter(user.uuid))

        BadgeBinder.Image.bindMilerexBadge(viewBinding.milerexBadgeView, user.uuid, user.milerexInfo, badgeSize, false, milerexBadgeClickListener)
    }

    /**
     * A null style skips bindStyle, leaving whatever background and colours the views already
     * carry.
     */
    fun bindView(discussComposite: DiscussComposite, clickCallback: ClickCallback?, resource: DiscussStyle?) {
        bindUser(discussComposite, clickCallback?.milerexBadgeClickListener)

        viewBinding.contentView.apply {
            // Null or empty text hides the content view, but the text is still assigned so a later
            // non-empty bind only needs to flip visibility.
            visibility = if (discussComposite.discuss.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = discussComposite.discuss.text
        }

        bindImages(discussComposite.discuss.images, clickCallback)

        bindCommentCount(discussComposite.discuss)

        // A full bind never animates the like state; callers can call bindLike directly with true
        // to animate a change.
        bindLike(discussComposite.discuss, false, clickCallback?.likeClickListener)

        resource?.let { bindStyle(it) }

        // add click listener
        viewBinding.avatarView.setOnClickListener { onAvatarClick(clickCallback, discussComposite, it) }
        viewBinding.root.setOnClickListener { onDiscussClick(clickCallback, discussComposite, it) }
        // Returning true consumes the long press, so the ordinary discussion click does not also
        // fire.
        viewBinding.root.setOnLongClickListener { onDiscussLongClick(clickCallback, this, discussComposite, it) }
        // add more click listener
        likeView.setMoreClickListener { clickCallback?.moreClickListener?.invoke(buildMenuItems(discussComposite.discuss)) }
    }

    /**
     * One info is built per bean; if fewer views than beans are supplied, getOrNull leaves the
     * extra infos without a view, e.g. 3 beans and 2 views give a third info with no view set.
     */
    private fun buildImageInfos(imageBeans: List<ImageBean>, views: List<View>): ArrayList<LargeDraweeInfo> {
        return arrayListOf<LargeDraweeInfo>().also {
            for ((index, imageBean) in imageBeans.withIndex()) {
                val originalUrl = BadgeBinder.Image.originalUrl(imageBean.uuid, imageBean.width)
                val thumbnail = BadgeBinder.Image.imageUrl(imageBean.uuid, thumbnailSize)
                it.add(LargeDraweeInfo.Builder().apply {
                    setSize(imageBean.width, imageBean.height)
                    setThumbnailUrl(thumbnail)
                    setImageUrl(originalUrl)
                    views.getOrNull(index)?.let { view -> setView(view) }
                }.build())
            }
        }
    }

    /**
     * Edit and collection are exclusive, with edit taking priority; copy depends only on
     * availability and text. For example, editable false, available true and text "hi" give
     * [collection, copy], while editable true and available false give [edit]. If neither flag is
     * set the list is empty but is still passed to the listener.
     */
    private fun buildMenuItems(discuss: DiscussInfo): List<DiscussMenuItem> {
        return mutableListOf<DiscussMenuItem>().also {
            if (discuss.editable) {
                it.add(DiscussMenuFactory.MenuFactoryInstance.editableItem(discuss.uuid, discuss.showSvipEditableIcon))
            } else if (discuss.available) {
                it.add(DiscussMenuFactory.MenuFactoryInstance.collectionItem(discuss.uuid, "collection_discussion"))
            }
            if (discuss.available && !discuss.text.isNullOrEmpty()) {
                it.add(DiscussMenuFactory.MenuFactoryInstance.copyItem(discuss.text))
            }
        }
    }

    /**
     * Public so the count can be refreshed on its own without rebinding the whole entry.
     */
    fun bindCommentCount(discuss: DiscussInfo) {
        likeView.setCommentText(CountFormatter.getPlaceHolderTextWhenZero(discuss.commentCount))
    }

    fun bindLike(discuss: DiscussInfo, likeAnimation: Boolean, likeClickListener: ((Boolean, String) -> Unit)?) {
        likeView.bind(discuss, likeAnimation, likeClickListener)
    }

    /**
     * The listener, null included, is forwarded to the content view.
     */
    fun setOnExpandStateChangeListener(listener: ExpandableTextView.OnExpandStateChangeListener?) {
        viewBinding.contentView.setOnExpandStateChangeListener(listener)
    }

    companion object {
        private fun onAvatarClick(clickCallback: ClickCallback?, discussComposite: DiscussComposite, view: View) {
            clickCallback?.avatarClickListener?.invoke(discussComposite.discuss.authorUuid)
        }

        private fun onDiscussLongClick(clickCallback: ClickCallback?, component: DiscussBaseComponent, discussComposite: DiscussComposite, view: View): Boolean {
            clickCallback?.moreClickListener?.invoke(component.buildMenuItems(discussComposite.discuss))
            return true
        }

        private fun onDiscussClick(clickCallback: ClickCallback?, discussComposite: DiscussComposite, view: View) {
            clickCallback?.discussClickListener?.invoke(discussComposite)
        }
    }
}
