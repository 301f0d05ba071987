/*
 * Shows the closing screen a viewer sees when a live session ends, filled from the repository that
 * the hosting InitializeLiveActivity holds. Setup runs only when the host is that activity and it
 * returns a repository. It then wires insets and the close button, creates the role and story
 * holders, starts observing role states and binds data, so the holders exist before anything uses
 * them. The author's avatar URL feeds both the background image and the avatar view. Following
 * checks login, calls UserApi on the IO dispatcher, and writes the result back to FollowRepository
 * and the live repository.
 */
package com.velvoto.crucio.ui.initializelive.ending

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bi.handleApiError
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.UserSession
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.ui.initializelive.InitializeLiveActivity
import com.velvoto.crucio.ui.initializelive.InitializeLiveRepository
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import ej.FollowRepository
import ej.LiveEndingViewModel
import fn.RoleHolder
import fn.StoryHolder
import hj.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import le.LiveUserProfile
import unnamed.DimenUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import li.etc.skycommons.view.ViewInsetsUtils
import qe.EndingFragmentBinding
import zh.ImageUrlUtils
import unnamed.ToastHelper

class InitializeLiveViewerEndingFragment : BaseFragment(R.layout.fragment_initialize_live_viewer_ending) {
    private val binding: EndingFragmentBinding by FragmentBindingUtils.viewBinding(this, EndingFragmentBinding::bind)
    /**
     * Pixel size read from the application context when the fragment is built, and passed to
     * ImageUrlUtils as the requested avatar size.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.static_image_avatar_size)
    /**
     * Assigned only in onViewCreated after the repository check, and every listener that reads
     * these is registered after that point.
     */
    private lateinit var roleHolder: RoleHolder
    private lateinit var originalHolder: StoryHolder
    private lateinit var repository: InitializeLiveRepository
    private val viewModel: LiveEndingViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity is InitializeLiveActivity) {
            // With no repository the view stays unbound: no listeners, holders or data are set.
            repository = activity.getRepository() ?: return
            applyWindowInsets()
            bindCloseButton()
            roleHolder = RoleHolder(view.findViewById(R.id.live_ending_role_layout), viewLifecycleOwner.lifecycle)
            originalHolder = StoryHolder(view.findViewById(R.id.story_layout))
            observeRoles()
            bindData()
        }
    }

    private fun bindData() {
        val url = ImageUrlUtils.getImageUrl(repository.getLiveComposite().author.avatarUuid, avatarSize)
        // A null URL falls back to Uri.EMPTY, so both image views still get a non-null request.
        val uri = if (url != null) url.toUri() else Uri.EMPTY

        binding.backgroundImageView.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).F(m5.a_2(5, 12)).build())
            .setOldController(binding.backgroundImageView.controller)
            .build() as PipelineDraweeController
        binding.avatarView.setImageURI(uri)
        binding.avatarView.setOnClickListener(::onAvatarClick)
        binding.nameView.text = repository.getLiveComposite().author.getShowName()
        // getUser may return null, and null == false is false, so a missing user hides the button
        // just as an already-followed user does.
        val user = repository.getUser()
        // The follow button is only offered for a user not followed yet
        if (user?.isFollowing == false) {
            if (!repository.isSelf()) {
                binding.followView.visibility = View.VISIBLE
                binding.followView.setOnClickListener {
                    onFollowClick(user, it)
                }
            } else {
                binding.followView.visibility = View.GONE
            }
        } else {
            binding.followView.visibility = View.GONE
        }

        roleHolder.bind(repository.getRole())
        originalHolder.bind(repository.getStory())
    }

    private fun followUser(uuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Clicks are blocked while the request runs so it cannot be sent twice; only the error
            // path turns them back on, while success hides the button.
            binding.followView.isClickable = false

            // flowOn moves only the upstream request to IO; collection stays in lifecycleScope on
            // the main thread, so the view updates below are safe to make there.
            UserApi.followUser(uuid, false)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    ToastHelper.showMessage(it)
                    binding.followView.isClickable = true
                }
                .collect {
                    // The shared FollowRepository and the local repository both get the result, so
                    // later getUser reads see the new follow state.
                    FollowRepository.updateFollowState(it)
                    repository.updateUser(it)
                    ToastHelper.showMessageRes(R.string.follow_user_success)
                    binding.followView.visibility = View.GONE
                }
        }
    }

    private fun observeRoles() {
        viewModel.collectRoleStates(this) {
            // When there is no role, incoming states are ignored.
            val role = repository.getRole() ?: return@collectRoleStates
            // States are keyed by role uuid
            it[role.uuid]?.let { (_, isFollowing) ->
                role.isFollowing = isFollowing
                roleHolder.bind(role)
            }
        }
    }

    private fun bindCloseButton() {
        binding.closeView.setOnClickListener(::onCloseClick)
    }

    private fun applyWindowInsets() {
        // The toolbar is padded by the status bar height even when the bar is hidden, e.g. a 24px
        // inset gives 24px of top padding.
        ViewInsetsUtils.doOnApplyWindowInsets(binding.root) { _, windowInsets ->
            binding.toolbarLayout.updatePadding(
                top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            )
        }
    }

    private fun onAvatarClick(view: View) {
        ProfileFragment.start(requireActivity(), repository.getLiveComposite().author.uuid)
    }

    private fun onFollowClick(user: LiveUserProfile, view: View) {
        if (UserSession.getInstance().isLoggedIn()) {
            followUser(user.uuid)
        } else {
            LandingActivity.start(this)
        }
    }

    private fun onCloseClick(view: View) {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }
}
