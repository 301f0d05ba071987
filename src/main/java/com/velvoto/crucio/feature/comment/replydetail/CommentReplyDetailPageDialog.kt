/*
 * Shows one comment as a header above a paged list of its replies inside a resizable bottom sheet,
 * with a section footer and a sticky section title. Arguments from newInstance become the
 * repository in onCreate. onResume asks LazyDataHelper to load, which runs refreshPage, and
 * PageLoader then calls back into loadPage with a cursor. Adds, likes and removals travel through
 * the activity-scoped CommentEventViewModel, so this dialog and other screens see the same events.
 * Every removal path ends in onCommentSelected. It either closes the sheet when the header comment
 * itself is gone, or drops one reply and lowers the count.
 */
package com.velvoto.crucio.feature.comment.replydetail

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiErrorWithCode
import com.velvoto.crucio.databinding.FragmentCommentReplyDetailPageBinding
import com.velvoto.crucio.databinding.IncludeAddCommentSendbarBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.comment.adapter.detail.CommentReplyDetailHeaderAdapter
import com.velvoto.crucio.ui.comment.adapter.detail.CommentReplyDetailPageAdapter
import com.velvoto.crucio.ui.comment.adapter.toppage.CommentPageFooterAdapter
import com.velvoto.crucio.ui.comment.adapter.toppage.CommentTopPageAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.report.remove.RemoveCommentDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.theme.R as ThemeR
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithFragment
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import unnamed.ActionSheet
import unnamed.ActionSheetListener
import unnamed.AddCommentComposite
import unnamed.BottomSheetOffsets
import unnamed.CommentInputConfig
import unnamed.CommentItem
import unnamed.CommonAction
import unnamed.DeleteCommentAction
import app.util2.DialogUtils as DialogHelper
import unnamed.IMedia
import li.etc.paging.common.LazyDataHelper
import unnamed.LikeCommentEvent
import unnamed.PageLoader
import unnamed.RemoveCommentAction
import unnamed.RemoveCommentEvent
import unnamed.RemoveCommentParams
import unnamed.StoryCommentNotifier
import unnamed.ToastUtils
import unnamed.insetHeight
import unnamed.isInflated
import app.util2.viewBinding
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.comment.replydetail.CommentReplyDetailPageRepository
import li.etc.paging.pageloader3.PageLoadListener

/**
 * Implements PageLoadListener so the shared PageLoader can ask this dialog for each page through
 * loadPage.
 */
class CommentReplyDetailPageDialog : BaseBottomSheetDialogFragment(R.layout.fragment_comment_reply_detail_page), PageLoadListener {

    /**
     * Both view models are scoped to the activity, so events emitted by other fragments in the
     * same activity reach this dialog, and its own emits reach them.
     */
    private val commentEventViewModel by activityViewModels<CommentEventViewModel>()
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()

    /**
     * Valid only between onViewCreated and onDestroyView; every view helper below assumes that
     * window.
     */
    private val binding: FragmentCommentReplyDetailPageBinding by viewBinding(FragmentCommentReplyDetailPageBinding::bind)

