/*
 * Fills a profile header layout from a User, an optional UserBadgeWall and an optional
 * FishpondButtonInfo, turning their fields into text, images, visibility and click listeners. The
 * bind methods all read viewBinding from the base ComponentBinding, so they assume bindView has
 * already run. After that, bindUser, bindActionButtons, bindFollowStats and bindMilerex each
 * update their own part of the layout and can be called separately. Most clicks go through private
 * or open handlers to the ComponentCallback given to the constructor, except the invite code,
 * which is copied in place. Open members let subclasses replace the default background, the
 * signature rendering, the null-user handling and the large-image viewers.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.header

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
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

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileHeaderBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.tools.media.AdData
import com.velvoto.crucio.ui.base.BaseContract

import imaging.ImageUrls.BadgeBinder
import unnamed.CountFormatter as NumberFormatter
import solnonex.UserNameFormatter
import li.etc.skycommons.lang.DensityUtils
import unnamed.DimensionUtils
import li.etc.skycommons.view.ColorUtils
import li.etc.skycommons.view.ImageLayoutComponent
import li.etc.widget.largedraweeview.LargeDraweeInfo

import uris.ResourceUris

import model.FishpondButtonInfo
import model.UserBadgeWall
import unnamed.CountFormatter
import unnamed.User
import unnamed.WindowInsetsUtils

/**
 * Open so subclasses can override the hook methods; the callback is kept for the component's whole
 * life and receives every forwarded click.
 */
open class ProfileHeaderComponent(val callback: ComponentCallback) : BaseContract.ComponentBinding<IncludeProfileHeaderBinding>() {
    private val avatarSize = DensityUtils.dpToPx(112)
    /**
     * The avatar is divided by 1.6 and truncated for the thumbnail used while the large avatar
     * loads; for example, an avatarSize of 336 px gives 210 px.
     */
    private val avatarThumbSize = (avatarSize / 1.6f).toInt()
    /**
     * This is the square size passed to BadgeBinder.bindMilerexBadge for the badge beside the user
     * info.
     */
    private val milerexBadgeSize = DensityUtils.dpToPx(30)

    /**
     * Used both as the placeholder when there is no user and as the resource URI when the user has
     * no profile image; subclasses can override it to change both cases together.
     */
    @get:DrawableRes
    open val defaultBackgroundResId: Int
        get() = R.drawable.image_user_default_bg

    /**
     * Sets the minimum height at once to the app bar height, then raises it whenever insets
     * arrive, so the header clears the status bar.
     */
    override fun bindView(viewBinding: IncludeProfileHeaderBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        val minimumHeight = DimensionUtils.getDimensionPixelSize(App.getContext(), R.dimen.app_bar_height)
        viewBinding.root.minimumHeight = minimumHeight
        // The status bar inset is read ignoring visibility, so the extra height stays the same
        // while the bar is hidden; for example, 168 px of app bar plus a 72 px inset gives 240.
        WindowInsetsUtils.doOnApplyWindowInsets(viewBinding.root) { view: View, windowInsets: WindowInsetsCompat ->
            view.minimumHeight = minimumHeight + windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        }
    }

    /**
     * The user info is skipped when user is null, but the background is still bound, falling back
     * to the default placeholder.
     */
    fun bindUser(user: User?, badgeWall: UserBadgeWall?) {
        bindUserIfPresent(user, badgeWall)
        bindBackground(user)
    }

    /**
     * This open hook decides what a null user means; the base version leaves the previously bound
     * info untouched.
     */
    open fun bindUserIfPresent(user: User?, badgeWall: UserBadgeWall?) {
        if (user != null) {
            bindUserInfo(user, badgeWall)
        }
    }

