/*
 * Drives the normal role-detail view: an avatar with a lit-state stroke, a barrage list of text
 * items, and a like animation. bindView must run first, because every public method checks
 * hasBinding() and silently does nothing until a binding exists. bindRole is where the like
 * animator receives likeView and roleStrokeView, so it runs before playLightUp on a bound view.
 * The barrage list cannot be scrolled by touch and moves only when the caller calls nudgeBarrage.
 */
package com.velvoto.crucio.ui.role.detail.component

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ViewstubRoleDetailNormalBinding
import com.velvoto.crucio.recycler.layoutmanager.RoleBarrageLayoutManager
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.role.detail.RoleDetailLikeAnimator
import com.velvoto.crucio.ui.role.detail.adapter.RoleBarrageAdapter
import app.image.ImageUrlBuilder
import unnamed.DimenUtils
import unnamed.Role

class RoleDetailNormalComponent : BaseContract.ComponentBinding<ViewstubRoleDetailNormalBinding>() {
    /**
     * The avatar_size_s dimension in pixels, passed to buildAvatarUrl in bindRole as the requested
     * image size.
     */
    private val spacing = DimenUtils.getDimensionPixelSize(App.context, R.dimen.avatar_size_s)
    private val lightUpHelper = RoleDetailLikeAnimator()
    /**
     * The adapter is created on first access without synchronization, so it must only be touched
     * from one thread.
     */
    private val barrageAdapter: RoleBarrageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RoleBarrageAdapter()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindView(binding: ViewstubRoleDetailNormalBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.barrageRecyclerView.apply {
            // Returning true consumes every touch, so the user cannot drag or fling the barrage
            // list.
            setOnTouchListener { _, _ -> true }
            layoutManager = RoleBarrageLayoutManager()
            adapter = barrageAdapter
        }
    }

    fun nudgeBarrage() {
        if (hasBinding()) {
            // Each call scrolls the list 10 px horizontally, so the caller must call it repeatedly
            // to keep the barrage moving.
            requireBinding().barrageRecyclerView.smoothScrollBy(10, 0)
        }
    }

    fun bindRole(role: Role) {
        if (!hasBinding()) {
            return
        }

        lightUpHelper.setupAnimators(requireBinding().likeView, requireBinding().roleStrokeView)

        requireBinding().avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(role.avatarUuid, spacing))
        // The activated state carries isLighten, so a state-aware drawable on the stroke view can
        // show the lit look.
        requireBinding().roleStrokeView.isActivated = role.isLighten
    }

    fun showBarrages(list: List<String>) {
        if (hasBinding()) {
            barrageAdapter.replaceItems(list)
        }
    }

    fun playLightUp(lightUpEndListener: (() -> Unit)?) {
        if (hasBinding()) {
            // With no binding the listener is never called; when the animation ends, a null
            // listener is skipped.
            lightUpHelper.play {
                lightUpEndListener?.invoke()
            }
        }
    }
}
