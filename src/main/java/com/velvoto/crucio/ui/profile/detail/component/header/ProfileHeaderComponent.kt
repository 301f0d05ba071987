/*
 * Fills a profile header layout from a UserProfile, an optional BadgeWall and an optional
 * Fishpond, and turns taps on its views into calls on the supplied Callback. bind covers the user
 * info and the background image. bindFollowState, bindStats and bindMilerex are separate entry
 * points, so the host can refresh the follow controls, the counters and the milerex block on their
 * own. Login-gated buttons check AuthStore when tapped and call loginAction instead of their
 * action when no one is signed in. Image taps are packed into a LargeDraweeInfo for
 * imageViewAction, and open methods let subclasses change the placeholder, signature, name taps
 * and image opening.
 */
package com.velvoto.crucio.ui.profile.detail.component.header

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner

import badge.BadgeWall
import badge.Fishpond
import solnonex.UserNameFormatter
import app.image.ImageUrlBuilder as ImageUrlHelper
import number.formatCount
import resource.ResourceUris
import unnamed.ColorLuminance as ColorParser
import unnamed.DimenUtils
import ui.setWindowInsetsListener
import app.user.UserProfile

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.tools.media.setDrawableResource
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.databinding.IncludeProfileHeaderBinding

import density.DensityUtils
import li.etc.widget.largedraweeview.LargeDraweeInfo
import screen.ScreenUtils
import com.talnobex.common.utils.AppUtils
import unnamed.setWindowInsetsListener

/**
 * Binds the profile header: user info, follow state, stats, the milerex block and the background
 * image. Clicks are routed to the callback or to open hooks that subclasses can override.
 */
open class ProfileHeaderComponent(val callback: Callback) : ComponentBinding<IncludeProfileHeaderBinding>() {
    /**
     * Size produced by DensityUtils.dp for 112dp. It is passed to the avatar widget and also feeds
     * avatarHeight.
     */
    private val avatarSize = DensityUtils.dp(96 + 16)

    /**
     * The avatar size divided by 1.6 and truncated, so 112dp becomes 70dp. It is used only as the
     * size of the avatar photo URL that serves as the cache key in openAvatar.
     */
    private val avatarHeight = (avatarSize / 1.6f).toInt()

    /**
     * Size handed to bindMilerexBadge for the badge icon in the info layout.
     */
    private val badgeSize = DensityUtils.dp(30)

    /**
     * Receiver for every user action in the header. The five abstract members must be supplied.
     * The four open ones default to empty lambdas, so a host that ignores links, close, retry or
     * edit need not override them.
     */
    abstract class Callback {
        abstract val loginAction: () -> Unit
        abstract val actionHandler: (key: String) -> Unit
        abstract val imageViewAction: (largeDraweeInfo: LargeDraweeInfo) -> Unit
        abstract val followAction: (uuid: String) -> Unit
        // The position is chosen by the caller; the follower counter in bindStats always passes 1.
        abstract val fansAction: (uuid: String, position: Int) -> Unit
        open val onLinkClick: (link: String) -> Unit = {}
        open val onCloseAction: () -> Unit = {}
        open val onRetryAction: () -> Unit = {}
        open val onEditAction: () -> Unit = {}
    }

    /**
     * Binds the user info before the background. Follow state, stats and the milerex block are not
     * touched here and need their own calls.
     */
    fun bind(targetUser: UserProfile?, userBadgeWall: BadgeWall?) {
        bindUser(targetUser, userBadgeWall)
        bindBackground(targetUser)
    }

    /**
     * A null user leaves the info views as an earlier bind left them.
     */
    open fun bindUser(targetUser: UserProfile?, userBadgeWall: BadgeWall?) {
        targetUser?.run {
            bindUserInfo(this, userBadgeWall)
        }
    }

