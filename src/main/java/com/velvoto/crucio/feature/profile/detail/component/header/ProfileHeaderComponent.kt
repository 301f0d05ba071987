/*
 * Fills a profile header from user data: follower stats, the header image, the avatar, follow and
 * message buttons, badges, invite code and a promo block with a gradient background. bindView runs
 * first and keeps the root's minimum height in step with the status bar inset. After that,
 * bindUser, bindStats, bindFollowState and bindMilerex each refresh their own views and attach
 * click listeners. Every click goes through Callbacks, whose methods return a lambda that is
 * invoked on the spot. The promo block's gradient is built from a percent-to-color map and drawn
 * by GradientShaderFactory, which stretches a unit-width gradient to the drawable's width.
 */
package com.velvoto.crucio.feature.profile.detail.component.header

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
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
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.facebook.common.util.UriUtil
import com.velvoto.crucio.tools.media.setImageResourceId
import unnamed.UiHelper
import com.velvoto.crucio.databinding.IncludeProfileHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.theme.R.color
import li.etc.skycommons.R.dimen
import li.etc.skycommons.view.ViewUtil2
import me.relex.largeimage.LargeImageInfo
import unnamed.UserBean as UserInfo
import unnamed.UserBadgeWallBean as BadgeWall
import unnamed.MilerexButtonInfo
import unnamed.InsetsHelper
import unnamed.ColorLuminance as ColorParser
import unnamed.SpannableTextBuilder
import unnamed.DimenUtils as DpHelper
import unnamed.CountFormatter

/**
 * Subclasses adjust the behaviour through the open hooks: user click, signature binding, follow
 * state, image viewers, the default background and user info binding.
 */
open class ProfileHeaderComponent(val callbacks: Callbacks) : ComponentBinding<IncludeProfileHeaderBinding>() {
    private val avatarSize = DpHelper.dp(112)
    /**
     * A size derived from avatarSize, divided by 1.6 and truncated to Int. For example, if
     * DpHelper.dp(112) returns 336, this gives 210. It is used only as the thumbnail size for the
     * large avatar viewer.
     */
    private val coverSize = (avatarSize / 1.6f).toInt()
    private val iconSize = DpHelper.dp(30)

    /**
     * The inset callback always adds the top inset to the fixed realMinHeight, never to the
     * current minimum height, so repeated inset dispatches do not stack.
     */
    override fun bindView(binding: IncludeProfileHeaderBinding, viewLifecycleOwner: LifecycleOwner) {
        super.bindView(binding, viewLifecycleOwner)
        val realMinHeight = App.getContext().resources.getDimensionPixelSize(dimen.mtrl_space_48)
        binding.root.minimumHeight = realMinHeight
        ViewUtil2.setInsetsCallback(binding.root) { view: View, insets: WindowInsetsCompat ->
            view.minimumHeight = realMinHeight + InsetsHelper.getSystemBarsInsets(insets).top
        }
    }

    open fun onUserClick(userInfo: UserInfo) {}

    /**
     * Shows the user's signature, or hides the view when it is null or empty. The listener is
     * cleared in both cases, so any listener set earlier on this view stops responding.
     */
    protected open fun bindTextOrHide(textView: TextView, userInfo: UserInfo) {
        val text = userInfo.signature
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
        textView.setOnClickListener(null)
    }

    /**
     * A null user returns at once, leaving the message and follow buttons exactly as they were
     * last bound.
     */
    open fun bindFollowState(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        binding.normalInfo.apply {
            val currentUser = AuthStore.instance.getCurrentUser()
            // Hidden on the signed-in user's own profile
            bannerMessageButton.isGone = currentUser != null && currentUser.uuid == userInfo.uuid
            bannerMessageButton.setOnClickListener {
                // The callback getter runs at click time, and the lambda it returns is invoked
                // with no arguments.
                callbacks.onActionClick()()
            }

            bannerfollowButton.setFollowState(userInfo)
        }
    }

    /**
     * Opens the large image viewer for the avatar. It uses a thumbnail sized by coverSize and a
     * full image at dp(480). If either URL builder returns null, nothing is shown.
     */
    open fun showAvatarLarge(userInfo: UserInfo) {
        val size = DpHelper.dp(480)
        val large = ApiUrl.Image.thumbnailUrl(coverSize, userInfo.avatarUuid) ?: return
        val imagePath = ApiUrl.Image.buildImageUrl(userInfo.avatarUuid, size) ?: return
        val info = LargeImageInfo.Builder()
            .setImageUrl(imagePath)
            .setThumbnailUrl(large)
            .setSize(size, size)
            .setTransitionView(binding.normalInfo.avatar.avatarView)
            .build()
        // The avatar view acts as the shared transition view, so the viewer animates out of it.
        callbacks.onShowLargeImage()(info)
    }