    /**
     * Every optional section sets visibility in both branches, so binding again with different
     * data never leaves a stale section shown or hidden.
     */
    fun bindUserInfo(user: User, badgeWall: UserBadgeWall?) {
        val infoBinding = viewBinding.profileHeaderInfoLayout
        // 用户图标徽章
        val linkLayout = infoBinding.profileUserIconBadgeListView
        linkLayout.setBadges(null, user.badgeIcons)
        // 头像
        val avatarWidgetView = infoBinding.avatarWidgetView
        avatarWidgetView.setAvatar(user.avatarWidgetImageUuid, user.avatarUuid, avatarSize)
        // The listener captures this user, so the large-avatar viewer shows the most recently
        // bound user.
        avatarWidgetView.setOnClickListener { showLargeAvatar(user) }
        //徽章墙
        val badgeWallButton = infoBinding.badgeWallButton
        // A null badge wall hides the button but keeps its old click listener, which is harmless
        // while the button is gone.
        if (badgeWall == null) {
            badgeWallButton.visibility = View.GONE
        } else {
            badgeWallButton.visibility = View.VISIBLE
            badgeWallButton.text = badgeWall.title
            badgeWallButton.setOnClickListener { onBadgeWallClick(badgeWall) }
        }
        // 昵称
        val nickText = infoBinding.profileUserNameView
        nickText.text = UserNameFormatter.getDisplayName(user)
        nickText.setOnClickListener { onUserInfoClick(user) }
        // 昵称右边图标
        val idLayout = infoBinding.profileUserNameIdBadgeListView
        idLayout.setBadges(user.idIcons, null)
        //简介
        val signatureText = infoBinding.profileUserSignatureView
        bindSignature(signatureText, user)
        // 性别
        val genderImage = infoBinding.genderView
        // Only the exact strings male and female show an icon; any other value, including null or
        // a different case, hides the view.
        when (user.gender) {
            "male" -> {
                genderImage.visibility = View.VISIBLE
                genderImage.setImageResource(R.drawable.icon_profile_gender_male_v3)
            }

            "female" -> {
                genderImage.visibility = View.VISIBLE
                genderImage.setImageResource(R.drawable.icon_profile_gender_female_v3)
            }

            else -> genderImage.visibility = View.GONE
        }
        // 位置
        val locationText = infoBinding.locationView
        // Null and empty locations are treated the same and hide the view.
        if (user.location.isNullOrEmpty()) {
            locationText.visibility = View.GONE
        } else {
            locationText.visibility = View.VISIBLE
            locationText.text = user.location
        }
        // 邀请码
        val inviteCode = user.inviteCode
        val inviteCodeText = infoBinding.inviteCodeView
        if (inviteCode.isNullOrEmpty()) {
            inviteCodeText.visibility = View.GONE
        } else {
            inviteCodeText.visibility = View.VISIBLE
            // Joins the localized invite_code label, a space and the code, then copies the result
            // into an immutable SpannedString; no spans are added.
            val inviteCodeSpannableBuilder = SpannableStringBuilder()
            inviteCodeSpannableBuilder.append(App.getContext().getString(R.string.invite_code))
            inviteCodeSpannableBuilder.append(" ")
            inviteCodeSpannableBuilder.append(inviteCode)
            inviteCodeText.text = SpannedString(inviteCodeSpannableBuilder)
        }
        // Set outside the branch, so even a hidden view gets a listener that passes the possibly
        // null code to CountFormatter.copyText.
        inviteCodeText.setOnClickListener { onInviteCodeClick(inviteCode) }
        // 动态角标
        val sketchView = infoBinding.infoCardWidgetView
        val infoCardWidgetImageUuid = user.infoCardWidgetImageUuid
        if (infoCardWidgetImageUuid.isNullOrEmpty()) {
            sketchView.visibility = View.GONE
        } else {
            sketchView.visibility = View.VISIBLE
            // The info card image is requested at a fixed 120 dp and shown only when the user has
            // a uuid for it.
            val imageUrl = BadgeBinder.getInfoCardImageUri(infoCardWidgetImageUuid, DensityUtils.dpToPx(120))
            sketchView.setImageURI(imageUrl)
        }
        // 鱼塘
        val milerexSketchView = infoBinding.milerexBadgeView
        // Whatever string the badge click reports is passed straight to milerexBadgeClickListener,
        // which is a no-op by default.
        BadgeBinder.bindMilerexBadge(milerexSketchView, user.uuid, user.milerexInfo, milerexBadgeSize, false) { callback.milerexBadgeClickListener(it) }
    }

    // 供子类处理昵称点击
    open fun onUserInfoClick(user: User) {
    }

    /**
     * Returns without calling the callback if either URL is null; the full image is requested at
     * screen width and shown as a square of that width.
     */
    open fun showLargeAvatar(user: User) {
        val width = DimensionUtils.getScreenSize(viewBinding.root.context).width()
        val avatarThumbUrl = BadgeBinder.getAvatarThumbUrl(user.avatarUuid, avatarThumbSize) ?: return
        val avatarImageUrl = BadgeBinder.getImageUrl(user.avatarUuid, width) ?: return
        val info = LargeDraweeInfo
            .Builder()
            .setImageUrl(avatarImageUrl)
            .setThumbnailUrl(avatarThumbUrl)
            .setSize(width, width)
            .setSourceView(viewBinding.profileHeaderInfoLayout.avatarWidgetView.getAvatarView())
            .build()
        callback.showLargePhotoListener(info)
    }

