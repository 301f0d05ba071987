/*
 * Shows one discuss's images as a horizontal pager that snaps one page at a time, with the author,
 * text, reply and like counts, and an optional role row. The launch function serializes the
 * DiscussComposite to JSON in the fragment arguments, and onViewCreated parses it back, finishing
 * the activity if that fails. The discussComposite is shared mutable state: the user observer
 * swaps in a fresh author and rebinds, and LikeDiscussCollector writes like results into it before
 * calling bindDiscuss. Removal runs from the share button's menu through DiscussEventListener to
 * checkVipAndRemove, then to either a VIP alert or a confirm dialog, and finally to removeDiscuss
 * and RemoveDiscussCollector.
 */
package com.velvoto.crucio.ui.role.detail.discuss.image

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleDiscussImageDetailBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.viewmodel.DiscussDeletedObserverViewModel
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.discuss.detail.DiscussDetailPageFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.role.detail.RoleDetailFragment
import com.velvoto.crucio.ui.role.detail.discuss.adapter.viewholder.RoleDiscusImageDetailAdapter
import com.velvoto.crucio.ui.story.dialog.VipAlertDialog
import com.velvoto.theme.dialog.AppAlertDialog
import discuss.Discuss
import unnamed.DiscussComposite
import density.DensityUtils
import textformat.NumberFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skycommons.view.ViewUtil2
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import app.comment.menu.ActionMenu
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.Toaster
import util2.applyEdgeToEdge
import app.util2.getSystemBarInsets
import util2.showAllowingStateLoss
import util2.viewBinding
import com.velvoto.crucio.base.viewmodel.DiscussDeletedObserverViewModel
import app.util2.applyEdgeToEdge

