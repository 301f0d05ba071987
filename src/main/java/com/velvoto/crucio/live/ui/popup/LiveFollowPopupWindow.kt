/*
 * Shows a non-focusable prompt above an anchor view that invites the viewer to follow a user. The
 * prompt closes after ten seconds, on a tap of its action button, or when an update shows that
 * user is now followed. show binds the user, records their uuid and starts a dismiss timer in the
 * caller's lifecycle scope. Every close goes through the single dismiss listener, which runs the
 * caller's callback and cancels the pending timer. While the keyboard is open, the content is
 * hidden rather than dismissed.
 */
package com.velvoto.crucio.live.ui.popup

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isGone
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.velvoto.crucio.databinding.PopupLiveFollowLayoutBinding
import com.velvoto.crucio.base.instances.AuthStore
import density.DensityUtils as DimenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import image.ImageUrls
import unnamed.User

class LiveFollowPopupWindow(val context: Activity) {
    private lateinit var binding: PopupLiveFollowLayoutBinding
    private val popupWindow: PopupWindow = PopupWindow()
    private var dismissListener: (() -> Unit)? = null
    /**
     * This holds the uuid of the user last shown. It is not cleared on dismiss, so
     * dismissIfFollowed still looks it up but acts only while the popup is showing.
     */
    private var followedUserUuid: String? = null
    private var dismissJob: Job? = null

    init {
        initPopup()
    }

    private fun initPopup() {
        binding = PopupLiveFollowLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
        binding.actionButton.setOnClickListener {
            popupWindow.dismiss()
        }

        popupWindow.contentView = binding.root
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Because the popup is non-focusable and ignores outside touches, the screen beneath, such
        // as a text field with the keyboard open, keeps input.
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = false

        // dismissListener is read at dismiss time, so a listener set after show still runs.
        popupWindow.setOnDismissListener {
            dismissListener?.invoke()
            dismissJob?.cancel()
            dismissJob = null
        }
    }

    fun setDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    fun show(anchor: View, viewLifecycleOwner: LifecycleOwner, followUser: User, imeOpened: Boolean) {
        // Nothing is shown if the popup is already up, if the user is already followed, or if the
        // user is the signed-in viewer. A null isFollowing counts as not followed.
        if (popupWindow.isShowing) {
            return
        }
        if (followUser.isFollowing == true) {
            return
        }

        if (followUser.uuid == AuthStore.instance().getCurrentUser()?.uuid) {
            return
        }
        // The popup content lives in its own window, outside the fragment's view tree, so it is
        // given the lifecycle owner explicitly.
        binding.root.setViewTreeLifecycleOwner(viewLifecycleOwner)
        bindData(viewLifecycleOwner, followUser, imeOpened)
        followedUserUuid = followUser.uuid

        PopupWindowCompat.setOverlapAnchor(popupWindow, false)
        // The negative y offset lifts the popup by the anchor's measured height plus 76dp, placing
        // it above the anchor instead of below it. This needs the anchor to have been measured.
        PopupWindowCompat.showAsDropDown(
            popupWindow,
            anchor,
            0,
            -(anchor.measuredHeight + DimenUtils.dp(76)),
            Gravity.TOP
        )
    }

    /**
     * The visibility change waits for the next pre-draw of the content, so it applies after
     * pending layout, such as a keyboard resize. It does nothing while the popup is hidden.
     */
    fun updateVisibilityOnPreDraw(imeOpened: Boolean) {
        if (popupWindow.isShowing) {
            val root = binding.root
            OneShotPreDrawListener.add(root) {
                binding.root.isGone = imeOpened
            }
        }
    }

    /**
     * users is keyed by uuid. A missing entry, or a user who is still not followed, leaves the
     * popup up.
     */
    fun dismissIfFollowed(users: Map<String, User>) {
        followedUserUuid?.let { uuid ->
            users[uuid]?.let { user ->
                if (popupWindow.isShowing && user.isFollowing == true) {
                    popupWindow.dismiss()
                }
            }
        }
    }

    fun dismissIfShowing() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    private fun bindData(lifecycleOwner: LifecycleOwner, user: User, isKeyboardShow: Boolean) {
        // If the keyboard is already open when the popup is shown, it starts with its content
        // hidden.
        binding.root.isGone = isKeyboardShow
        binding.avatar.setImageURI(
            ImageUrls.buildImageUrl(user.avatarUuid, DimenUtils.dp(40))
        )
        binding.subtitleText.text = user.displayName()
        binding.followButton.setFollowState(user)

        // 10秒后消失
        dismissJob?.cancel()
        // Any earlier timer is cancelled first. The new timer runs in the given lifecycle's scope,
        // so it stops without dismissing if that lifecycle is destroyed before it fires.
        dismissJob = lifecycleOwner.lifecycleScope.launch {
            delay(10000)
            popupWindow.dismiss()
        }
    }
}