    /**
     * Updates every view in the info layout and hides the optional ones whose data is null or
     * empty, so a rebind with less data clears what an earlier bind showed. The listeners capture
     * targetUser, so they act on the profile from the latest bind.
     */
    fun bindUserInfo(targetUser: UserProfile, userBadgeWall: BadgeWall?) {
        binding.profileHeaderInfoLayout.let { binding ->
            // 勋章
            binding.badgesLayout.setBadges(
                clickableBadges = null,
                unclickableBadges = targetUser.badgeIcons
            )

            // 头像
            binding.avatarWidgetView.run {
                // The widget gets the decoration URL, the avatar uuid and avatarSize. A tap goes
                // to the open openAvatar hook.
                bind(targetUser.decorationAvatarUrl, targetUser.avatarUuid, avatarSize)
                setOnClickListener {
                    openAvatar(targetUser)
                }
            }

            // 勋章墙
            binding.badgeWallButton.run {
                // Without badge wall data the button is removed from layout entirely.
                if (userBadgeWall == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = userBadgeWall.text
                    setOnClickListener {
                        // Login state is read at tap time, not bind time, so signing in after the
                        // bind lets the action through without rebinding.
                        if (userBadgeWall.needLogin && !AuthStore.getInstance().isLoggedIn) {
                            callback.loginAction.invoke()
                        } else {
                            callback.actionHandler.invoke(userBadgeWall.action)
                        }
                    }
                }
            }

            // 用户名称
            binding.userNameView.run {
                text = UserNameFormatter.formatName(targetUser)

                setOnClickListener {
                    onUserNameClick(targetUser)
                }
            }

            // 用户id勋章
            binding.idBadgesLayout.setBadges(
                clickableBadges = targetUser.idIcons,
                unclickableBadges = null
            )

            // Delegated to an open method so subclasses can change how the signature is shown or
            // clicked.
            bindSignature(binding.profileUserSignatureView, targetUser)

            // 性别
            binding.genderView.run {
                // Only the exact strings female and male show an icon; any other value, null
                // included, hides the view.
                when (targetUser.gender) {
                    "female" -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_female)
                    }

                    "male" -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_male)
                    }

