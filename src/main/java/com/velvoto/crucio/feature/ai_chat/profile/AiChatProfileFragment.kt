/*
 * Shows an AI character's profile as a collapsing header over two pages, and draws its data from
 * view models shared with the hosting activity. onViewCreated applies window insets first. It then
 * binds the header and toolbar binders and builds the pager and scroll listeners, and only after
 * that starts collecting flows, so every update reaches binders that are already bound. Flows from
 * the detail and profile view models push character, creator, owner, colour, like, comment-count
 * and tab values into the binders and into the background, mask and gradient views. User actions
 * go back out through the two inner callback classes, which start other screens or update the view
 * models.
 */
package com.velvoto.crucio.feature.ai_chat.profile

import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.tools.media.FrescoHelper
import com.velvoto.crucio.base.viewmodel.GlobalAiCharacterFollowUpdatedViewModel
import com.velvoto.crucio.databinding.FragmentAiChatProfileBinding
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import com.velvoto.crucio.feature.ai_chat.profile.about.AiChatAboutFragment
import com.velvoto.crucio.feature.ai_chat.profile.binder.AiChatProfileHeaderBinder
import com.velvoto.crucio.feature.ai_chat.profile.binder.AiChatProfileToolbarBinder
import com.velvoto.crucio.feature.ai_chat.profile.comment.AiChatCommentFragment
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import kotlin.math.abs
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import li.etc.widget.TabLayoutMediator
import unnamed.CharacterBean
import unnamed.CommentInputConfig
import unnamed.CountFormatter
import unnamed.DialogUtil
import unnamed.PageTitleProvider
import unnamed.dpToPx
import unnamed.dpToPxInt
import unnamed.fragmentViewBindings
import unnamed.toInsets
import app.util2.getStatusBarHeight

class AiChatProfileFragment : BaseFragment(R.layout.fragment_ai_chat_profile) {
    private val binding by fragmentViewBindings(FragmentAiChatProfileBinding::bind)
    private val detailViewModel by activityViewModels<AiChatDetailViewModel>()
    private val profileViewModel by activityViewModels<AiChatProfileViewModel>()
    /**
     * This view model is scoped to this fragment, while the two above live as long as the hosting
     * activity.
     */
    private val followUpdatedViewModel by viewModels<GlobalAiCharacterFollowUpdatedViewModel>()
    private val tabLayoutMediator = TabLayoutMediator()
    private val headerBinder by lazy { AiChatProfileHeaderBinder(HeaderCallback()) }
    private val toolbarBinder by lazy { AiChatProfileToolbarBinder(ToolbarCallback()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning true consumes every touch that reaches the root without a child handling it,
        // so the touch does not fall through to views beneath this fragment.
        view.setOnTouchListener { _, _ -> true }

        setupInsets()

        initViews()

        observeViewModels()
    }

    private fun observeViewModels() {
        detailViewModel.aiCharacterFlow
            .filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner) { aiCharacter ->
                if (aiCharacter.isFullBackgroundStyle) {
                    // Full-background characters load one image at a width of 480dp; the other
                    // branch loads a smaller image at the header's avatar size.
                    binding.backgroundImageView.setImageURI(
                        ApiUrl.Image.getWidthImageUrl(aiCharacter.fullBackgroundUuid, 480.dpToPxInt())
                    )
                } else {
                    // The avatar URL is preferred over the background URL, and if both are null
                    // the request is given Uri.EMPTY rather than a null source.
                    val avatarUrl = ApiUrl.Image.getImageUrl(aiCharacter.avatarUuid, headerBinder.avatarSize)
                    val backgroundUrl = ApiUrl.Image.getImageUrl(aiCharacter.backgroundUuid, headerBinder.avatarSize)
                    binding.backgroundImageView.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource((avatarUrl ?: backgroundUrl)?.let { Uri.parse(it) } ?: Uri.EMPTY)
                            .O(FrescoHelper.getSmallCacheKey())
                            .build()
                    )
                }
                toolbarBinder.updateCharacter(aiCharacter)
                headerBinder.updateAvatar(aiCharacter)
                // The current user is read at each emission and not observed, so a login change
                // shows only when the character flow emits again.
                headerBinder.updateCharacterInfo(aiCharacter, AuthStore.instance.currentUser)
            }