    /**
     * A null uri returns before anything is built. This is what makes a tap on the default
     * background do nothing when no user is bound. The same uri serves as both the image and the
     * thumbnail.
     */
    open fun showImage(userInfo: UserInfo?, uri: Uri?) {
        uri ?: return
        val size = DpHelper.dp(480)
        val info = LargeImageInfo.Builder()
            .setImageUri(uri)
            .setThumbnailUri(uri)
            .setSize(size, size)
            .setTransitionView(binding.backgroundImage)
            .build()
        callbacks.onShowLargeImage()(info)
    }

    /**
     * Builds three two-line labels: following count, follower count and total collection clicks.
     * Each has a bold count in theme_text_80 and a line break, followed by a caption in
     * theme_text_40 at 0.6 of the text size. A null user leaves all three untouched.
     */
    fun bindStats(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }

        binding.normalInfo.apply {
            val fansBuilder = SpannableStringBuilder()

            val bold = StyleSpan(Typeface.BOLD)
            // The builder is empty, so start and startFans are both 0, and the bold and colour
            // spans cover exactly the formatted count digits.
            val start = fansBuilder.length
            val followingColor = ForegroundColorSpan(ContextCompat.getColor(labelText.context, color.theme_text_80))
            fansBuilder.run {
                val startFans = length
                append(CountFormatter.format(userInfo.followingCount))
                setSpan(followingColor, startFans, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(bold, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")
                val relativeSize = RelativeSizeSpan(0.6f)
                val startStats = length
                val statsColor = ForegroundColorSpan(ContextCompat.getColor(labelText.context, color.theme_text_40))
                append("关注")
                setSpan(statsColor, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(relativeSize, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // SpannedString copies the builder into an immutable text before it is handed to the
            // view.
            labelText.text = SpannedString(fansBuilder)
            labelText.setOnClickListener {
                // labelText shows followingCount and opens the following list for this user's
                // uuid.
                callbacks.onFollowingClick()(userInfo.uuid)
            }

            val followingBuilder = SpannableStringBuilder()

            val fansBold = StyleSpan(Typeface.BOLD)
            val startFollowing = followingBuilder.length
            val followingFansColor = ForegroundColorSpan(ContextCompat.getColor(subLabelText.context, color.theme_text_80))
            followingBuilder.run {
                val startFollowingNum = length
                append(CountFormatter.format(userInfo.followerCount))
                setSpan(followingFansColor, startFollowingNum, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(fansBold, startFollowing, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")
                val relativeSize = RelativeSizeSpan(0.6f)
                val startStats = length
                val statsColor = ForegroundColorSpan(ContextCompat.getColor(subLabelText.context, color.theme_text_40))
                append("粉丝")
                setSpan(statsColor, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(relativeSize, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            subLabelText.text = SpannedString(followingBuilder)
            subLabelText.setOnClickListener {
                // subLabelText shows followerCount and passes the user's uuid and a fixed 1 to the
                // fans callback.
                callbacks.onFansClick()(userInfo.uuid, 1)
            }

            val clickCountBuilder = SpannableStringBuilder()
            val clickCountBold = StyleSpan(Typeface.BOLD)
            val startClickCount = clickCountBuilder.length
            val clickCountColor = ForegroundColorSpan(ContextCompat.getColor(noticeText.context, color.theme_text_80))
            clickCountBuilder.run {
                val startClickCountNum = length
                append(CountFormatter.format(userInfo.collectionsClickCount))
                setSpan(clickCountColor, startClickCountNum, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(clickCountBold, startClickCount, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")
                val relativeSize = RelativeSizeSpan(0.6f)
                val startStats = length
                val statsColor = ForegroundColorSpan(ContextCompat.getColor(noticeText.context, color.theme_text_40))
                append("总点击")
                setSpan(statsColor, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(relativeSize, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // The click-count label gets no click listener here.
            noticeText.text = SpannedString(clickCountBuilder)
        }
    }

    /**
     * The info views are bound first, then the header background image, from the same possibly
     * null user.
     */
    fun bindUser(userInfo: UserInfo?, badgeWall: BadgeWall?) {
        bindUserInfo(userInfo, badgeWall)
        bindAvatar(userInfo)
    }

    /**
     * An open hook: subclasses can supply a different drawable for the header background when no
     * profile image exists.
     */
    @DrawableRes
    protected open fun getDefaultBackground(): Int {
        return R.drawable.bg_profile_header
    }

    /**
     * Despite its name, this binds binding.backgroundImage. An empty profileImageUuid falls back
     * to the default drawable's resource uri. Otherwise a URL sized to the current width is
     * requested.
     */
    private fun bindAvatar(userInfo: UserInfo?) {
        userInfo?.also {
            val imageUri = if (it.profileImageUuid.isNullOrEmpty()) {
                UriUtil.getUriForResourceId(getDefaultBackground())
            } else {
                Uri.parse(ApiUrl.Image.buildImageUrl(it.profileImageUuid, DpHelper.getCurrentWidth()))
            }
            binding.backgroundImage.setImageURI(imageUri)
            binding.backgroundImage.setOnClickListener { view ->
                showImage(it, imageUri)
            }
        } ?: run {
            // With no user, the default drawable is set directly. The click passes a null uri, so
            // showImage returns without opening anything.
            binding.backgroundImage.setImageResourceId(getDefaultBackground())
            binding.backgroundImage.setOnClickListener { view ->
                showImage(userInfo, null)
            }
        }
    }

    /**
     * Turns a map of percent stops to colour strings into a horizontal gradient drawable. Keys are
     * sorted ascending, because LinearGradient expects increasing positions. Each key is divided
     * by 100 and clamped to [0, 1], so {0, 50, 120} gives positions 0, 0.5 and 1. LinearGradient
     * needs at least two colours, so the map must have two or more entries.
     */
    private fun createGradientBackground(colorMap: Map<Int, String>): Drawable {
        val list = colorMap.keys.sorted()
        val positions = FloatArray(list.size)
        val colors = IntArray(list.size)
        for (index in list.indices) {
            val step = list[index]
            positions[index] = (step / 100f).coerceAtLeast(0f).coerceAtMost(1f)
            val colorStr = colorMap[step]
            colors[index] = if (colorStr != null) {
                ColorParser.parse(colorStr)
            } else {
                Color.TRANSPARENT
            }
        }
        return PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = GradientShaderFactory(colors, positions)
        }
    }

    fun bindMilerex(milerexButtonInfo: MilerexButtonInfo?) {
        binding.milerexInfo.apply {
            // A null info hides the whole milerex block and leaves the earlier colors and
            // listeners untouched.
            if (milerexButtonInfo == null) {
                root.isGone = true
                return
            }

            // Every field below is reset on each non-null bind, so colours and listeners from an
            // earlier info do not survive.
            root.isVisible = true
            root.background = createGradientBackground(milerexButtonInfo.gradientBgColor)
            milerexTitleView.apply {
                setTextColor(ColorParser.parse(milerexButtonInfo.titleColor))
                text = milerexButtonInfo.title
            }

            val subTitle = milerexButtonInfo.subtitle
            milerexSubtitleView.apply {
                if (subTitle.isNullOrEmpty()) {
                    isGone = true
                    // return@apply leaves only this apply block, so the done button below is still
                    // bound when the subtitle is hidden.
                    return@apply
                }

                isVisible = true
                setTextColor(ColorParser.parse(milerexButtonInfo.subtitleColor))
                text = subTitle
            }
            milerexDoneView.apply {
                setBackgroundColor(ColorParser.parse(milerexButtonInfo.buttonBgColor))
                setTextColor(ColorParser.parse(milerexButtonInfo.buttonTextColor))
                text = milerexButtonInfo.buttonText
                setOnClickListener {
                    // When login is required and no one is signed in, the login callback runs
                    // instead of the link action.
                    if (milerexButtonInfo.loginRequired && !AuthStore.instance.isLoggedIn) {
                        callbacks.onLoginRequired()()
                        return@setOnClickListener
                    }
                    callbacks.onLinkClick()(milerexButtonInfo.action)
                }
            }
        }
    }

    /**
     * An open hook: with a null user, the base version changes nothing, and the previous user's
     * views stay in place.
     */
    open fun bindUserInfo(userInfo: UserInfo?, badgeWall: BadgeWall?) {
        if (userInfo != null) {
            bindUserDetail(userInfo, badgeWall)
        }
    }

    /**
     * Binds everything in the info section that needs a non-null user. The badge layout gets only
     * badgeIcons, and the secondary subtitle layout gets only idIcons.
     */
    fun bindUserDetail(userInfo: UserInfo, badgeWall: BadgeWall?) {
        binding.normalInfo.apply {
            bannerSubTitleBadgesLayout.setBadges(null, userInfo.badgeIcons)
            avatar.bind(userInfo.avatarWidgetUuid, userInfo.avatarUuid, avatarSize)
            avatar.setOnClickListener { view ->
                showAvatarLarge(userInfo)
            }
            // A null badgeWall hides the secondary button. Otherwise its click follows the same
            // login check as the promo button.
            if (badgeWall == null) {
                bannersecondaryButton.visibility = View.GONE
            } else {
                bannersecondaryButton.visibility = View.VISIBLE
                bannersecondaryButton.text = badgeWall.title
                bannersecondaryButton.setOnClickListener { view ->
                    if (badgeWall.loginRequired && !AuthStore.instance.isLoggedIn) {
                        callbacks.onLoginRequired()()
                        return@setOnClickListener
                    }
                    callbacks.onLinkClick()(badgeWall.action)
                }
            }
            nameText.text = SpannableTextBuilder.buildStyledText(userInfo)
            nameText.setOnClickListener { view ->
                onUserClick(userInfo)
            }
            bannersecondarysubtitleBadgesLayout.setBadges(userInfo.idIcons, null)
            bindTextOrHide(summaryText, userInfo)
            genderIcon.run {
                // Only the exact strings "male" and "female" show an icon. Any other value,
                // including null, hides it.
                when (userInfo.gender) {
                    "male" -> {
                        isVisible = true
                        setImageResource(R.drawable.ic_male_12)
                    }

                    "female" -> {
                        isVisible = true
                        setImageResource(R.drawable.ic_female_12)
                    }

                    else -> {
                        isGone = true
                    }
                }
            }
            actionButton.run {
                // actionButton displays the location text and is hidden when the location is null
                // or empty.
                if (userInfo.location.isNullOrEmpty()) {
                    isGone = true
                } else {
                    isVisible = true
                    text = userInfo.location
                }
            }
            val userCode = userInfo.inviteCode
            styleButton.apply {
                if (userCode.isNullOrEmpty()) {
                    isGone = true
                    return@apply
                }
                isVisible = true

                val code = SpannableStringBuilder().apply {
                    append(App.getContext().getString(R.string.user_code_text))
                    append(" ")
                    append(userCode)
                }
                text = SpannedString(code)
            }
            // This listener is set outside the apply block, so it is attached even when the code
            // is empty and the button is hidden. The third argument is passed to
            // UiHelper.copyToClipboard unchanged.
            styleButton.setOnClickListener {
                UiHelper.copyToClipboard(App.getContext(), userCode, true)
            }

            backgroundImage.apply {
                val coverUuid = userInfo.infoCardWidget?.imageUuid
                // The cover comes from infoCardWidget and is requested at dp(120). With a null
                // widget or an empty uuid, the view is hidden.
                if (coverUuid.isNullOrEmpty()) {
                    isGone = true
                    return@apply
                }

                isVisible = true
                val coverUrl = ApiUrl.Image.avatarUrl(DpHelper.dp(120), coverUuid)
                setImageURI(coverUrl)
            }

            ApiUrl.Image.bindImage(iconImage, userInfo.uuid, userInfo.milerexInfo, iconSize) {
                // The widget click delivers an untyped value, which is cast to String before it
                // reaches onWidgetClick.
                callbacks.onWidgetClick()(it as String)
            }
        }
    }

    /**
     * Each callback is a getter that returns a function, not the handler itself. The five abstract
     * getters must be implemented. The rest default to lambdas that do nothing.
     */
    abstract class Callbacks {
        abstract fun onLinkClick(): (String) -> Unit
        abstract fun onFansClick(): (String, Int) -> Unit
        abstract fun onFollowingClick(): (String) -> Unit
        abstract fun onLoginRequired(): () -> Unit
        abstract fun onShowLargeImage(): (LargeImageInfo) -> Unit

        open fun onWidgetClick(): (String) -> Unit = {
            // Nothing
        }
        open fun onActionClick(): () -> Unit = {
            // Nothing
        }
        open fun onExtraAction(): () -> Unit = {

        }
        open fun onOptionalAction(): () -> Unit = {

        }

        /** The own profile's header (SelfHeaderComponent): open the profile editor, sign in, change the header image. */
        open fun onSelfProfileClick(): () -> Unit = {}
        open fun onSignInClick(): () -> Unit = {}
        open fun onAvatarChange(): () -> Unit = {}
    }

    // Horizontal gradient laid out on a unit width and stretched to the drawable width on resize
    class GradientShaderFactory(colors: IntArray, positions: FloatArray) : ShapeDrawable.ShaderFactory() {
        /**
         * The gradient runs from x=0 to x=1 with y fixed at 0. CLAMP extends the first and last
         * colours beyond that range.
         */
        val gradient = LinearGradient(
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        val matrix = Matrix()
        /**
         * Scales x by the drawable's width and y by 1, leaving height unchanged, since the
         * gradient is horizontal. For example, at width 300, a stop at 0.5 lands at x=150. The
         * same gradient and matrix objects are reused on every resize.
         */
        override fun resize(width: Int, height: Int): Shader {
            gradient.getLocalMatrix(matrix)
            matrix.setScale(width.toFloat(), 1f)
            gradient.setLocalMatrix(matrix)
            return gradient
        }
    }
}
