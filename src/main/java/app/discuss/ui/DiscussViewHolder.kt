/*
 * Binds one discussion item: the author's avatar, name and badges, optional text, a thumbnail
 * strip, the comment count and the like state, then an optional theme. Taps go through a nullable
 * Callback whose getters each return a nullable function, and the holder invokes it only when both
 * are present. A long press and the like layout's more button both build a menu item list from the
 * Discuss and pass it to onBadgesClick. Image taps build viewer infos by pairing each image with
 * the strip view at the same index.
 */
package app.discuss.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeDiscussBaseBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.discuss.adapter.page.DiscussThemeResource
import com.velvoto.crucio.ui.discuss.adapter.page.ThemeResource
import app.comment.menu.ActionMenu
import density.DensityUtils
import app.discuss.model.Discuss
import app.discuss.model.DiscussComposite
import app.media.ImageInfo
import app.like.StoryLikeController
import app.model.image.AdapterItem
import textformat.NumberFormatter
import solnonex.UserNameFormatter
import app.util2.SystemBarDimens
import li.etc.skywidget.text.ExpandableTextView
import me.relex.largeimage.LargeImageInfo

class DiscussViewHolder(@JvmField val binding: IncludeDiscussBaseBinding) {
    /**
     * Created in init around binding.likeLayout, so every bind method can use it.
     */
    private val likeLayoutHelper: StoryLikeController
    private val avatarSize: Int
    private val iconSize: Int
    /**
     * A fixed request width for strip thumbnails, used both when binding and when building viewer
     * infos so that the URLs match.
     */
    private val imageSize: Int = DensityUtils.dpToPx(55)

    /**
     * Each getter may return null to disable that action. onMilerexBadgeClick and onLikeChanged
     * are read during bind; the others are read when the user taps.
     */
    interface Callback {
        fun onAuthorClick(): ((String) -> Unit)?

        fun onUserClick(): ((DiscussComposite) -> Unit)?

        fun onLikeChanged(): ((Boolean, String) -> Unit)?

        fun onImageGalleryShow(): ((ArrayList<LargeImageInfo>, Int) -> Unit)?

        fun onBadgesClick(): ((List<AdapterItem>) -> Unit)?

        fun onMilerexBadgeClick(): ((String) -> Unit)?
    }

    /**
     * Dimensions are resolved once, from the root view's context.
     */
    init {
        val context = binding.root.context
        avatarSize = SystemBarDimens.getDimenPixelSize(context, R.dimen.discuss_avatar_size)
        iconSize = SystemBarDimens.getDimenPixelSize(context, R.dimen.icon_micro)

        likeLayoutHelper = StoryLikeController(binding.likeLayout)
    }

    fun bind(discussComposite: DiscussComposite, callback: Callback?, defaultResource: ThemeResource?) {
        // Besides the badges, this step also sets the avatar and the name.
        bindBadges(discussComposite, callback?.onMilerexBadgeClick())

        // Null and empty content both hide the text view. The text is still assigned either way,
        // which replaces any previous value.
        val contentVisibility = !discussComposite.discuss.content.isNullOrEmpty()
        val contentStatus = if (contentVisibility) View.VISIBLE else View.GONE
        binding.contentView.visibility = contentStatus
        binding.contentView.text = discussComposite.discuss.content

        bindImages(discussComposite.discuss.images, callback)
        bindPraise(discussComposite.discuss)
        // A plain bind passes false for animEnable; bindLike is public for callers that need
        // another value.
        bindLike(discussComposite.discuss, false, callback?.onLikeChanged())

        // Without a resource, nothing theme-related is touched, so the background and colours keep
        // whatever was last set on this binding.
        defaultResource?.let { bindResource(it) }

        binding.avatarView.setOnClickListener { view: View -> onAuthorClicked(callback, discussComposite, view) }
        binding.root.setOnClickListener { view: View -> onItemClicked(callback, discussComposite, view) }
        // Returning true consumes the long press, so the plain click listener does not also fire.
        binding.root.setOnLongClickListener { view: View ->
            onItemLongClicked(callback, this@DiscussViewHolder, discussComposite, view)
        }
        // The more button takes the same path as a long press.
        likeLayoutHelper.setMoreClickListener { onDiscussRefresh(callback, this@DiscussViewHolder, discussComposite) }
    }

    fun setExpandListener(expandListener: ExpandableTextView.OnExpandStateChangeListener?) {
        binding.contentView.setOnExpandStateChangeListener(expandListener)
    }

    fun bindPraise(discuss: Discuss) {
        likeLayoutHelper.setCommentCount(NumberFormatter.intToText(discuss.commentCount))
    }

    fun bindImages(imageBeans: List<ImageInfo>?, callback: Callback?) {
        if (imageBeans.isNullOrEmpty()) {
            binding.multiImageView.visibility = View.GONE
        } else {
            binding.multiImageView.visibility = View.VISIBLE
            val photoList: MutableList<String> = ArrayList(imageBeans.size)
            for (imageBean in imageBeans) {
                // A null URL becomes an empty string, so photoList keeps one entry per image and
                // the tap index still points at the matching ImageInfo.
                photoList.add(
                    ApiUrl.Image.size240Dp(imageBean.uuid, imageSize) ?: ""
                )
            }
            binding.multiImageView.setImages(
                photoList
            ) { imageViews: List<View>, index: Int ->
                onImageClicked(
                    callback,
                    this@DiscussViewHolder,
                    imageBeans,
                    imageViews,
                    index
                )
            }
        }
    }