    /**
     * With a null user, the placeholder is shown and the click passes a null URI, so the base
     * showLargeBackground does nothing, although an override still receives the call.
     */
    fun bindBackground(user: User?) {
        if (user == null) {
            AdData.setPlaceholder(viewBinding.backgroundView, defaultBackgroundResId)
            viewBinding.backgroundView.setOnClickListener { showLargeBackground(user, null) }
            return
        }

        // A user without a profile image gets the default resource as a URI, so that image can
        // still be opened full size.
        val backgroundUri = if (user.profileImageUuid.isNullOrEmpty()) {
            ResourceUris.fromResId(defaultBackgroundResId)
        } else {
            val bgUrl = BadgeBinder.getImageUrl(user.profileImageUuid, ImageLayoutComponent.getScreenWidthPixels())
            Uri.parse(bgUrl)
        }
        // The same URI is captured by the click listener, so the viewer opens exactly the image
        // that was bound.
        viewBinding.backgroundView.setImageURI(backgroundUri)
        viewBinding.backgroundView.setOnClickListener { showLargeBackground(user, backgroundUri) }
    }

    /**
     * Only a non-null URI is shown; the URI serves as both the image and the thumbnail, and the
     * size is a square of screen width.
     */
    open fun showLargeBackground(user: User?, backgroundUri: Uri?) {
        if (backgroundUri != null) {
            val width = DimensionUtils.getScreenSize(viewBinding.backgroundView.context).width()
            val info = LargeDraweeInfo
                .Builder()
                .setImageUri(backgroundUri)
                .setThumbnailUri(backgroundUri)
                .setSize(width, width)
                .setSourceView(viewBinding.backgroundView)
                .build()
            callback.showLargePhotoListener(info)
        }
    }

    /**
     * This open hook lets subclasses render the signature differently; the base version hides it
     * when it is null or empty.
     */
    open fun bindSignature(signatureTextView: TextView, user: User) {
        val signature = user.signature
        if (signature.isNullOrEmpty()) {
            signatureTextView.visibility = View.GONE
        } else {
            signatureTextView.visibility = View.VISIBLE
            signatureTextView.text = signature
        }
        // Clears any listener set earlier on this view, so the base signature is never clickable.
        signatureTextView.setOnClickListener(null)
    }

    /**
     * A null user leaves both buttons exactly as they were last bound.
     */
    open fun bindActionButtons(user: User?) {
        if (user == null) {
            return
        }

        val infoBinding = viewBinding.profileHeaderInfoLayout
        // 私信按钮
        val messageButton = infoBinding.messageButton
        val currentUser = AuthStore.instance.currentUser
        // The message button is hidden only when a logged-in user is viewing their own profile;
        // when nobody is logged in, it stays visible.
        messageButton.visibility = if (currentUser != null && currentUser.uuid == user.uuid) View.GONE else View.VISIBLE
        messageButton.setOnClickListener { callback.showMessageThreadListener() }
        // 关注按钮
        val followButton = infoBinding.followButton
        followButton.setFollowState2(user)
    }

    /**
     * Each count becomes two lines: the formatted number in bold with the f_6 color, then a label
     * at 0.6 relative size with the f_homo color.
     */
    fun bindFollowStats(user: User?) {
        if (user == null) {
            return
        }

        val infoBinding = viewBinding.profileHeaderInfoLayout
        // 关注数
        val followingButton = infoBinding.followingCountView
        val followingCountBuilder = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)

