/*
 * Runs the role-detail toolbar: it forwards four button clicks to Callback, fills the name, story,
 * edit, donate, like, avatar and follow views from a RoleDetailRepository, and swaps expandLayout
 * and collapseLayout as a bottom sheet moves. requireBinding is used without checks, so bindView
 * must come before any other call. sheetState records the last handled sheet state and changes
 * only on collapsed-to-expanded and expanded-to-dragging transitions, so repeated or other sheet
 * events are ignored. setExpandAlpha fades expandLayout as the sheet slides.
 */
package com.velvoto.crucio.ui.role.detail.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.role.detail.RoleDetailRepository
import li.etc.widget.largedraweeview.LargeDraweeInfo
import app.image.ImageUrlBuilder
import density.DensityUtils
import screen.ScreenUtils

class RoleDetailToolbarComponent(private val callback: Callback) : BaseContract.ComponentBinding<IncludeRoleDetailToolbarBinding>() {
    /**
     * 40 dp in pixels, requested as the size of the small avatar image.
     */
    private var avatarSize = DensityUtils.dpToPx(40)
    /**
     * Starts collapsed, matching the toolbar's initial layout.
     */
    private var sheetState = BottomSheetBehavior.STATE_COLLAPSED
    /**
     * The 8 dp vertical offset that collapseLayout slides in from and back out to.
     */
    private val collapsedTranslation = DensityUtils.dpToPx(8).toFloat()

    override fun bindView(binding: IncludeRoleDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.backView.setOnClickListener(::onBackClicked)
        binding.editorView.setOnClickListener(::onEditClicked)
        binding.likeButton.setOnClickListener(::onLikeClicked)
        binding.roleDonateElectric.setOnClickListener(::onDonateClicked)
    }

    fun setExpandAlpha(slideOffset: Float) {
        // An offset of 0 gives full opacity, 0.5 gives half, and 1 hides expandLayout fully.
        requireBinding().expandLayout.alpha = 1 - slideOffset
    }

    fun bindRepository(repository: RoleDetailRepository) {
        val role = repository.role

        requireBinding().nameView.text = role.name
        // If the detail or its collection is null, the text is set to null and the view shows
        // nothing.
        requireBinding().storyNameView.text = repository.detail?.collection?.name

        requireBinding().editorView.visibility = if (role.isEditable) View.VISIBLE else View.GONE
        requireBinding().roleDonateElectric.visibility = if (role.allowDonate) View.VISIBLE else View.GONE
        requireBinding().likeButton.run {
            val lighten = role.isLighten

            // Once the role is lit, the button is disabled and dimmed to 0.2 alpha so it cannot be
            // liked again.
            isEnabled = !lighten

            val icon = ContextCompat.getDrawable(context, R.drawable.widget_ic_role_gold_s)

            alpha = if (lighten) 0.2f else 1f
            setImageDrawable(icon)
        }

        // The avatar is shown only when the role has at least one card; otherwise it is hidden.
        if (role.cardCount > 0) {
            val avatarUrl = ImageUrlBuilder.buildAvatarUrl(role.avatarUuid, avatarSize)
            // A screen-width image for the enlarged view; the small URL serves as its placeholder
            // while it loads.
            val scaleAvatarUrl = ImageUrlBuilder.buildAvatarUrl(role.avatarUuid, ScreenUtils.getScreenSize(requireBinding().root.context).width)

            requireBinding().avatarView.run {
                visibility = View.VISIBLE
                setImageURI(avatarUrl)
                setOnClickListener {
                    // The info is rebuilt on each tap from the tapped view's screen location and
                    // handed to the function that callback.onAvatarClick() returns at that moment.
                    LargeDraweeInfo.Builder()
                        .setImageUrl(scaleAvatarUrl)
                        .setPlaceholderUriString(avatarUrl)
                        .setLocationFromView(it)
                        .build()
                        .let(callback.onAvatarClick())
                }
            }
        } else {
            requireBinding().avatarView.visibility = View.GONE
        }

        requireBinding().followButton.delegate.bind(repository.characterUuid, repository.roleUuid, role.followed)
    }

    fun updateFollowState(repository: RoleDetailRepository, followStates: Map<String, Pair<String, Boolean>>) {
        // Prefers roleUuid, falls back to characterUuid, and gives null when both are empty, in
        // which case the button is left unchanged.
        val timelineUuid = when {
            repository.roleUuid.isNotEmpty() -> repository.roleUuid
            repository.characterUuid.isNotEmpty() -> repository.characterUuid
            else -> null
        }

        if (!timelineUuid.isNullOrEmpty()) {
            val followState = followStates[timelineUuid]
            // A missing entry counts as not followed, so the button is rebound as unfollowed; the
            // Pair's first value is not used.
            val followed = followState?.second ?: false

            requireBinding().followButton.delegate.bind(repository.characterUuid, repository.roleUuid, followed)
        }
    }

    fun onSheetStateChanged(newState: Int) {
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED && newState == BottomSheetBehavior.STATE_EXPANDED) {
            // 展开时，显示缩略
            requireBinding().collapseLayout.visibility = View.VISIBLE
            requireBinding().expandLayout.visibility = View.GONE

            // 启动缩略动画
            requireBinding().collapseLayout.run {
                translationY = collapsedTranslation
                animate()
                    .translationY(0f)
                    .setDuration(100)
                    .start()
            }
            requireBinding().collapseLayout.animate()
                .alpha(1f).setDuration(50)
                .start()

            sheetState = BottomSheetBehavior.STATE_EXPANDED
        } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED && newState == BottomSheetBehavior.STATE_DRAGGING) {
            // 收起时，隐藏缩略
            if (!requireBinding().collapseLayout.isActivated) {
                requireBinding().collapseLayout.animate()
                    .translationY(collapsedTranslation)
                    .setDuration(100)
                    .withStartAction {
                        requireBinding().collapseLayout.isActivated = true
                    }
                    .withEndAction {
                        requireBinding().collapseLayout.run {
                            isActivated = false
                            visibility = View.GONE
                        }
                        // expandLayout reappears only after collapseLayout has finished sliding
                        // out.
                        requireBinding().expandLayout.visibility = View.VISIBLE
                    }
                    .start()
                requireBinding().collapseLayout.animate()
                    .alpha(0f)
                    .setDuration(50)
                    .start()

                // The state switches back to collapsed as soon as the animation starts, not when
                // it ends.
                sheetState = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun onBackClicked(view: View) {
        // Each handler asks the callback for its function at click time and invokes it; the
        // clicked view is ignored.
        callback.onBackClick().invoke()
    }

    private fun onEditClicked(view: View) {
        callback.onEditClick().invoke()
    }

    private fun onLikeClicked(view: View) {
        callback.onLikeClick().invoke()
    }

    private fun onDonateClicked(view: View) {
        callback.onDonateClick().invoke()
    }

    /**
     * Every member returns a function instead of acting directly, and the toolbar fetches it anew
     * for each click.
     */
    interface Callback {
        fun onBackClick(): () -> Unit
        fun onLikeClick(): () -> Unit
        fun onDonateClick(): () -> Unit
        fun onEditClick(): () -> Unit
        fun onAvatarClick(): (LargeDraweeInfo) -> Unit
    }
}
