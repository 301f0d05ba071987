/*
 * Shows a discussion's images as a full-screen horizontal pager, along with the discussion's text,
 * its author, its comment and like counts, and optionally its role. The caller passes the
 * discussion as JSON through start. onViewCreated decodes it, sets up the pager and two change
 * collectors, then fills the views through bindComposite. discussComposite is the shared state: a
 * user update replaces its user and rebinds, a like result changes its discuss and rebinds the
 * like views, and a deletion that matches its uuid closes the activity. Network calls run in the
 * view lifecycle scope and show errors as toasts.
 */
package com.velvoto.crucio.feature.role.detail.discuss.image

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRoleDiscussImageDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.detail.discuss.adapter.viewholder.RoleDiscusImageDetailAdapter
import com.velvoto.crucio.ui.follow.user.FollowUserStateButtonV2
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import unnamed.ClickHandler
import unnamed.DimenUtils
import unnamed.DiscussBean
import unnamed.DiscussComposite
import unnamed.DiscussImageClickListener
import unnamed.FragmentLauncher
import unnamed.InsetsPaddingApplier
import unnamed.JsonHolder
import unnamed.NumberFormatter
import unnamed.OnLayoutChangeDispatcher
import unnamed.SwitchClickListener
import unnamed.ToastUtils
import unnamed.LikeBean
import unnamed.WindowInsetsUtils
import unnamed.createViewBinding
import unnamed.darkStyle