class RoleDiscussImageDetailFragment : BaseFragment(R.layout.fragment_role_discuss_image_detail) {
    private val binding: FragmentRoleDiscussImageDetailBinding by viewBinding(FragmentRoleDiscussImageDetailBinding::bind)
    private val userViewModelLazy: UserObserverViewModel by activityViewModels()
    private val discussDeletedViewModelLazy: DiscussDeletedObserverViewModel by activityViewModels()
    /**
     * The adapter is built on first access without synchronization, so it is only ever touched
     * from the main thread by setupRecyclerView and bindComposite.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { RoleDiscusImageDetailAdapter() }
    /**
     * The avatar pixel sizes are resolved once, when the fragment is constructed, from the
     * application context, and are passed into the image URL builders.
     */
    private val roleAvatarSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.common_42dp_image)
    private val userAvatarSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.common_48dp_image)
    private val userViewModel: UserObserverViewModel get() = userViewModelLazy
    private val discussDeletedViewModel: DiscussDeletedObserverViewModel get() = discussDeletedViewModelLazy
    private val adapter: RoleDiscusImageDetailAdapter get() = adapterLazy.value

    /**
     * This is assigned in onViewCreated before any reader runs, and it is internal so that
     * LikeDiscussCollector can mutate it; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var discussComposite: DiscussComposite
    private var showRole = false

    companion object {
        /**
         * The argument keys written here must match the ones read in onViewCreated, and the
         * composite travels as a JSON string so that it fits in a Bundle.
         */
        fun launch(activity: Activity, discussComposite: DiscussComposite, showRole: Boolean) {
            val name = RoleDiscussImageDetailFragment::class.java.name
            val activityArgs = BaseActivity.createArgs()
            val fragmentArgs = Bundle().apply {
                putString(
                    "bundle_json",
                    JSON.toJSONString(discussComposite)
                )
                putBoolean(
                    "bundle_show_role",
                    showRole
                )
            }
            FragmentLauncher.startFragment(activity, name, activityArgs, fragmentArgs)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments, unparsable JSON and a null parse result all end in finishing the
        // activity, and the return skips every setup step, so nothing reads the unset lateinit.
        try {
            val arguments = requireArguments()
            val discussCompositeJson = arguments.getString("bundle_json")
            showRole = arguments.getBoolean("bundle_show_role")

            // A null result is turned into an exception so that it takes the same finish path as a
            // parse error.
            discussComposite = JSON.parseObject(discussCompositeJson, DiscussComposite::class.java) ?: throw IllegalArgumentException()
        } catch (e: Exception) {
            requireActivity().finish()
            return
        }

        setupWindowInsets()
        setupRecyclerView()
        // observeViewModels and bindComposite both read discussComposite, so they must stay after
        // the parse above.
        observeViewModels()
        bindComposite(discussComposite)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            itemAnimator.run {
                if (this is SimpleItemAnimator) {
                    // Turning off change animations keeps a rebound page from cross-fading when
                    // the adapter updates an item.
                    supportsChangeAnimations = false
                }
            }
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = this@RoleDiscussImageDetailFragment.adapter
            // Together with the horizontal layout, the snap helper makes every swipe settle on
            // exactly one image, and PageChangeListener then updates the page counter.
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(PageChangeListener())
        }
    }

    private fun observeViewModels() {
        userViewModel.observe(this) {
            // The observed map is keyed by user uuid, so updates about anyone other than this
            // discuss's author are ignored.
            val userProfile = it[discussComposite.user.uuid] ?: return@observe

            discussComposite.user = userProfile
            // A full rebind reapplies every view, the click listeners and the adapter's image list
            // for the updated author.
            bindComposite(discussComposite)
        }
        discussDeletedViewModel.observe(this) {
            // The screen closes as soon as the deleted set contains the discuss it shows.
            if (it.contains(discussComposite.discuss.uuid)) {
                requireActivity().finish()
            }
        }
    }

    private fun setupWindowInsets() {
        requireActivity().window.applyEdgeToEdge()
        ViewUtil2.setInsetsCallback(binding.root) { _, insets ->
            val systemBarInsets = insets.getSystemBarInsets()

            binding.guidelineToolbarBottom.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The toolbar-bottom guideline sits 32dp below the status bar, so with a 24px top
                // inset and dpToPx(32) returning 96, the margin is 120px.
                topMargin = systemBarInsets.top + DensityUtils.dpToPx(32)
            }

            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarInsets.top
            }

            // The bottom guideline is inset from the end by the bottom system bar height, which
            // keeps the content clear of the navigation bar.
            binding.guideline.setGuidelineEnd(systemBarInsets.bottom)
        }
    }

    private fun bindComposite(composite: DiscussComposite) {
        val discuss = composite.discuss
        val user = composite.user

        binding.toolbar.run {
            // The counter starts at page 1 of imageUuids.size, and PageChangeListener keeps it
            // current while the user swipes.
            title = getString(R.string.number_pages, 1, composite.discuss.imageUuids.size)
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.shareImage.setOnClickListener {
            // The owner check comes first, so an owner gets only the remove item, and a non-owner
            // gets a report item only when the discuss is in a collection.
            val menuItemList = when {
                discuss.isOwner -> listOf(ActionMenu.createRemoveDiscussItem(discuss.uuid, discuss.removeNeedsSvip))
                discuss.inCollection -> listOf(ActionMenu.createReportItem(discuss.uuid, "collection_discussion"))
                else -> emptyList()
            }
            // When neither case applies, no menu is shown at all.
            if (menuItemList.isEmpty()) {
                return@setOnClickListener
            }

            val menu = ActionMenu.createMenu(menuItemList)
            // Choices made in the menu come back through DiscussEventListener, which calls
            // checkVipAndRemove or opens the report dialog.
            menu.showMenuWithListener(requireActivity(), DiscussEventListener(this))
        }

        adapter.setImageUuids(discuss.imageUuids)

        binding.subtitleView.run {
            text = discuss.content
            // Offer the expand control once the content gets ellipsized
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                layout?.let {
                    // The last line is checked because that is where truncation shows; while the
                    // layout is still null, nothing happens until a later layout pass.
                    if (it.getEllipsisCount(it.lineCount - 1) > 0) {
                        binding.expandCollapse.visibility = View.VISIBLE
                    }
                }
            }
        }
        binding.expandCollapse.setOnClickListener {
            DiscussDetailPageFragment.launch(requireActivity(), composite)
        }

        binding.imageView.run {
            // The user avatar is requested at userAvatarSize, while the role avatar further down
            // uses roleAvatarSize.
            setImageURI(ApiUrl.Image.size42DpSmall(user.avatarUuid, userAvatarSize))
            setOnClickListener {
                ProfileFragment.launch(requireActivity(), user.uuid)
            }
        }
        binding.descView.text = user.displayRemark

        // Because isFollowing is a nullable Boolean, true and null both hide the button, and only
        // false shows it.
        if (user.isFollowing != false) {
            // Only offered when the user is known not to be followed yet
            binding.followButton.visibility = View.GONE
        } else {
            binding.followButton.visibility = View.VISIBLE
            binding.followButton.setFollowState(user)
        }

        // The reply count is formatted by NumberFormatter before it is displayed.
        binding.titleView.text = NumberFormatter.intToText(discuss.replyCount)
        binding.backImage.setOnClickListener {
            DiscussDetailPageFragment.launch(requireActivity(), composite)
        }
        // The initial bind passes false, so the like view only sets its state and does not play
        // the animation.
        bindDiscuss(discuss, false)

        val role = composite.role
        // The role row appears only when the composite carries a role and the launcher asked for
        // it; otherwise it is hidden.
        if (role != null && showRole) {
            binding.avatarView.setImageURI(ApiUrl.Image.size42DpSmall(role.avatarUuid, roleAvatarSize))
            binding.timeView.text = role.name
            binding.roleLayout.setOnClickListener {
                RoleDetailFragment.launch(requireActivity(), null, role.uuid, true)
            }
            binding.roleLayout.visibility = View.VISIBLE
        } else {
            binding.roleLayout.visibility = View.GONE
        }
    }

    /**
     * LikeDiscussCollector also calls this with animated set to true after a like response, which
     * re-creates the click listener so it captures the updated liked value.
     */
    fun bindDiscuss(discuss: Discuss, animated: Boolean) {
        binding.countView.isActivated = discuss.liked
        binding.countView.text = NumberFormatter.intToText(discuss.likeCount)
        binding.likeView.setOnClickListener {
            if (AuthStore.getAccount().isLogin()) {
                // The request sends the liked value as it was when this listener was bound.
                likeDiscuss(discuss.uuid, discuss.liked)
            } else {
                // A user who is not logged in is sent to the landing screen instead, and no
                // request is made.
                LandingActivity.startActivity(requireActivity())
            }
        }
        // The animation plays only when a like response turns the discuss to liked; unliking and
        // the initial bind just set the state.
        if (animated && discuss.liked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.updateLikeState(discuss.liked)
        }
    }

    private fun likeDiscuss(discussUuid: String, liked: Boolean) {
        // The view lifecycle scope cancels the request when the view is destroyed, so the
        // collector cannot touch the binding after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // The network request runs on the IO dispatcher, errors are shown as a toast by
            // handleApiError, and only successful results reach the collector.
            DiscussionApi.likeDiscuss(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    Toaster.showMessage(it)
                }
                .collect(LikeDiscussCollector(this@RoleDiscussImageDetailFragment))
        }
    }

    private fun showRemoveDialog(discussUuid: String) {
        // Removal starts only from the positive button; the negative button just closes the
        // dialog.
        AppAlertDialog.AlertBuilder(requireActivity())
            .setMessage(R.string.discuss_delete_hint)
            .setPositiveButton(R.string.confirm) { _, _ ->
                removeDiscuss(discussUuid)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun removeDiscuss(discussUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The uuid is passed to RemoveDiscussCollector, which records it as deleted once the
            // request succeeds.
            DiscussionApi.removeDiscuss(discussUuid)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    Toaster.showMessage(it)
                }
                .collect(RemoveDiscussCollector(discussUuid))
        }
    }

    internal fun checkVipAndRemove(discussUuid: String, isShowSvipAlert: Boolean) {
        val user = AuthStore.getAccount().user

        // The VIP alert appears only when the event asks for it and a known user lacks SVIP; for
        // example, a null user or an SVIP user goes straight to the confirm dialog.
        if (isShowSvipAlert && user != null && !user.isSvip) {
            val hint = App.getContext().getString(R.string.svip_remove_prompt)
            val dialog = VipAlertDialog.newInstance(hint)
            dialog.showAllowingStateLoss(VipAlertDialog::class.java, this.requireActivity().supportFragmentManager)
        } else {
            showRemoveDialog(discussUuid)
        }
    }

    inner class PageChangeListener : SnapPageScrollListener() {
        override fun onPageSelected(position: Int) {
            // Pages are zero-based, so position 0 shows page 1 of imageUuids.size.
            binding.toolbar.title = getString(R.string.number_pages, position + 1, discussComposite.discuss.imageUuids.size)
        }
    }
}