    /**
     * Set in onCreate. The lazy adapters read repository.commentType, so they must not be touched
     * before onCreate runs.
     */
    private lateinit var repository: CommentReplyDetailPageRepository
    private val headerAdapter by lazy(LazyThreadSafetyMode.NONE) { createHeaderAdapter() }
    /**
     * Built eagerly with no repository data; its state is driven later through
     * adapterListener.onFooter.
     */
    private val footerAdapter = CommentPageFooterAdapter(
        titleRes = R.string.comment_section_all,
        backgroundColorRes = ThemeR.color.theme_surface
    )
    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) { createPageAdapter() }
    private lateinit var lazyDataHelper: LazyDataHelper
    /**
     * One listener is shared by the header and the page adapters, so a tap behaves the same on the
     * top comment and on a reply.
     */
    private val adapterListener = object : CommentTopPageAdapter.Listener {
        override val onReply: (CommentItem) -> Unit = { commentItem ->
            openCommentInput(replyUuid = commentItem.composite.uuid, replyName = commentItem.composite.user.name)
        }

        override val onProfile: (String) -> Unit = { userUuid ->
            ProfileUserFragment.start(requireActivity(), userUuid)
        }

        // Logged-out users are sent to the landing screen and no like request is made.
        override val onLike: (String, Boolean) -> Unit = { commentUuid, like ->
            if (AuthStore.instance.isLoggedIn) {
                likeComment(commentUuid, like)
            } else {
                LandingActivity.start(requireContext())
            }
        }

        override val onShowActions: (CommentItem, List<Any>) -> Unit = { _, itemInfos ->
            showItemActions(itemInfos)
        }

        override val onGallery: (ArrayList<IMedia>, Int) -> Unit = { mediaList, index ->
            LargeGalleryActivity.start(requireContext(), mediaList, index)
        }

        override val onBadge: (String) -> Unit = { badgeUuid ->
            DialogHelper.showDialog(
                MilerexUserBadgeDialog.newInstance(badgeUuid),
                MilerexUserBadgeDialog::class.java,
                childFragmentManager,
                false
            )
        }

        // Forwards the paging state the adapter reports straight to the footer row.
        override val onFooter: (Boolean, Boolean, Int) -> Unit = { hasMore, isNetError, isJumpAll ->
            footerAdapter.updateState(hasMore, isNetError, isJumpAll)
        }
    }

    /**
     * Holds the paging state and cursor and builds the concat adapter around pageAdapter.
     */
    private val pageLoader = PageLoader()
    /**
     * Lazy because it attaches to binding.stickyHeader, which exists only once the view has been
     * created.
     */
    private val stickyScrollListener by lazy(LazyThreadSafetyMode.NONE) {
        createStickyListener()
    }

    companion object {
        /**
         * Packs the arguments with the repository's own createBundle, so the repository built in
         * onCreate can read them back.
         */
        fun newInstance(
            commentUuid: String,
            replyUuid: String,
            commentType: Int
        ): CommentReplyDetailPageDialog {
            return CommentReplyDetailPageDialog().apply {
                arguments = CommentReplyDetailPageRepository.createBundle(commentUuid, replyUuid, commentType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without going through newInstance.
        repository = CommentReplyDetailPageRepository(requireArguments())
        lazyDataHelper = LazyDataHelper(this::refreshPage)
    }

    /**
     * Resetting the helper makes the next view load again. The locally added reply uuids are
     * cleared together with the list that showed them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.reset()
        repository.addedCommentUuids.clear()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.loadIfNeeded()
    }

    /**
     * The empty view is attached to pageLoader before the recycler view gets its adapter. The
     * header shows whatever comment the repository already holds, which may be null until the
     * first page arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarAndInput()
        bindClickListeners()
        setupRecyclerView()
        observeFlows()
        registerResultListener()
        headerAdapter.setCommentItem(repository.commentItem)
    }

    /**
     * Returns early and keeps the default sheet size if either Material view is missing. Otherwise
     * the sheet is resized on every layout change of the coordinator.
     */
    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.setupBottomSheet(dialog, savedInstanceState)
        val coordinator = dialog.delegate.findViewById<ViewGroup>(
            com.google.android.material.R.id.coordinator
        ) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        coordinator.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            adjustBottomSheetHeight(dialog, bottomSheet, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun createPageAdapter(): CommentReplyDetailPageAdapter {
        return CommentReplyDetailPageAdapter(
            adapterListener,
            repository.commentType
        )
    }

    private fun createHeaderAdapter(): CommentReplyDetailHeaderAdapter {
        return CommentReplyDetailHeaderAdapter(
            repository.commentType,
            adapterListener
        )
    }

    private fun createStickyListener(): ConcatStickyScrollListener<CommentReplyDetailPageAdapter> {
        return ConcatStickyScrollListener(
            R.layout.item_common_section,
            CommentReplyDetailPageAdapter::class.java
        ).apply {
            attachStickyView(binding.stickyHeader.root)
        }
    }

    private fun adjustBottomSheetHeight(
        dialog: BottomSheetDialog,
        bottomSheet: ViewGroup,
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The sheet fills the coordinator minus a top offset and the inset. For example, a
        // coordinator 2000 tall with offset 200 and inset 80 gives 1720, which is used for both
        // height and peek so the sheet opens at full size.
        val inset = BottomSheetOffsets.topOffset() + dialog.context.insetHeight()
        val bottomSheetHeight = bottom - top - inset

        ViewUtil2.setHeight(bottomSheet, bottomSheetHeight)
        ViewUtil2.setSheetPeekHeight(dialog.behavior, bottomSheetHeight)
    }

    /**
     * Used by the error view's cancel button; it hands the back press to the activity's
     * dispatcher.
     */
    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun refreshPage() {
        pageLoader.refresh(this)
    }

    private fun retryLoad() {
        pageLoader.retry()
    }

    private fun onReplyClick(view: View) {
        openCommentInput(replyUuid = repository.commentUuid)
    }

    private fun onPhotoReplyClick(view: View) {
        openCommentInput(pickPhoto = true, replyUuid = repository.commentUuid)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Reads the uuid RemoveCommentDialog posts under "bundle_uuid". A missing or empty value is
     * ignored.
     */
    private fun onRemoveResult(fragmentResultKey: String, result: Bundle) {
        val commentUuid = result.getString("bundle_uuid")
        if (!commentUuid.isNullOrEmpty()) {
            onCommentSelected(commentUuid)
        }
    }

    /**
     * The stub inflates only once. Later calls are no-ops, so the first error message stays on
     * screen.
     */
    private fun showErrorMessage(errorMessage: String) {
        if (!binding.errorStub.isInflated()) {
            val view = binding.errorStub.inflate()
            val tvErrorView: TextView = view.findViewById(R.id.text_view)
            val cancelView: View = view.findViewById(R.id.cancel)

            cancelView.setOnClickListener(this::onBackClick)
            tvErrorView.text = errorMessage
        }
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The header is inserted at index 0 so it sits above everything pageLoader adds, and
            // the footer is appended last. The sticky listener keys on the section layout and the
            // page adapter class.
            adapter = pageLoader.createConcatAdapter(pageAdapter).apply {
                addAdapter(0, headerAdapter)
                addAdapter(footerAdapter)
            }
            addOnScrollListener(stickyScrollListener)
        }
    }

    private fun setupToolbarAndInput() {
        binding.toolbar.setNavigationOnClickListener(this::onCloseClick)

        // Retry on the empty view resumes the paging that failed rather than starting over.
        binding.emptyView.Builder().setOnRetry {
            retryLoad()
        }.attach(pageLoader)

        with(binding.stickyHeader) {
            root.text = App.getContext().getString(R.string.comment_section_all)
            root.setBackgroundColor(ContextCompat.getColor(root.context, ThemeR.color.v5_surface_background))
        }

        sendBarBinding.hintView.text = App.getContext().getString(R.string.comment_detail_edit_hint)
    }

    private fun observeFlows() {
        // New comments are collected only while the view is at least STARTED. Events arriving
        // while stopped are not applied here.
        commentEventViewModel.addCommentFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { data ->
            onAddCommentComposite(data.composite)
        }

        // Likes are collected against the view lifecycle and update both the header and the reply list,
        // since either may hold the liked uuid.
        commentEventViewModel.likeCommentFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { data ->
            headerAdapter.updateLike(data.commentUuid, data.likeData)
            pageAdapter.updateLike(data.commentUuid, data.likeData)
        }

        // The header is notified only when updateUsers reports a change in the top comment. The
        // reply list is always told and decides for itself.
        userObserverViewModel.observeChanges(viewLifecycleOwner) { data ->
            repository.commentItem?.takeIf { it.updateUsers(data) }?.let {
                headerAdapter.notifyUserChanged(it)
            }

            pageAdapter.updateUsers(data)
        }
    }

    /**
     * The key must match the one RemoveCommentDialog posts its result under. The listener is tied
     * to the view lifecycle, so results arriving with no view are not delivered here.
     */
    private fun registerResultListener() {
        childFragmentManager.setFragmentResultListener(
            "RemoveCommentDialog.Key",
            viewLifecycleOwner,
            this::onRemoveResult
        )
    }

    private fun bindClickListeners() {
        sendBarBinding.root.setOnClickListener(this::onReplyClick)
        sendBarBinding.photoView.setOnClickListener(this::onPhotoReplyClick)
    }

    private val sendBarBinding: IncludeAddCommentSendbarBinding
        get() = binding.sendBar

    /**
     * onCompletion runs after both success and failure, so loadCompleted is always called. Code
     * 100 shows the full error overlay and passes false to loadFailed. Any other code passes true.
     * Both branches mark the helper loaded, so onResume will not reload.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchReplies(cursor).flowOn(Dispatchers.IO).onCompletion {
                pageLoader.loadCompleted()
            }.catchApiErrorWithCode { error, code ->
                if (code == 100) {
                    showErrorMessage(error)
                }

                lazyDataHelper.markLoaded()
                pageLoader.loadFailed(error, code != 100)
            }.collect { data ->
                if (pageLoader.isFirstPage) {
                    updateTitle()
                    headerAdapter.setCommentItem(repository.commentItem)
                    sendBarBinding.root.visibility = View.VISIBLE
                }

                lazyDataHelper.markLoaded()
                pageLoader.loadData(data)
            }
        }
    }

    /**
     * A null composite or comment item is ignored. Otherwise the reply is inserted, its uuid is
     * remembered in the repository, and the header count rises by one, for example from 4 to 5.
     */
    private fun onAddCommentComposite(addCommentComposite: AddCommentComposite?) {
        addCommentComposite?.commentItem?.let {
            pageAdapter.insertReply(it)
            repository.addedCommentUuids.add(it.composite.uuid)

            repository.commentItem?.also { comment ->
                comment.composite.comment.replyCount = comment.composite.comment.replyCount + 1
                headerAdapter.notifyCommentChanged(comment)
            }
        }
    }

    /**
     * A null count, which happens when no comment is loaded, gives an empty title instead of a
     * formatted "null".
     */
    private fun updateTitle() {
        val totalCount = repository.commentItem?.composite?.comment?.replyCount
        if (totalCount == null) {
            binding.toolbar.title = ""
        } else {
            binding.toolbar.title = getString(R.string.comment_total_count_format, totalCount)
        }
    }

    /**
     * A successful like is not applied here. It is emitted to the view model, and the collector in
     * observeFlows updates both adapters. A failure only shows a toast.
     */
    private fun likeComment(commentUuid: String, isAdd: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.likeComment(commentUuid, isAdd).flowOn(Dispatchers.IO).catchApiError {
                ToastUtils.show(it)
            }.collect {
                commentEventViewModel.emitLikeComment(LikeCommentEvent(commentUuid, it))
            }
        }
    }

    /**
     * If the removed uuid is the header comment, the whole thread is gone: story comments (type 3)
     * also notify the story source, and the sheet closes. If commentItem is null, selectUuid is
     * null and never matches, so the reply branch runs.
     */
    private fun onCommentSelected(commentUuid: String) {
        val selectUuid = repository.commentItem?.composite?.uuid
        if (selectUuid == commentUuid) {
            commentEventViewModel.emitRemoveComment(RemoveCommentEvent(commentUuid))

            if (repository.commentType == 3) {
                StoryCommentNotifier.notifyChanged(repository.sourceUuid)
            }

            dismissAllowingStateLoss()
        } else {
            // The event carries the parent uuid so listeners can tell a reply removal from a
            // top-level one.
            commentEventViewModel.emitRemoveComment(RemoveCommentEvent(commentUuid, selectUuid))
            pageAdapter.removeReply(commentUuid)

            repository.commentItem?.also { comment ->
                val commentCount = comment.composite.comment.replyCount
                // Clamped so a stale count never goes negative: 3 becomes 2, and 0 stays 0.
                comment.composite.comment.replyCount = (commentCount - 1).coerceAtLeast(0)
                headerAdapter.notifyCommentChanged(comment)
            }
        }
    }

    /**
     * commentType picks the API: 1 is discussion, 2 is moment, 3 is story. Any other value throws
     * inside the coroutine. On success the removal goes through onCommentSelected, the same path
     * as the RemoveCommentDialog result.
     */
    private fun removeComment(commentUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (repository.commentType) {
                1 -> DiscussionApi.removeComment(commentUuid)
                2 -> MomentApi.removeComment(commentUuid)
                3 -> StoryApi.removeComment(commentUuid)
                else -> throw IllegalArgumentException("illegal commentType ${repository.commentType}")
            }.flowOn(Dispatchers.IO).catchApiError {
                ToastUtils.show(it)
            }.collect {
                onCommentSelected(commentUuid)
            }
        }
    }

    private fun onRemoveConfirmed(commentUuid: String, dialog: DialogInterface, which: Int) {
        removeComment(commentUuid)
    }

    /**
     * Only the positive button removes anything. The negative button has no handler and just
     * closes the dialog.
     */
    private fun showRemoveConfirm(commentUuid: String) {
        AppAlertDialog.AlertBuilder(requireActivity()).setMessage(
            R.string.comment_remove_dialog_message
        ).setPositiveButton(
            R.string.delete
        ) { dialog, which ->
            onRemoveConfirmed(commentUuid, dialog, which)
        }.setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * Actions are dispatched by type. Any item that is not one of the three handled types gets
     * only the base listener behaviour.
     */
    private fun showItemActions(itemInfos: List<Any>) {
        ActionSheet.create(itemInfos).show(requireActivity(), object : ActionSheetListener() {
            override fun onItemClick(item: Any) {
                super.onItemClick(item)
                when (item) {
                    is DeleteCommentAction -> {
                        showRemoveConfirm(item.commentUuid)
                    }

                    is RemoveCommentAction -> {
                        showRemoveDialog(item)
                    }

                    is CommonAction -> {
                        // Common actions receive the parent fragment manager, not this dialog's
                        // child manager.
                        handleCommonAction(item, parentFragmentManager)
                    }
                }
            }
        })
    }

    /**
     * An unknown commentType returns silently and shows no dialog. The dialog goes on the child
     * fragment manager so its result reaches the listener set in registerResultListener.
     */
    private fun showRemoveDialog(event: RemoveCommentAction) {
        val bundleKey = when (repository.commentType) {
            1 -> "discussion_comment_uuid"
            2 -> "moment_comment_uuid"
            3 -> "story_comment_uuid"
            else -> return
        }
        val arguments = RemoveCommentParams.create(event.uuid, event.userUuid, "user", bundleKey)
        val fragment = RemoveCommentDialog.newInstance(this, arguments, RemoveCommentParams.DEFAULT_TYPE, bundleKey)

        DialogHelper.showDialog(fragment, RemoveCommentDialog::class.java, childFragmentManager, false)
    }

    /**
     * Logged-out users go to the landing screen instead. The target is always the source uuid. The
     * send bar passes the header comment's uuid as replyUuid, and a reply row passes that reply's
     * uuid and author name. The input dialog is shown on the activity's fragment manager.
     */
    private fun openCommentInput(pickPhoto: Boolean = false, replyUuid: String? = null, replyName: String? = null) {
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }

        val builder = CommentInputConfig.Builder()
            .setTarget(repository.sourceUuid, replyUuid, replyName)
            .setCommentType(repository.commentType)

        if (pickPhoto) {
            builder.setPickPhoto()
        }

        DialogHelper.showDialog(
            CommentInputDialog.newInstance(builder.build()),
            CommentInputDialog::class.java,
            requireActivity().supportFragmentManager,
            false
        )
    }
}