class RoleDiscussImageDetailFragment : BaseFragment(R.layout.fragment_role_discuss_image_detail) {
    val binding: FragmentRoleDiscussImageDetailBinding by createViewBinding(FragmentRoleDiscussImageDetailBinding::bind)
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()
    private val discussDeletedViewModel: DiscussDeletedSyncViewModel by viewModels()
    /**
     * Created on first use with no synchronization; every access here comes from view setup or
     * binding on the main thread.
     */
    private val adapter: RoleDiscusImageDetailAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RoleDiscusImageDetailAdapter()
    }
    /**
     * Pixel sizes are read once, through the application context, when the fragment is
     * constructed; they size the requested avatar URLs for the author (avatarSize34) and the role
     * (avatarSize20).
     */
    private val avatarSize20 = DimenUtils.getDimensionPixelSize2(App.getContext(), R.dimen.user_avatar_size_20)
    private val avatarSize34 = DimenUtils.getDimensionPixelSize2(App.getContext(), R.dimen.user_avatar_size_34)

    /**
     * Assigned only in onViewCreated; if decoding fails, that method returns before anything that
     * reads this field is wired up.
     */
    private lateinit var discussComposite: DiscussComposite
    /**
     * Read from the arguments; the role row shows only when this is true and the composite has a
     * role.
     */
    private var showRole: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any failure while reading or decoding the arguments finishes the host activity and
        // returns, so no listeners, collectors or bindings are set up.
        discussComposite = try {
            val json = requireArguments().getString("bundle_json") ?: ""
            showRole = requireArguments().getBoolean("bundle_show_role")
            JsonHolder.json.decodeFromString<DiscussComposite>(json) ?: throw IllegalArgumentException()
        } catch (e: Throwable) {
            requireActivity().finish()
            return
        }

        requireActivity().enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.darkStyle(),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )
        // 根布局处理窗口边衬区
        WindowInsetsUtils.doOnApplyWindowInsets(binding.rootLayout, InsetsPaddingApplier(this, 25))

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = this@RoleDiscussImageDetailFragment.adapter
            // The horizontal layout plus PagerSnapHelper makes each image snap to one full page;
            // TitleScrollListener keeps the toolbar's page counter in step.
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(TitleScrollListener())
        }

        // Only a change map that holds this author's uuid matters; the new card replaces the user
        // and the whole composite is rebound, which also refills the adapter.
        userUpdateViewModel.collectChangeWithLifecycle(this) { changeMap ->
            val userCard = changeMap[discussComposite.user.uuid] ?: return@collectChangeWithLifecycle
            discussComposite.user = userCard
            bindComposite(discussComposite)
        }

        // Any change map whose keys include this discussion's uuid closes the whole activity, not
        // just this fragment.
        discussDeletedViewModel.collectChangeWithLifecycle(this) { changeMap ->
            if (changeMap.keys.contains(discussComposite.discuss.uuid)) {
                requireActivity().finish()
                return@collectChangeWithLifecycle
            }
        }


        bindComposite(discussComposite)
    }

    private fun bindComposite(composite: DiscussComposite) {
        val discuss = composite.discuss
        val user = composite.user

        binding.toolbar.run {
            // The title starts at page 1, so for a discussion with 4 images the format receives
            // (1, 4).
            title = getString(R.string.discuss_title_count_format, 1, discuss.images.size)
            setNavigationOnClickListener(SwitchClickListener(this@RoleDiscussImageDetailFragment, 7))
        }

        // Each bind builds fresh listeners around the current discuss and composite objects, so a
        // rebind after an update hands the newest values to the click handlers.
        binding.commentView.setOnClickListener(ClickHandler(discuss, this, 22))
        adapter.replaceItems(discuss.images)

        // 文本
        binding.textView.text = discuss.text
        binding.textView.addOnLayoutChangeListener(OnLayoutChangeDispatcher(this, 12))
        binding.expandCollapseView.setOnClickListener(DiscussImageClickListener(this, composite, 0))

        // 封面头像
        binding.avatarView.run {
            setImageURI(ApiUrl.Image.smallUrl(avatarSize34, user.avatarUuid))
            setOnClickListener(ClickHandler(this@RoleDiscussImageDetailFragment, user, 23))
        }
        // 用户名称
        binding.nameView.text = user.displayName()
        // 追更按钮
        binding.followButton.bind(user)
        // 评论数
        binding.commentCountView.text = NumberFormatter.formatPositive(discuss.commentCount)
        // 更多
        binding.moreView.setOnClickListener(DiscussImageClickListener(this, composite, 1))
        // 喜欢数
        bindLikeState(discuss, false)

        val role = composite.role
        // The role row needs both a non-null role and the caller's showRole flag; otherwise isGone
        // takes it out of the layout.
        if (role != null && showRole) {
            binding.roleAvatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize20, role.avatarUuid))
            binding.roleNameView.text = role.name
            binding.roleLayout.setOnClickListener(ClickHandler(this, role, 24))
            binding.roleLayout.isVisible = true
        } else {
            binding.roleLayout.isGone = true
        }
    }

    private fun bindLikeState(discuss: DiscussBean, showAnim: Boolean) {
        // isActivated follows liked, and the count goes through formatPositive like the comment
        // count.
        binding.likeCountView.run {
            isActivated = discuss.liked
            text = NumberFormatter.formatPositive(discuss.likeCount)
        }
        // The listener is re-set on every bind so it always sends the latest liked state (toggleLike
        // takes the current state); LikeDiscussListener sends a guest to the landing screen.
        binding.likeView.setOnClickListener(LikeDiscussListener(this, discuss))
        // The animation plays only for a like result from likeDiscuss, where showAnim is true and
        // the discuss is now liked; an unlike or a plain bind only sets the like state.
        if (showAnim && discuss.liked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.updateLikeState(discuss.liked)
        }
    }

    fun likeDiscuss(discussUuid: String, liked: Boolean) {
        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed; the
        // upstream runs on IO, and an API error only shows a toast with no rebind.
        viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi
                .toggleLike(discussUuid, liked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect { value ->
                    // The like endpoint's collector decodes LikeBean (liked, like_count).
                    val item = value as LikeBean
                    // The server's values overwrite the shared discuss in place, so a later rebind
                    // triggered by a user update keeps them.
                    discussComposite.discuss.liked = item.liked
                    discussComposite.discuss.likeCount = item.likeCount
                    bindLikeState(discussComposite.discuss, true)
                }
        }
    }

    fun removeDiscuss(discussUuid: String) {
        // On success, a toast is shown and the uuid is reported through
        // DiscussDeletedSyncViewModel.add; an API error only shows its message as a toast.
        viewLifecycleOwner.lifecycleScope.launch {
            DiscussionApi
                .remove(discussUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect {
                    ToastUtils.showRes(R.string.delete_discuss_success)
                    DiscussDeletedSyncViewModel.add(discussUuid)
                }
        }
    }

    private inner class TitleScrollListener : SnapPageScrollListener() {
        /**
         * position is zero-based, so landing on the third of 5 images gives the title arguments
         * (3, 5).
         */
        override fun onPageSelected(position: Int) {
            binding.toolbar.title = getString(R.string.discuss_title_count_format, position + 1, discussComposite.discuss.images.size)
        }
    }

    companion object {
        /**
         * Serializes the composite to JSON under the same argument keys that onViewCreated reads;
         * if the two sets of keys drift apart, the screen finishes as soon as it opens.
         */
        fun start(context: Context, discussComposite: DiscussComposite, showRole: Boolean) {
            FragmentLauncher.launch(
                context,
                RoleDiscussImageDetailFragment::class.java.name,
                BaseActivity.createNightThemeArgs(),
                Bundle().apply {
                    putString("bundle_json", JsonHolder.json.encodeToString(discussComposite))
                    putBoolean("bundle_show_role", showRole)
                }
            )
        }
    }
}