    fun bindLike(discuss: Discuss, animEnable: Boolean, likeClickListener: ((Boolean, String) -> Unit)?) {
        likeLayoutHelper.bindDiscuss(discuss, animEnable, likeClickListener)
    }

    fun bindResource(resource: ThemeResource) {
        val context = binding.root.context
        binding.root.background = ContextCompat.getDrawable(context, resource.backgroundRes)

        // Only the DiscussThemeResource subtype turns avatar decoration on; any other
        // ThemeResource turns it off.
        binding.avatarView.setDecorated(resource is DiscussThemeResource)
        // 头像名字
        binding.replyCountView.setTextColor(ContextCompat.getColor(binding.replyCountView.context, resource.replyCountColorRes))
        binding.timeView.setTextColor(ContextCompat.getColor(binding.timeView.context, resource.timeColorRes))
        binding.nameView.setTextColor(ContextCompat.getColor(binding.nameView.context, resource.nameColorRes))
        //点赞区域
        likeLayoutHelper.applyTheme(resource)
    }

    fun bindBadges(discussComposite: DiscussComposite, badgeClickCallback: ((String) -> Unit)?) {
        val user = discussComposite.user

        binding.avatarView.setAvatar(user.avatarDecorationId, user.avatarUuid, avatarSize)

        val textView = binding.replyCountView
        // replyCountView receives the formatted user name, built with white passed to the
        // formatter. bindResource separately sets this view's text colour from the theme.
        textView.text = UserNameFormatter.createUserName(user, true, ContextCompat.getColor(textView.context, R.color.white))

        // 粉丝勋章
        binding.fansBadgeView.setData(discussComposite.showFansBadge)

        // 徽章区域
        binding.badgesLayout.setBadges(user, discussComposite.story?.containsTag(user.uuid))

        // 渔场标识
        ApiUrl.Image.loadMilerexBadge(binding.milerexBadgeView, user.uuid, user.showingMilerexInfo, iconSize, false, badgeClickCallback)
    }

    /**
     * An owner gets a remove item carrying the sticky flag; otherwise a collection discussion gets
     * a report item. A copy item is added for any collection discussion with non-empty content.
     * For example, owner plus collection plus content yields remove then copy, and neither flag
     * yields an empty list.
     */
    fun buildLikeBadges(discuss: Discuss): List<AdapterItem> {
        val discussList = mutableListOf<AdapterItem>()

        if (discuss.isOwner) {
            discussList.add(ActionMenu.factory.createRemoveDiscussItem(discuss.uuid, discuss.isSticky))
        } else if (discuss.isCollection) {
            discussList.add(ActionMenu.factory.createReportItem(discuss.uuid, "collection_discussion"))
        }

        if (discuss.isCollection && !discuss.content.isNullOrEmpty()) {
            discussList.add(ActionMenu.factory.createCopyCommentItem(discuss.content))
        }

        return discussList
    }

    private fun onAuthorClicked(callback: Callback?, discussComposite: DiscussComposite, v: View) {
        // Only authorUuid is passed, not the composite.
        callback?.onAuthorClick()?.invoke(discussComposite.discuss.authorUuid)
    }

    private fun onItemClicked(callback: Callback?, discussComposite: DiscussComposite, v: View) {
        callback?.onUserClick()?.invoke(discussComposite)
    }

    private fun onItemLongClicked(callback: Callback?, viewHolder: DiscussViewHolder, discussComposite: DiscussComposite, v: View): Boolean {
        viewHolder.onDiscussRefresh(callback, viewHolder, discussComposite)
        return true
    }

    private fun onDiscussRefresh(callback: Callback?, viewHolder: DiscussViewHolder, discussComposite: DiscussComposite) {
        // Items are rebuilt from the current Discuss on every press.
        callback?.onBadgesClick()?.invoke(viewHolder.buildLikeBadges(discussComposite.discuss))
    }

    private fun onImageClicked(callback: Callback?, viewHolder: DiscussViewHolder, images: List<ImageInfo>, views: List<View>, position: Int) {
        // Infos are built at tap time from the images captured at bind and the views the strip
        // supplies.
        callback?.onImageGalleryShow()?.invoke(viewHolder.buildLargeImageInfos(images, views), position)
    }

    fun buildLargeImageInfos(images: List<ImageInfo>, views: List<View>): ArrayList<LargeImageInfo> {
        val infoList = mutableListOf<LargeImageInfo>()

        images.forEachIndexed { index: Int, image: ImageInfo ->
            val originalImagePath = ApiUrl.Image.getOriginalUrl(image.uuid, image.width)
            // Uses the same uuid and size as bindImages, so this URL equals the one shown in the
            // strip.
            val thumbnailImagePath = ApiUrl.Image.size240Dp(image.uuid, imageSize)

            val builder = LargeImageInfo.a_2()
            builder.b(image.width, image.height)
            // The URLs are passed as strings here, without being parsed into Uris.
            builder.f(thumbnailImagePath)
            builder.d(originalImagePath)
            // The source view is only attached when one exists for this position
            views.getOrNull(index)?.let { builder.g(it) }

            infoList.add(builder.a())
        }

        // Copied into an ArrayList because the gallery callback's type requires one.
        return ArrayList(infoList)
    }
}
