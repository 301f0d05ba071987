/*
 * Shows a profile role on a live-ending card and lets the viewer follow it. bind fills in the
 * avatar, the title and a follow button that appears only for roles not yet followed. Tapping the
 * card posts a RoleDetailEvent on the event bus, and tapping the button calls followRole.
 * followRole sends a follow request through CollectionApi and keeps the button unclickable while
 * the request runs. On success it records the server's follow state in RoleFollowStore and hides
 * the button, and dispose cancels a pending request.
 */
package com.velvoto.crucio.ui.live.ending.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import li.etc.skycommons.eventbus.EventBusHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.RoleFollowStore
import com.velvoto.crucio.network.ImageUrls
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.exception.ApiErrorHelper
import event.RoleDetailEvent
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.view.ViewUtil
import roles.ProfileRole
import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer
import unnamed.ToastHelper

class LiveViewerEndingRoleHolder(private val view: View) {
    private var avatarView = view.findViewById<SimpleDraweeView>(R.id.live_role_avatar_view)
    private var titleView = view.findViewById<TextView>(R.id.role_title_view)
    private val followButton = view.findViewById<TextView>(R.id.follower_button)
    /**
     * Pixel size read once from a dimension resource and passed to ImageUrls as the requested
     * avatar size.
     */
    private val avatarSize = ViewUtil.dimensionPixelSize(App.getContext(), 2131166256)
    /**
     * Holds only the most recent follow request, which is the one dispose cancels.
     */
    private var followDisposable: Disposable? = null

    fun bind(roleBean: ProfileRole?) {
        // A null role hides the whole card and returns before any listener is set.
        if (roleBean == null) {
            view.visibility = View.GONE
            return
        }
        view.setOnClickListener { onRoleClick(roleBean) }
        view.visibility = View.VISIBLE
        avatarView.setImageURI(ImageUrls.getAvatarUrl(roleBean.avatarUuid, avatarSize))
        titleView.text = roleBean.name
        // The drawable handed to the hierarchy is one of two resources, chosen by isHot.
        avatarView.hierarchy.y(
            ContextCompat.getDrawable(
                App.getContext(),
                if (roleBean.isHot) 2131231343 else 2131231344
            )
        )

        // Followed roles get no button; otherwise the listener is set again on every bind, so a
        // tap always follows the role bound last.
        if (roleBean.isFollowed) {
            followButton.visibility = View.GONE
        } else {
            followButton.visibility = View.VISIBLE
            followButton.setOnClickListener {
                onFollowClick(roleBean)
            }
        }
    }

    fun followRole(roleUuid: String) {
        // doOnEvent runs on both success and error, so the button becomes clickable again either
        // way. The store takes the isFollowed value from the response rather than assuming true,
        // and errors are shown as a short toast through ApiErrorHelper.
        followDisposable = CollectionApi.roleFollow(null, roleUuid, true)
            .compose { RequestTransformer.transformSingle(it) }
            .doOnSubscribe { onFollowSubscribe(it) }
            .doOnEvent { _, _ -> onFollowEvent() }
            .subscribeBy(
                onError = ApiErrorHelper.stringCallback(ToastHelper::toastShort),
                onSuccess = {
                    val isFollowed = it.role.isFollowed
                    RoleFollowStore.getInstance().updateFollow(roleUuid, isFollowed)
                    ToastHelper.toastShort(2131888154)

                    followButton.visibility = View.GONE
                }
            )
    }

    fun dispose() {
        followDisposable?.dispose()
    }

    private fun onRoleClick(roleBean: ProfileRole) {
        EventBusHelper.post(RoleDetailEvent(null, roleBean.uuid))
    }

    private fun onFollowClick(roleBean: ProfileRole) {
        followRole(roleBean.uuid)
    }

    private fun onFollowSubscribe(disposable: Disposable) {
        followButton.isClickable = false
    }

    private fun onFollowEvent() {
        followButton.isClickable = true
    }
}