        var start = followingCountBuilder.length
        val countTextColor = ForegroundColorSpan(ContextCompat.getColor(followingButton.context, R.color.f_6))
        start = followingCountBuilder.length
        // Each span runs from start to the builder's current length, so it covers exactly the text
        // just appended.
        followingCountBuilder.append(NumberFormatter.format(user.followingCount))
        followingCountBuilder.setSpan(countTextColor, start, followingCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        followingCountBuilder.setSpan(boldSpan, start, followingCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The newline falls between the two span ranges and carries neither style.
        followingCountBuilder.append("\n")

        val sizeSpan = RelativeSizeSpan(0.6f)
        val textColor = ForegroundColorSpan(ContextCompat.getColor(followingButton.context, R.color.f_homo))

        start = followingCountBuilder.length
        followingCountBuilder.append("关注")
        followingCountBuilder.setSpan(textColor, start, followingCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        followingCountBuilder.setSpan(sizeSpan, start, followingCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Copied into an immutable SpannedString, so later changes to the builder do not affect
        // the shown text.
        followingButton.text = SpannedString(followingCountBuilder)
        // Opens the follow tab page with only the user's uuid.
        followingButton.setOnClickListener { onFollowTabClick(user) }

        // 粉丝数
        val followersButton = infoBinding.followerCountView
        val followerCountBuilder = SpannableStringBuilder()
        val followerBoldSpan = StyleSpan(Typeface.BOLD)

        start = followerCountBuilder.length
        val followCountTextColor = ForegroundColorSpan(ContextCompat.getColor(followersButton.context, R.color.f_6))
        start = followerCountBuilder.length
        followerCountBuilder.append(NumberFormatter.format(user.followerCount))
        followerCountBuilder.setSpan(followCountTextColor, start, followerCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        followerCountBuilder.setSpan(followerBoldSpan, start, followerCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        followerCountBuilder.append("\n")

        val followerSizeSpan = RelativeSizeSpan(0.6f)
        val followerTextColor = ForegroundColorSpan(ContextCompat.getColor(followersButton.context, R.color.f_homo))

        start = followerCountBuilder.length
        followerCountBuilder.append("粉丝")
        followerCountBuilder.setSpan(followerTextColor, start, followerCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        followerCountBuilder.setSpan(followerSizeSpan, start, followerCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        followersButton.text = SpannedString(followerCountBuilder)
        // Unlike the following count, this click passes the uuid together with 1 to
        // showFollowPageListener.
        followersButton.setOnClickListener { onFollowCountClick(user) }

        // 总点击
        val collectionsClickButton = infoBinding.collectionsClickCountView
        val collectionsClickCountBuilder = SpannableStringBuilder()
        val collectionsBoldSpan = StyleSpan(Typeface.BOLD)

        start = collectionsClickCountBuilder.length
        val collectionsCountTextColor = ForegroundColorSpan(ContextCompat.getColor(collectionsClickButton.context, R.color.f_6))
        start = collectionsClickCountBuilder.length
        collectionsClickCountBuilder.append(NumberFormatter.format(user.collectionsClickCount))
        collectionsClickCountBuilder.setSpan(collectionsCountTextColor, start, collectionsClickCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        collectionsClickCountBuilder.setSpan(collectionsBoldSpan, start, collectionsClickCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        collectionsClickCountBuilder.append("\n")

        val collectionsClickSizeSpan = RelativeSizeSpan(0.6f)
        val collectionsClickTextColor = ForegroundColorSpan(ContextCompat.getColor(collectionsClickButton.context, R.color.f_homo))

        start = collectionsClickCountBuilder.length
        collectionsClickCountBuilder.append("总点击")
        collectionsClickCountBuilder.setSpan(collectionsClickTextColor, start, collectionsClickCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        collectionsClickCountBuilder.setSpan(collectionsClickSizeSpan, start, collectionsClickCountBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // No click listener is set on the total-click count here.
        collectionsClickButton.text = SpannedString(collectionsClickCountBuilder)
    }

    fun bindMilerex(milerex: FishpondButtonInfo?) {
        val milerexBinding = viewBinding.profileHeaderMilerexLayout
        // With no milerex info the whole section is hidden and nothing else in it is rebound.
        if (milerex == null) {
            milerexBinding.root.visibility = View.GONE
            return
        }

        // The section's background is rebuilt from the gradient map on every bind.
        milerexBinding.root.visibility = View.VISIBLE
        milerexBinding.root.background = createGradientBackground(milerex.gradientBgColor)

        val titleText = milerexBinding.milerexTitleView
        titleText.setTextColor(ColorUtils.parseColor(milerex.titleColor))
        titleText.text = milerex.title

        // The subtitle color is parsed only when there is a subtitle to show.
        if (milerex.subtitle.isNullOrEmpty()) {
            milerexBinding.milerexSubtitleView.visibility = View.GONE
        } else {
            milerexBinding.milerexSubtitleView.visibility = View.VISIBLE

            milerexBinding.milerexSubtitleView.setTextColor(ColorUtils.parseColor(milerex.subtitleColor))
            milerexBinding.milerexSubtitleView.text = milerex.subtitle
        }

        val button = milerexBinding.milerexButton
        // The button background, text color and text all come from the info object, so nothing
        // from an earlier bind is left.
        button.setBackgroundColor(ColorUtils.parseColor(milerex.buttonBgColor))
        button.setTextColor(ColorUtils.parseColor(milerex.buttonTextColor))
        button.text = milerex.buttonText
        button.setOnClickListener { onMilerexButtonClick(milerex) }
    }

    /**
     * Map keys are gradient stops in percent and values are color strings; the map needs at least
     * two entries, because LinearGradient rejects fewer than two colors.
     */
    fun createGradientBackground(colors: Map<Int, String>): Drawable {
        class GradientShaderFactory(colors: IntArray, positions: FloatArray) : ShapeDrawable.ShaderFactory() {
            /**
             * The gradient runs horizontally from x 0 to x 1 and is stretched to the real width in
             * resize; CLAMP repeats the end colors outside that range.
             */
            private val gradient = LinearGradient(0f, 0f, 1f, 0f, colors, positions, Shader.TileMode.CLAMP)
            private val matrix = Matrix()

            /**
             * The x scale is set to the drawable width, so the unit gradient spans the full
             * bounds; the y scale does not matter for a horizontal gradient.
             */
            override fun resize(width: Int, height: Int): Shader {
                gradient.getLocalMatrix(matrix)
                matrix.setScale(width.toFloat(), 1f)
                gradient.setLocalMatrix(matrix)
                return gradient
            }
        }

        // The keys are sorted ascending, because LinearGradient expects positions in increasing
        // order, and the colors are then read in that same order.
        val positionList = colors.keys.toMutableList()
        positionList.sort()
        val positions = FloatArray(positionList.size)
        val colorValues = IntArray(positionList.size)
        for ((index, position) in positionList.withIndex()) {
            // Each percent is converted to a fraction and clamped to 0..1; for example, keys 0, 50
            // and 150 become 0, 0.5 and 1.
            positions[index] = (position / 100f).coerceAtLeast(0f).coerceAtMost(1f)
            // The get always succeeds because position comes from the map's own keys; the let only
            // satisfies the nullable return type of Map.get.
            colors[position]?.let { colorValues[index] = ColorUtils.parseColor(it) }
        }

        // PaintDrawable with a RectShape calls the shader factory with the drawable's bounds
        // whenever its size changes.
        val drawable = PaintDrawable()
        drawable.shape = RectShape()
        drawable.shaderFactory = GradientShaderFactory(colorValues, positions)
        return drawable
    }

    /**
     * Receives the raw code, which may be null when the view was hidden.
     */
    private fun onInviteCodeClick(inviteCode: String?) {
        CountFormatter.copyText(App.getContext(), inviteCode)
    }

    private fun onBadgeWallClick(badgeWall: UserBadgeWall) {
        // A logged-out user is sent to the landing screen only when the badge wall requires login;
        // otherwise its action string is dispatched as an app link.
        if (badgeWall.loginRequired && !AuthStore.instance.isLoggedIn) {
            callback.showLandingListener()
        } else {
            callback.appLinkEvent(badgeWall.action)
        }
    }

    /**
     * Only the uuid is passed on, so the callback has to look up anything else it needs.
     */
    private fun onFollowTabClick(user: User) {
        callback.showFollowTabPageListener(user.uuid)
    }

    private fun onFollowCountClick(user: User) {
        callback.showFollowPageListener(user.uuid, 1)
    }

    /**
     * This uses the same login check and app-link routing as the badge wall, but with the info
     * object's own flag and action.
     */
    private fun onMilerexButtonClick(milerex: FishpondButtonInfo) {
        if (milerex.loginRequired && !AuthStore.instance.isLoggedIn) {
            callback.showLandingListener()
        } else {
            callback.appLinkEvent(milerex.action)
        }
    }

    /**
     * Abstract members must be supplied by every implementation; open members default to no-op
     * lambdas and can be left out.
     */
    abstract class ComponentCallback {
        open val showProfileEditorListener: () -> Unit = {}
        open val showProfileEditorCoverListener: () -> Unit = {}
        abstract val showLandingListener: () -> Unit
        abstract val showFollowTabPageListener: (String) -> Unit
        abstract val showFollowPageListener: (String, Int) -> Unit
        open val showMessageThreadListener: () -> Unit = {}
        abstract val appLinkEvent: (String) -> Unit
        abstract val showLargePhotoListener: (LargeDraweeInfo) -> Unit
        abstract val showMilerexDetailListener: (String) -> Unit
        open val milerexBadgeClickListener: (String) -> Unit = {}
    }
}