        detailViewModel.creatorFlow
            .filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner) { creator ->
                headerBinder.updateCreator(creator)
            }
        // Only the owner's role uuid is passed on, and a null role passes null.
        detailViewModel.ownerFlow
            .filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner) { owner ->
                headerBinder.updateOwnerLink(owner.role?.uuid)
            }

        // A null colour falls back to a fixed dark default. The same colour drives the mask, the
        // toolbar and the gradient, so all three match.
        detailViewModel.backgroundColorFlow
            .collectWithLifecycle(viewLifecycleOwner) { color ->
                val themeColor = color ?: 0xFF0D1116.toInt()
                binding.maskView.setBackgroundColor(themeColor)

                toolbarBinder.updateBackgroundColor(themeColor)

                // A new drawable is built for each colour. The shader factory runs when the
                // drawable is resized, so its stops follow the view's current height.
                binding.gradientView.background = PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = object : ShapeDrawable.ShaderFactory() {
                        override fun resize(width: Int, height: Int): Shader {
                            val contentHeight = height.toFloat()
                            // Each stop is a share of the height capped by a dp limit. Example at
                            // density 2 with a 2000px view: 0.35×2000=700 but 240dp=480px, so
                            // stop1=0.24; 0.65×2000=1300 but 400dp=800px, so stop2=0.4.
                            val standard1Height = minOf(contentHeight * 0.35f, 240f.dpToPx())
                            val standard2Height = minOf(contentHeight * 0.65f, 400f.dpToPx())
                            val stop1 = (standard1Height / contentHeight).coerceAtMost(1.0f)
                            val stop2 = (standard2Height / contentHeight).coerceAtMost(1.0f)

                            // The gradient is transparent from the top to stop1, blends to opaque
                            // by stop2, and CLAMP keeps it opaque down to the bottom.
                            return LinearGradient(
                                0f, 0f,
                                0f, contentHeight,
                                intArrayOf(
                                    ColorUtils.setAlphaComponent(themeColor, 0),
                                    ColorUtils.setAlphaComponent(themeColor, 0),
                                    ColorUtils.setAlphaComponent(themeColor, 255)
                                ),
                                floatArrayOf(0f, stop1, stop2),
                                Shader.TileMode.CLAMP
                            )
                        }
                    }
                }
            }

        detailViewModel.likeStateFlow
            .collectWithLifecycle(viewLifecycleOwner) { aiCharacter ->
                headerBinder.updateLikeState(aiCharacter, skipAnimation = true)
            }

        detailViewModel.commentCountFlow
            .collectWithLifecycle(viewLifecycleOwner) { count ->
                val commentCountText = count.takeIf { it > 0 }
                    ?.let { CountFormatter.toUnitString(it) }
                    .orEmpty()

                // Index 1 is the comment page from the adapter, and the safe calls skip the update
                // when the tab or its subtitle view is absent.
                val commentTabView = binding.tabLayout.getTabAt(1)
                commentTabView?.findViewById<TextView?>(R.id.subtitle_view)?.text = commentCountText
            }

        profileViewModel.tabIndexFlow
            .collectWithLifecycle(viewLifecycleOwner) { index ->
                if (binding.viewPager.currentItem != index) {
                    binding.viewPager.setCurrentItem(index, false)
                }
            }

        profileViewModel.indexSetFlow
            .collectWithLifecycle(viewLifecycleOwner) {
                // isActivated stores the last requested state, so an equal emission does not
                // restart the animation. cancel stops a running show or hide before the new one
                // begins.
                binding.commentInputButton.apply {
                    if (isActivated != it) {
                        isActivated = it

                        animate().cancel()

                        if (it) {
                            // Scale is reset to zero only when the button was hidden. Showing it
                            // while a hide is still running therefore grows it from its current
                            // scale, and the cancelled hide never sets GONE.
                            if (visibility != View.VISIBLE) {
                                scaleX = 0f
                                scaleY = 0f
                                visibility = View.VISIBLE
                            }

                            // No end action is set, so the button stays visible once it has grown.
                            animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(250)
                                .setInterpolator(OvershootInterpolator())
                                .withEndAction(null)
                                .start()
                        } else {
                            // Visibility becomes GONE only when the shrink finishes uninterrupted.
                            animate()
                                .scaleX(0f)
                                .scaleY(0f)
                                .setDuration(200)
                                .setInterpolator(AccelerateInterpolator())
                                .withEndAction { visibility = View.GONE }
                                .start()
                        }
                    }
                }
            }

        // A follow change that includes this character's uuid reloads the detail; changes to other
        // characters are ignored.
        followUpdatedViewModel.observeDataChange(viewLifecycleOwner) { map ->
            if (map.containsKey(detailViewModel.aiCharacterKey.uuid)) {
                detailViewModel.refreshDetail()
            }
        }
    }

    private fun initViews() {
        headerBinder.bind(viewLifecycleOwner, binding.headerLayout)
        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarLayout)

        // A focus point at top centre keeps the upper part of the image in view when it is
        // cropped.
        binding.backgroundImageView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.0f))

        // Passing the fragment ties the two pages to its child fragment manager and lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this@AiChatProfileFragment), PageTitleProvider {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    AiChatAboutFragment.newInstance()
                } else {
                    AiChatCommentFragment.newInstance()
                }
            }

            override fun getPageTitle(position: Int): String {
                return if (position == 0) "档案" else "评论"
            }
        }

        tabLayoutMediator.setup(binding.tabLayout, binding.viewPager)
        tabLayoutMediator.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                profileViewModel.setTabIndex(position)
            }
        })

        binding.commentInputButton.setOnClickListener {
            openCommentInput()
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            val offset = abs(verticalOffset).toFloat()
            // Before the board is measured its height is 0, so 240dp is used instead to avoid
            // dividing by zero.
            val collapsedHeight = if (binding.headerLayout.boardLayout.height > 0) {
                binding.headerLayout.boardLayout.height.toFloat()
            } else {
                240f.dpToPx()
            }

            // 背景遮罩
            val maskAlpha = (offset / collapsedHeight).coerceIn(0f, 1f)
            binding.maskView.alpha = maskAlpha

            // Toolbar 渐变进度
            val expandFraction = when {
                // The toolbar stays at 0 until the board has scrolled away, then fades in over the
                // remaining range: an offset of 800 gives (800-600)/(1000-600)=0.5. If no range
                // remains it jumps straight to 1.
                offset <= collapsedHeight -> 0f
                else -> {
                    if (totalScrollRange > collapsedHeight) {
                        (offset - collapsedHeight) / (totalScrollRange - collapsedHeight)
                    } else {
                        1f
                    }
                }
            }.coerceIn(0f, 1f)

            toolbarBinder.updateAlpha(expandFraction)
        })
        // On every layout the board height is set to 35% of the root's height, capped at 240dp: a
        // 2000px root gives 700px, capped to 480px at density 2. This is the same ratio and cap
        // the gradient uses for its first stop.
        binding.root.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            val boardHeight = (((bottom - top) * 0.35f).toInt()).coerceAtMost(240.dpToPxInt())
            ViewUtil2.setHeight(binding.headerLayout.boardLayout, boardHeight)
        }
    }

    private fun setupInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { v, windowInsets ->
            val insets = windowInsets.toInsets()
            toolbarBinder.updateInsets(insets)

            binding.topSpace.apply {
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                // The spacer is pushed down by the top inset plus the status bar height, and the
                // params are reassigned so the new margin is applied.
                layoutParams.topMargin = insets.top + requireContext().getStatusBarHeight()
                binding.topSpace.layoutParams = layoutParams
            }
        }
    }

    private fun openCommentInput() {
        val currentAccount = AuthStore.instance

        // Logged-out users are sent to the landing screen and no dialog opens.
        if (!currentAccount.isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }

        // The dialog is keyed to this character's uuid and shown on the parent fragment manager.
        DialogUtil.show(
            CommentInputDialog.newInstance(CommentInputConfig.create(detailViewModel.aiCharacterKey.uuid, 6)),
            CommentInputDialog::class.java, parentFragmentManager, false
        )
    }

    /**
     * Each header tap uses requireActivity or requireContext, so these methods must run only while
     * the fragment is attached.
     */
    inner class HeaderCallback : AiChatProfileHeaderBinder.HeaderCallback {
        override fun onCreatorClick(user: CharacterBean) {
            ProfileUserFragment.start(requireActivity(), user.uuid)
        }

        override fun onTagClick(tag: String) {
            TagDetailFragment.start(requireContext(), tag, "ai_character")
        }

        override fun onOwnerClick(roleUuid: String) {
            RoleDetail2Fragment.start(requireActivity(), null, roleUuid)
        }

        override fun onShareClick() {
            // Sharing is handed to the detail view model; this fragment does not open any screen
            // for it.
            detailViewModel.shareAiCharacter()
        }

        override fun onEditClick() {}
    }

    inner class ToolbarCallback : AiChatProfileToolbarBinder.ToolbarCallback {
        override fun onBack() {
            // Opens the character editor for the loaded character, and does nothing while the
            // character flow is still null.
            val aiCharacter = detailViewModel.aiCharacterFlow.value ?: return
            AiCharacterUgcActivity.startEdit(requireContext(), aiCharacter.uuid)
        }

        override fun onClose() {
            // Hides the profile by setting visibility on the activity-scoped view model rather
            // than removing this fragment itself.
            profileViewModel.setVisible(false)
        }

        override fun onMore(v: View) {
            // Opens the share screen with the id and name taken from the detail UI state, and
            // returns early until that state is loaded.
            val detailUiState = detailViewModel.detailUiStateFlow.value ?: return
            AiCharacterShareFragment.start(requireContext(), detailUiState.character.uuid, detailUiState.character.name)
        }
    }

    companion object {
        /**
         * Takes no arguments, because the character comes from the activity-scoped view model.
         */
        fun newInstance(): AiChatProfileFragment {
            return AiChatProfileFragment()
        }
    }
}