                    else -> visibility = View.GONE
                }
            }

            // 地理位置
            binding.locationView.run {
                if (targetUser.location.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = targetUser.location
                }
            }

            // 复制邀请码
            val inviteCode = targetUser.inviteCode
            binding.inviteCodeView.run {
                if (inviteCode.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    // The text reads as the invite-code label, a space, then the code; for code K7
                    // that is the label followed by " K7".
                    text = SpannedString(
                        SpannableStringBuilder().apply {
                            append(App.getContext().getString(R.string.invite_code))
                            append(" ")
                            append(inviteCode)
                        }
                    )
                }
                // Only the bare code is copied, without the label.
                setOnClickListener {
                    AppUtils.copyToClipboard(App.getContext(), inviteCode)
                }
            }

            // 信息卡片
            binding.infoCardView.run {
                val infoCardUrl = targetUser.decorationInfoCardUrl
                if (infoCardUrl.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    // The card image URL is built through buildAvatarUrl at a size of dp(120).
                    setImageURI(ImageUrlHelper.buildAvatarUrl(infoCardUrl, DensityUtils.dp(120)))
                }
            }

            // 鱼塘信息
            ImageUrlHelper.bindMilerexBadge(
                iv = binding.milerexBadgeView,
                userUuid = targetUser.uuid,
                milerexInfo = targetUser.showingMilerexInfo,
                sizePx = badgeSize,
                showPlaceHoloder = false,
                linkAction = { callback.onLinkClick.invoke(it) }
            )
        }
    }

    /**
     * Shows the signature as plain text, or hides it when null or empty. It also clears any click
     * listener left by an earlier bind.
     */
    open fun bindSignature(textView: TextView, user: UserProfile) {
        textView.run {
            if (user.signature.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = user.signature
            }
            setOnClickListener(null)
        }
    }

    /**
     * Does nothing for a null user.
     */
    open fun bindFollowState(user: UserProfile?) {
        user ?: return

        binding.profileHeaderInfoLayout.let {
            // True only when someone is logged in and their uuid equals the shown user's. With no
            // login it is false.
            val isLoginUser = AuthStore.getInstance().user?.let { loginUser -> loginUser.uuid == user.uuid } ?: false
            it.editView.apply {
                // Hidden on the logged-in user's own profile and shown otherwise, including when
                // nobody is logged in. A tap calls onEditAction, which is empty unless the
                // callback overrides it.
                visibility = if (isLoginUser) View.GONE else View.VISIBLE
                setOnClickListener {
                    callback.onEditAction.invoke()
                }
            }

            // 关注按钮
            it.followButton.setFollowState(user)
        }
    }

    /**
     * Builds three two-line counters. Each has a bold count in text_900 on the first line and a
     * label at 0.6 relative size in text_500 on the second. Does nothing for a null user.
     */
    fun bindStats(user: UserProfile?) {
        user ?: return

        binding.profileHeaderInfoLayout.let {
            val followingSpan = SpannableStringBuilder().apply {
                val countSpan = StyleSpan(Typeface.BOLD)
                // Span ranges come from the builder length before and after each append. For a
                // count that formats to four characters, the bold and color spans cover 0..4, the
                // newline sits at 4, and the label spans start at 5.
                val countStart = length
                val countColorSpan = ForegroundColorSpan(ContextCompat.getColor(it.followingCountView.context, R.color.text_900))
                val countFrom = length
                append(user.followingCount.formatCount())
                setSpan(countColorSpan, countFrom, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(countSpan, countStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")

                val textSpan = RelativeSizeSpan(0.6f)
                val textStart = length
                val textColorSpan = ForegroundColorSpan(ContextCompat.getColor(it.followingCountView.context, R.color.text_500))
                val textFrom = length
                append("关注")
                setSpan(textColorSpan, textFrom, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(textSpan, textStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            it.followingCountView.apply {
                // Copied into an immutable SpannedString, so the view's text no longer depends on
                // the builder.
                text = SpannedString(followingSpan)
                setOnClickListener {
                    callback.followAction.invoke(user.uuid)
                }
            }

            val followerSpan = SpannableStringBuilder().apply {
                val countSpan = StyleSpan(Typeface.BOLD)
                val countStart = length
                val countColorSpan = ForegroundColorSpan(ContextCompat.getColor(it.followerCountView.context, R.color.text_900))
                val countFrom = length
                append(user.followerCount.formatCount())
                setSpan(countColorSpan, countFrom, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(countSpan, countStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")

                val textSpan = RelativeSizeSpan(0.6f)
                val textStart = length
                val textColorSpan = ForegroundColorSpan(ContextCompat.getColor(it.followerCountView.context, R.color.text_500))
                val textFrom = length
                append("粉丝")
                setSpan(textColorSpan, textFrom, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(textSpan, textStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            it.followerCountView.apply {
                text = SpannedString(followerSpan)
                setOnClickListener {
                    // Followers open through fansAction with position 1, while the following
                    // counter uses followAction with only the uuid.
                    callback.fansAction.invoke(user.uuid, 1)
                }
            }

            // Total clicks come from collectionsClickCount. Unlike the other two counters, this
            // one gets no click listener.
            val totalClickSpan = SpannableStringBuilder().apply {
                val countSpan = StyleSpan(Typeface.BOLD)
                val countStart = length
                val countColorSpan = ForegroundColorSpan(ContextCompat.getColor(it.totalClickCountView.context, R.color.text_900))
                val countFrom = length
                append(user.collectionsClickCount.formatCount())
                setSpan(countColorSpan, countFrom, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(countSpan, countStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")

                val textSpan = RelativeSizeSpan(0.6f)
                val textStart = length
                val textColorSpan = ForegroundColorSpan(ContextCompat.getColor(it.totalClickCountView.context, R.color.text_500))
                val textFrom = length
                append("总点击")
                setSpan(textColorSpan, textFrom, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(textSpan, textStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            it.totalClickCountView.apply {
                text = SpannedString(totalClickSpan)
            }
        }
    }

    /**
     * A null value hides the whole milerex block. All colors come from strings run through
     * ColorParser.
     */
    fun bindMilerex(milerexButtonInfo: Fishpond?) {
        binding.profileHeaderMilerexLayout.let {
            if (milerexButtonInfo == null) {
                it.root.visibility = View.GONE
            } else {
                it.root.visibility = View.VISIBLE

                // The background is a diagonal gradient built from the map of percent stops to
                // color strings; see createGradientDrawable.
                it.root.background = createGradientDrawable(milerexButtonInfo.gradientBgColor)
                it.milerexTitleView.setTextColor(ColorParser.parse(milerexButtonInfo.titleColor))
                it.milerexTitleView.text = milerexButtonInfo.text

                // The subtitle color is parsed only when a subtitle is shown.
                if (milerexButtonInfo.subtitle.isNullOrEmpty()) {
                    it.milerexSubtitleView.visibility = View.GONE
                } else {
                    it.milerexSubtitleView.visibility = View.VISIBLE
                    it.milerexSubtitleView.setTextColor(ColorParser.parse(milerexButtonInfo.subtitleColor))
                    it.milerexSubtitleView.text = milerexButtonInfo.subtitle
                }

                it.milerexButton.setBackgroundColor(ColorParser.parse(milerexButtonInfo.buttonBgColor))
                it.milerexButton.setTextColor(ColorParser.parse(milerexButtonInfo.buttonTextColor))
                it.milerexButton.text = milerexButtonInfo.buttonText
                it.milerexButton.setOnClickListener {
                    // Same login gate as the badge wall button, checked at tap time.
                    if (milerexButtonInfo.needLogin && !AuthStore.getInstance().isLoggedIn) {
                        callback.loginAction.invoke()
                    } else {
                        callback.actionHandler.invoke(milerexButtonInfo.action)
                    }
                }
            }
        }

    }

    fun bindBackground(user: UserProfile?) {
        if (user != null) {
            // A non-empty profileImageUuid becomes a JPEG URL sized to DimenUtils.getCurrentWidth.
            // Otherwise the placeholder is loaded through a resource URI, so the tap handler still
            // gets a URI to open.
            val uri = if (!user.profileImageUuid.isNullOrEmpty()) {
                Uri.parse(ImageUrlHelper.buildJpegUrl(user.profileImageUuid, DimenUtils.getCurrentWidth()))
            } else {
                ResourceUris.getUriOf(getPlaceholderRes())
            }

            binding.backgroundView.setImageURI(uri)
            binding.backgroundView.setOnClickListener {
                openBackground(user, uri)
            }
        } else {
            // Without a user the placeholder is set directly. The tap passes a null URI, which the
            // base openBackground ignores.
            binding.backgroundView.setDrawableResource(getPlaceholderRes())
            binding.backgroundView.setOnClickListener {
                openBackground(null, null)
            }
        }
    }

    /**
     * Opens the background in a square viewer sized to the screen width. The same URI serves as
     * image and cache key, and the background view is the animation source. It returns early on a
     * null URI.
     */
    open fun openBackground(user: UserProfile?, imageUri: Uri?) {
        imageUri ?: return

        val screenWidth = ScreenUtils.getScreenSize(binding.backgroundView.context).width

        val largeDraweeInfo = LargeDraweeInfo
            .Builder()
            .setCacheKey(imageUri)
            .setImageUri(imageUri)
            .setImageSize(screenWidth, screenWidth)
            .setAnimView(binding.backgroundView)
            .build()
        callback.imageViewAction.invoke(largeDraweeInfo)
    }

    /**
     * Uses two URLs for the same avatarUuid: the photo URL at avatarHeight as cache key, and a
     * screen-width JPEG as the image. The avatar view is the animation source. If either builder
     * returns null, nothing opens.
     */
    open fun openAvatar(user: UserProfile) {
        val screenWidth = ScreenUtils.getScreenSize(binding.root.context).width
        val imageUri = ImageUrlHelper.buildAvatarPhotoUrl(user.avatarUuid, avatarHeight) ?: return
        val cacheUri = ImageUrlHelper.buildJpegUrl(user.avatarUuid, screenWidth) ?: return

        val largeDraweeInfo = LargeDraweeInfo
            .Builder()
            .setImageUri(cacheUri)
            .setCacheKey(imageUri)
            .setImageSize(screenWidth, screenWidth)
            .setAnimView(binding.profileHeaderInfoLayout.avatarWidgetView.avatarView)
            .build()

        callback.imageViewAction.invoke(largeDraweeInfo)
    }

    /**
     * Overriding this changes both the background shown when there is no user or image and the URI
     * that a tap then opens.
     */
    @DrawableRes
    open fun getPlaceholderRes(): Int = R.drawable.bg_profile_background

    override fun bindView(binding: IncludeProfileHeaderBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // The minimum height starts from the dimension alone and grows once insets are delivered.
        val h = ScreenUtils.getDimensionPixelOffset(App.getContext(), R.dimen.profile_detail_fragment_min_height)
        binding.root.minimumHeight = h
        // Each inset dispatch recomputes from h, so repeated calls do not stack. The status bar
        // top inset is read ignoring visibility, which keeps the height stable when the bar is
        // hidden or shown.
        binding.root.setWindowInsetsListener { view, windowInsetsCompat ->
            view.minimumHeight = h + windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        }
    }

    // 默认不处理，供子类重写
    open fun onUserNameClick(user: UserProfile) {
    }

    /**
     * Rebuilds the LinearGradient whenever the drawable's bounds change, so it always runs from
     * the top-left to the bottom-right corner of the current size. MIRROR tiling only matters
     * outside that span.
     */
    private class GradientShaderFactory(private val colors: IntArray, private val position: FloatArray) : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader {
            return LinearGradient(
                0F,
                0F,
                width.toFloat(),
                height.toFloat(),
                colors,
                position,
                Shader.TileMode.MIRROR
            )
        }
    }

    /**
     * Keys are percent stops. They are sorted ascending because LinearGradient expects increasing
     * positions, then each is divided by 100 and clamped to 0..1. For {100: b, 0: a, 50: c} the
     * result is positions [0, 0.5, 1] with colors [a, c, b], and a key of 150 would clamp to 1.
     * LinearGradient needs at least two stops and arrays of equal length, and the parallel arrays
     * keep the lengths equal.
     */
    fun createGradientDrawable(gradientBgColor: Map<Int, String>): Drawable {
        val positionSort = gradientBgColor.keys.toMutableList()
        positionSort.sort()

        val positionArray = FloatArray(positionSort.size)
        val colors = IntArray(positionSort.size)

        for (i in positionSort.indices) {
            val p = positionSort[i]
            positionArray[i] = (p / 100f).coerceAtLeast(0f).coerceAtMost(1f)
            colors[i] = gradientBgColor[p]?.run {
                ColorParser.parse(this)
            } ?: Color.TRANSPARENT
        }

        return PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(colors, positionArray)
        }
    }
}
