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
import com.velvoto.crucio.base.tools.media.PlaceholderHelper
import com.velvoto.crucio.base.tools.os.ClipboardHelper
import com.velvoto.crucio.databinding.IncludeProfileHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.theme.R.color
import li.etc.skycommons.R.dimen
import li.etc.skycommons.view.ViewUtil2
import me.relex.largeimage.LargeImageInfo
import userdata.UserInfo
import profiledata.BadgeWall
import profiledata.FishpondButtonInfo
import unnamed.WindowInsetsHelper
import unnamed.ColorLuminance as ColorParser
import util.ImageHostProvider
import imageuri.ImageUriHelper
import numbers.CountFormatter
import solnonex.UserNameFormatter
import unnamed.DimenUtils as DpHelper
import display.DimensionHelper
import unnamed.CountFormatter

open class ProfileHeaderComponent(val callbacks: Callbacks) : ComponentBinding<IncludeProfileHeaderBinding>() {
    private val avatarSize = DpHelper.dp(112)
    /**
     * The thumbnail is 70 px for a 112 dp avatar on a 1x screen; it is used as the placeholder
     * while the full image loads.
     */
    private val coverSize = (avatarSize / 1.6f).toInt()
    private val iconSize = DpHelper.dp(30)

    override fun bindView(binding: IncludeProfileHeaderBinding, viewLifecycleOwner: LifecycleOwner) {
        super.bindView(binding, viewLifecycleOwner)
        // The base minimum height is 48 dp; the insets listener below adds the top system inset so
        // the header never sits under the status bar.
        val realMinHeight = DimensionHelper.pixelSize(App.instance.context, dimen.mtrl_space_48)
        binding.root.minimumHeight = realMinHeight
        // This runs again on every insets change and always starts from realMinHeight, so the
        // inset is never counted twice.
        ViewUtil2.setInsetsCallback(binding.root) { view: View, insets: WindowInsetsCompat ->
            view.minimumHeight = realMinHeight + WindowInsetsHelper.getSystemInsets(insets).top
        }
    }

    open fun onUserClick(userInfo: UserInfo) {}

    protected open fun bindTextOrHide(textView: TextView, userInfo: UserInfo) {
        val text = userInfo.bio
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
        textView.setOnClickListener(null)
    }

    open fun bindFollowState(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        binding.infoLayout.apply {
            val currentUser = AuthStore.current().getCurrentUser()
            // Hidden on the signed-in user's own profile
            actionView.isGone = currentUser != null && currentUser.uuid == userInfo.uuid
            actionView.setOnClickListener {
                callbacks.onActionClick()()
            }

            followButton.setFollowState(userInfo)
        }
    }

    open fun showAvatarLarge(userInfo: UserInfo) {
        val size = DpHelper.dp(480)
        // Both URLs are needed; if either cannot be built the large view is not opened.
        val large = ApiUrl.Image.thumbnail(userInfo.avatarUuid, coverSize) ?: return
        val imagePath = ApiUrl.Image.builder.build(userInfo.avatarUuid, size) ?: return
        val info = LargeImageInfo.Builder()
            .setImageUrl(imagePath)
            .setThumbnailUrl(large)
            .setSize(size, size)
            .setTransitionView(binding.infoLayout.avatarWidget.avatarView)
            .build()
        callbacks.onShowLargeImage()(info)
    }

    open fun showImage(userInfo: UserInfo?, uri: Uri?) {
        // A null uri opens nothing; bindAvatar passes null when there is no user.
        uri ?: return
        val size = DpHelper.dp(480)
        val info = LargeImageInfo.Builder()
            .setImageUri(uri)
            .setThumbnailUri(uri)
            .setSize(size, size)
            .setTransitionView(binding.headerImageView)
            .build()
        callbacks.onShowLargeImage()(info)
    }

    fun bindStats(userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }

        binding.infoLayout.apply {
            // This builder holds the following count, while followingBuilder below holds the fans
            // count; the names are crossed, but the spans are built the same way.
            val fansBuilder = SpannableStringBuilder()

            val bold = StyleSpan(Typeface.BOLD)
            // start and startFans are the same offset because the builder is empty, so the bold
            // span and the color span cover the same digits.
            val start = fansBuilder.length
            val followingColor = ForegroundColorSpan(ContextCompat.getColor(followingCountView.context, color.theme_text_80))
            fansBuilder.run {
                val startFans = length
                append(CountFormatter.format(userInfo.followingCount))
                // Spans cover [start, length) right after each append, so the count and its label
                // get separate styling.
                setSpan(followingColor, startFans, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(bold, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")
                // The label after the newline is shown at 60% of the count's text size.
                val relativeSize = RelativeSizeSpan(0.6f)
                val startStats = length
                val statsColor = ForegroundColorSpan(ContextCompat.getColor(followingCountView.context, color.theme_text_40))
                append("关注")
                setSpan(statsColor, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(relativeSize, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            followingCountView.text = SpannedString(fansBuilder)
            followingCountView.setOnClickListener {
                callbacks.onFollowingClick()(userInfo.uuid)
            }

            val followingBuilder = SpannableStringBuilder()

            val fansBold = StyleSpan(Typeface.BOLD)
            val startFollowing = followingBuilder.length
            val followingFansColor = ForegroundColorSpan(ContextCompat.getColor(fansCountView.context, color.theme_text_80))
            followingBuilder.run {
                val startFollowingNum = length
                append(CountFormatter.format(userInfo.fansCount))
                setSpan(followingFansColor, startFollowingNum, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(fansBold, startFollowing, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")
                val relativeSize = RelativeSizeSpan(0.6f)
                val startStats = length
                val statsColor = ForegroundColorSpan(ContextCompat.getColor(fansCountView.context, color.theme_text_40))
                append("粉丝")
                setSpan(statsColor, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(relativeSize, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            fansCountView.text = SpannedString(followingBuilder)
            fansCountView.setOnClickListener {
                // The second argument is always 1 from here.
                callbacks.onFansClick()(userInfo.uuid, 1)
            }

            val clickCountBuilder = SpannableStringBuilder()
            val clickCountBold = StyleSpan(Typeface.BOLD)
            val startClickCount = clickCountBuilder.length
            val clickCountColor = ForegroundColorSpan(ContextCompat.getColor(clickCountView.context, color.theme_text_80))
            clickCountBuilder.run {
                val startClickCountNum = length
                append(CountFormatter.format(userInfo.clickCount))
                setSpan(clickCountColor, startClickCountNum, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(clickCountBold, startClickCount, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\n")
                val relativeSize = RelativeSizeSpan(0.6f)
                val startStats = length
                val statsColor = ForegroundColorSpan(ContextCompat.getColor(clickCountView.context, color.theme_text_40))
                append("总点击")
                setSpan(statsColor, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(relativeSize, startStats, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            clickCountView.text = SpannedString(clickCountBuilder)
        }
    }

    fun bindUser(userInfo: UserInfo?, badgeWall: BadgeWall?) {
        bindUserInfo(userInfo, badgeWall)
        bindAvatar(userInfo)
    }

    @DrawableRes
    protected open fun getDefaultBackground(): Int {
        return R.drawable.bg_profile_header
    }

    private fun bindAvatar(userInfo: UserInfo?) {
        userInfo?.also {
            // Without an avatar path the header shows the default background drawable, and that
            // resource uri is what a click opens.
            val imageUri = if (it.avatarPath.isNullOrEmpty()) {
                ImageUriHelper.resourceUri(getDefaultBackground())
            } else {
                Uri.parse(ApiUrl.Image.builder.build(it.avatarPath, ImageHostProvider.host()))
            }
            binding.headerImageView.setImageURI(imageUri)
            binding.headerImageView.setOnClickListener { view ->
                showImage(it, imageUri)
            }
        } ?: run {
            PlaceholderHelper.setPlaceholder(binding.headerImageView, getDefaultBackground())
            binding.headerImageView.setOnClickListener { view ->
                showImage(userInfo, null)
            }
        }
    }

    /**
     * With an empty map both arrays are empty, and building the LinearGradient inside the shader
     * factory can fail when it needs at least two colors.
     */
    private fun createGradientBackground(colorMap: Map<Int, String>): Drawable {
        // Keys are percent stops, sorted so the positions reach LinearGradient in ascending order;
        // with unsorted keys the stops would go out of order.
        val list = colorMap.keys.sorted()
        // LinearGradient rejects color and position arrays of different lengths, so both arrays
        // are sized from the same key list.
        val positions = FloatArray(list.size)
        val colors = IntArray(list.size)
        for (index in list.indices) {
            val step = list[index]
            // Clamped to 0..1 so out-of-range stops still draw; 150 becomes 1.0 and -20 becomes
            // 0.0.
            positions[index] = (step / 100f).coerceAtLeast(0f).coerceAtMost(1f)
            val colorStr = colorMap[step]
            // The null branch is needed only because the map lookup type is nullable; keys come
            // from the map itself, so this path is never taken.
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

    fun bindMilerex(milerexButtonInfo: FishpondButtonInfo?) {
        binding.milerexLayout.apply {
            // A null info hides the whole milerex block and leaves the earlier colors and
            // listeners untouched.
            if (milerexButtonInfo == null) {
                root.isGone = true
                return
            }

            root.isVisible = true
            root.background = createGradientBackground(milerexButtonInfo.gradientColors)
            titleView.apply {
                setTextColor(ColorParser.parse(milerexButtonInfo.titleColor))
                text = milerexButtonInfo.title
            }

            val subTitle = milerexButtonInfo.subtitle
            subtitleView.apply {
                if (subTitle.isNullOrEmpty()) {
                    isGone = true
                    // An empty subtitle only hides the subtitle view; return@apply leaves this
                    // block, and the action button below is still bound.
                    return@apply
                }

                isVisible = true
                setTextColor(ColorParser.parse(milerexButtonInfo.subtitleColor))
                text = subTitle
            }
            actionButton.apply {
                setBackgroundColor(ColorParser.parse(milerexButtonInfo.buttonBackgroundColor))
                setTextColor(ColorParser.parse(milerexButtonInfo.buttonTextColor))
                text = milerexButtonInfo.buttonText
                setOnClickListener {
                    // The login check runs on each click, so signing in after binding changes what
                    // the click does.
                    if (milerexButtonInfo.requiresLogin && !AuthStore.current().isLoggedIn) {
                        callbacks.onLoginRequired()()
                        return@setOnClickListener
                    }
                    callbacks.onLinkClick()(milerexButtonInfo.targetId)
                }
            }
        }
    }

    open fun bindUserInfo(userInfo: UserInfo?, badgeWall: BadgeWall?) {
        if (userInfo != null) {
            bindUserDetail(userInfo, badgeWall)
        }
    }

    fun bindUserDetail(userInfo: UserInfo, badgeWall: BadgeWall?) {
        binding.infoLayout.apply {
            // The badge row receives only userInfo.badges and titleBadgesLayout only titleBadges;
            // the other slot is null in each call.
            badgesLayout.setBadges(null, userInfo.badges)
            avatarWidget.setAvatar(userInfo.avatarUrl, userInfo.avatarUuid, avatarSize)
            avatarWidget.setOnClickListener { view ->
                showAvatarLarge(userInfo)
            }
            if (badgeWall == null) {
                badgeWallButton.visibility = View.GONE
            } else {
                badgeWallButton.visibility = View.VISIBLE
                badgeWallButton.text = badgeWall.title
                badgeWallButton.setOnClickListener { view ->
                    if (badgeWall.requiresLogin && !AuthStore.current().isLoggedIn) {
                        callbacks.onLoginRequired()()
                        return@setOnClickListener
                    }
                    callbacks.onLinkClick()(badgeWall.targetId)
                }
            }
            nameView.text = UserNameFormatter.format(userInfo)
            nameView.setOnClickListener { view ->
                onUserClick(userInfo)
            }
            titleBadgesLayout.setBadges(userInfo.titleBadges, null)
            bindTextOrHide(bioView, userInfo)
            genderView.run {
                // Only the exact lowercase strings "male" and "female" show an icon; anything
                // else, including null, hides it.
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
            subtitleView.run {
                if (userInfo.subtitle.isNullOrEmpty()) {
                    isGone = true
                } else {
                    isVisible = true
                    text = userInfo.subtitle
                }
            }
            val userCode = userInfo.userCode
            userCodeView.apply {
                if (userCode.isNullOrEmpty()) {
                    isGone = true
                    // This leaves only the apply block; the click listener below is still set,
                    // even when the code is empty.
                    return@apply
                }
                isVisible = true

                val code = SpannableStringBuilder().apply {
                    append(App.instance.context.getString(R.string.user_code_text))
                    append(" ")
                    append(userCode)
                }
                text = SpannedString(code)
            }
            // A click copies the code while the view is visible; if the code is empty the view is
            // hidden.
            userCodeView.setOnClickListener {
                ClipboardHelper.copy(App.instance.context, userCode)
            }

            coverView.apply {
                val coverUuid = userInfo.coverUuid
                // A null or empty cover uuid hides the cover view, so nothing left from an earlier
                // bind stays on screen.
                if (coverUuid.isNullOrEmpty()) {
                    isGone = true
                    return@apply
                }

                isVisible = true
                val coverUrl = ApiUrl.Image.builder.sized(coverUuid, DpHelper.dp(120))
                setImageURI(coverUrl)
            }

            ApiUrl.Image.builder.load(widgetView, userInfo.uuid, userInfo.coverPath, iconSize, false) {
                callbacks.onWidgetClick()(it)
            }
        }
    }

    /**
     * Each callback returns a function that the caller then invokes, which is why call sites use
     * ()().
     */
    abstract class Callbacks {
        abstract fun onLinkClick(): (String) -> Unit
        abstract fun onFansClick(): (String, Int) -> Unit
        abstract fun onFollowingClick(): (String) -> Unit
        abstract fun onLoginRequired(): () -> Unit
        abstract fun onShowLargeImage(): (LargeImageInfo) -> Unit

        /**
         * Widget, action, extra and optional callbacks are no-ops unless a subclass overrides
         * them.
         */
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
    }

    // Horizontal gradient laid out on a unit width and stretched to the drawable width on resize
    class GradientShaderFactory(colors: IntArray, positions: FloatArray) : ShapeDrawable.ShaderFactory() {
        /**
         * The gradient runs from x=0 to x=1 so one shader can fit any width; resize only rescales
         * it, so a width of 300 maps stop 0.5 to x=150.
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
         * This returns the same shader instance every time; each resize overwrites its local
         * matrix instead of building a new gradient.
         */
        override fun resize(width: Int, height: Int): Shader {
            gradient.getLocalMatrix(matrix)
            // setScale replaces the whole local matrix, so the horizontal stretch is the only
            // transform kept; the height scale of 1 is fine because the gradient does not vary
            // along y.
            matrix.setScale(width.toFloat(), 1f)
            gradient.setLocalMatrix(matrix)
            return gradient
        }
    }
}
