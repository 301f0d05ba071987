/*
 * Shows one dialog's comment list (the "comment" or "audio" kind, taken from the arguments) as a
 * paged, themed RecyclerView with a sticky section header and a footer. The repository is built in
 * onCreate and outlives the view, and the first page is requested through LazyDataHelper from
 * onResume. Pages then come back through loadPage, which PageLoader3 calls with a cursor; results
 * feed the loader's concat adapter. Row taps go through one listener to the like, reply, menu,
 * profile, badge and gallery actions. Activity-scoped view models carry new comments, user
 * updates, theme, audio state and window size in from the host.
 */
package com.velvoto.crucio.feature.story.dialogcomment.page

import me.relex.largeimage.LargeImageInfo
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.databinding.FragmentStoryDialogCommentPageBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.comment.adapter.toppage.CommentPageFooterAdapter
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.ui.story.comment.adapter.DialogCommentPageAdapter
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.ktx.notifyAllItemsChanged
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.scroller.ConcatStickyScrollListener
import com.velvoto.theme.R as ThemeR
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import app.comment.menu.ReportActionHandler
import app.comment.menu.ActionMenu
import app.comment.CommentComposite
import unnamed.CommentInputConfig
import com.velvoto.crucio.recycler.paging.PageLoader3
import app.comment.CommentState
import unnamed.DialogUtil
import li.etc.paging.common.LazyDataHelper
import com.velvoto.crucio.ui.story.comment.CommentAdLoader
import unnamed.CoWriterPageLoader
import com.velvoto.crucio.ui.pay.collection.toUserProfile
import app.comment.menu.ShowRemoveCommentEvent
import unnamed.ShowRemoveOtherUserCommentEvent
import app.util2.viewBinding
import app.comment.menu.ShowCommonReportDialogEvent
import app.model.image.AdapterItem
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel

class DialogCommentPageFragment : BaseFragment(R.layout.fragment_story_dialog_comment_page), CoWriterPageLoader {

    /**
     * Only usable between onViewCreated and onDestroyView; every view access below goes through
     * this binding.
     */
    private val binding by viewBinding(FragmentStoryDialogCommentPageBinding::bind)
    private lateinit var repository: DialogCommentPageRepository
    private lateinit var lazyDataHelper: LazyDataHelper

    private val commentEventViewModel by activityViewModels<CommentEventViewModel>()
    private val dialogCommentViewModel by activityViewModels<DialogCommentViewModel>()
    private val storyViewModel by activityViewModels<StoryViewModel>()
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    private val baseActivityViewModel by activityViewModels<BaseActivityViewModel>()
    private val footerAdapter = CommentPageFooterAdapter(false)
    /**
     * Built on first use because the row adapter needs repository.type, so it must not be touched
     * before onCreate has assigned the repository.
     */
    private val adapter: DialogCommentPageAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    /**
     * One loader per fragment instance, so it keeps its state across view recreation while its
     * concat adapter is rebuilt for each new RecyclerView.
     */
    private val pageLoader = PageLoader3<CommentState>()

    // Read by the page's collectors and helpers in this package (CommentCountCollector, InitCommentCounts, LikeCommentCollector …).
    internal fun dialogViewModelOf() = dialogCommentViewModel

    internal fun adapterOf() = adapter

    internal fun pageLoaderOf() = pageLoader

    internal fun lazyDataHelperOf() = lazyDataHelper

    internal fun repositoryOf() = repository

    internal fun storyViewModelOf() = storyViewModel
    /**
     * Created for each new view in setupRecyclerView because it binds to the sticky header view,
     * which is available only once the view has been inflated.
     */
    private lateinit var stickyScrollListener: ConcatStickyScrollListener<*>
    /**
     * Routes every row callback from DialogCommentPageAdapter to this fragment; the footer
     * callback only forwards the adapter's state to footerAdapter.
     */
    private val listener = object : DialogCommentPageAdapter.Listener {
        override val replyClickListener: (CommentComposite) -> Unit = { dispatchComment(it) }
        override val userClickListener: (String) -> Unit = { showUserProfile(it) }
        override val likeClickListener: (String, Boolean) -> Unit = { u, e -> doLikeComment(u, e) }
        override val moreActionListener: (List<Any>) -> Unit = { showItemMenu(it) }
        override val imageClickListener: (ArrayList<LargeImageInfo>, Int) -> Unit = { u, i ->
            LargeGalleryActivity.start(requireContext(), i, u)
        }
        override val badgeClickListener: (String) -> Unit = { showBadgeDialog(it) }
        override val footerUpdateListener: (Boolean, Boolean, Int) -> Unit = { e, l, i -> footerAdapter.updateState(e, l, i) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository reads the page's type and dialogUuid from the arguments, so
        // requireArguments() throws if the fragment was created without them.
        repository = DialogCommentPageRepository(
            requireArguments(),
            CommentAdLoader(requireActivity(), lifecycle)
        )
        // The helper is handed loadInitialPage as its load action; tryLoad in onResume and enable
        // in onDestroyView and on load errors drive it.
        lazyDataHelper = LazyDataHelper({ loadInitialPage() })
    }

    override fun onDestroyView() {
        // Called before super so the helper is re-enabled while the old view is still attached;
        // the next onResume's tryLoad goes through the same helper again.
        lazyDataHelper.enable()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.tryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before setupRecyclerView so the empty view is already attached to pageLoader when
        // the loader's concat adapter is created.
        showEmptyView(repository.type)
        setupRecyclerView()
        initViewModels()
        registerRemoveCommentListener()
    }

    override fun loadPage(cursor: String?) {
        // Scoped to the view lifecycle, so a page still loading is dropped when the view is
        // destroyed.
        viewLifecycleOwner.lifecycle.launchWithLifecycle {
            repository.getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after success, failure and cancellation alike, so
                    // markEmpty is reached after every load attempt, including one that yields
                    // nothing.
                    pageLoader.markEmpty()
                }.handleApiError {
                    // Re-enabling the helper lets a later onResume retry after a failed load; the
                    // error itself goes to the loader, which drives the empty view's retry state.
                    lazyDataHelper.enable()
                    pageLoader.onLoadError(it)
                }.collect {
                    // A first page whose dialog, story or collection is missing yields null: nothing
                    // is shown, and the completion above marks the page empty.
                    if (it != null) pageLoader.handleLoadSuccess(it)
                }
        }
    }

    /**
     * Exposes the row adapter's state to the host as an untyped pair.
     */
    fun getAdapterState(): Pair<*, *> {
        return adapter.getState()
    }

    fun getCommentType(): String {
        return repository.type
    }

    private fun registerRemoveCommentListener() {
        // Results arrive on the child fragment manager under this key; tying the listener to
        // viewLifecycleOwner removes it with the view, so no result reaches a destroyed view.
        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner) { requestKey, result ->
            onFragmentResult(requestKey, result)
        }
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(requireContext())

            // The qualified this@ is needed because inside with(recyclerView) a bare adapter means
            // RecyclerView.adapter; the footer is added last so it always sits below the comments.
            adapter = pageLoader.createConcatAdapter(this@DialogCommentPageFragment.adapter).apply {
                addAdapter(footerAdapter)
            }

            // A new listener is made per view because it binds to this view's sticky header.
            stickyScrollListener = createStickyScrollListener()
            addOnScrollListener(stickyScrollListener)
        }
    }

    private fun initViewModels() {
        // The host publishes each comment it adds (e.g. an audio comment) on dialogEvent.
        dialogCommentViewModel.dialogEvent.collectIn(viewLifecycleOwner) {
            // Comments the host adds are inserted into this list directly, without reloading a
            // page.
            addAdapterComment(it)
        }

        // Collected only while STARTED, so user updates posted while the page is in the background
        // are not applied then.
        commentEventViewModel.commentEvent.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            adapter.updateUsers(it)
        }

        storyViewModel.toolLiveData.observe(viewLifecycleOwner) { onColorThemeChanged(it) }

        // The host's comment button asks for the input on the shared VM's actionEvent.
        dialogCommentViewModel.actionEvent.collectIn(viewLifecycleOwner) {
            showCommentInput()
        }

        // The observer hands out the users as UserBean; the rows hold them as UserProfile.
        userObserverViewModel.observeUsers(this) {
            adapter.updateUsers(it.mapValues { (_, user) -> user.toUserProfile() })
        }

        AppEvents.Audio.playStateFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            // A full rebind is used so every row can redraw its play state, whichever item started
            // or stopped.
            adapter.notifyDataSetChanged()
        }

        // Rebind all items when the window size changes
        baseActivityViewModel.windowMetrics.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            // Null metrics are ignored; on a real value the whole concat adapter, footer included,
            // is rebound so rows re-measure for the new window size.
            if (it != null) {
                binding.recyclerView.adapter?.notifyAllItemsChanged()
            }
        }
    }

    private fun onColorThemeChanged(theme: ColorTheme) {
        applyColorTheme(theme)
        // The views are themed first, then the rows, so new rows bind against the new background.
        adapter.updateColorTheme(theme)
    }

    private fun applyColorTheme(colorTheme: ColorTheme) {
        val context = binding.root.context

        // The page sits on the comment tab's card, which takes the theme's surface colour.
        val bg = StoryResource2.BubbleColorResolver.getTextColor(context, colorTheme)
        binding.root.setBackgroundColor(bg)

        val color = ContextCompat.getColor(binding.root.context, ThemeR.color.theme_text_60)
        // The sticky header gets the fixed 60% text colour over the same background as the page,
        // so it blends with the list behind it.
        binding.stickyHeader.rootView.setColors(color, bg)

        // Views already cached by the RecyclerView were bound with the old colours, so they are
        // cleared and later rows are rebound with the new theme.
        ViewUtil2.clearRecycledViews(binding.recyclerView)
        binding.emptyView.applyThemeToInflatedViews()
    }

    fun addAdapterComment(commentComposite: CommentComposite) {
        // Uses viewLifecycleOwner, which throws if called while no view exists; waiting on the
        // insert's job makes markEmpty see the new row.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.addComment(commentComposite).join()
            pageLoader.markEmpty()
        }
    }

    private fun createAdapter(): DialogCommentPageAdapter {
        return DialogCommentPageAdapter(repository.type, listener)
    }

    private fun createStickyScrollListener(): ConcatStickyScrollListener<*> {
        // Tracks rows with the section layout inside the DialogCommentPageAdapter part of the
        // concat adapter, not in the footer or loader adapters.
        return ConcatStickyScrollListener<DialogCommentPageAdapter>(
            R.layout.item_dialog_comment_section,
            DialogCommentPageAdapter::class.java
        ).apply {
            bindStickyView(binding.stickyHeader.root)
            // Each time the pinned section changes, the header text is replaced with that
            // section's title.
            setOnStickyPositionChanged { position: Int ->
                binding.stickyHeader.rootView.text = adapter.getSectionTitle(position)
            }
        }
    }

    private fun loadInitialPage() {
        // Passes this fragment as the CoWriterPageLoader, so the loader calls back into loadPage
        // to fetch the data.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    private fun likeComment(commentUuid: String, like: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The fully qualified name calls the package-level likeComment, not this two-argument
            // member.
            com.velvoto.crucio.feature.story.dialogcomment.page.likeComment(this@DialogCommentPageFragment, commentUuid, like)
        }
    }

    private fun doLikeComment(commentUuid: String, like: Boolean) {
        // Guests are sent to the landing screen, and no like request is made.
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.start(requireContext())
            return
        }
        likeComment(commentUuid, like)
    }

    private fun removeComment(commentUuid: String) {
        // The delete is tied to the view lifecycle and is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            deleteComment(commentUuid)
        }
    }

    private fun showCommentInput(pickPicture: Boolean = false, replyUserUuid: String? = null, replyUserName: String? = null) {
        if (!AuthStore.instance.isLoggedIn()) {
            LandingActivity.start(requireContext())
            return
        }
        // Both replies and new comments open this one dialog; a null reply uuid and name mean a
        // top-level comment on repository.dialogUuid.
        val args = CommentInputConfig.create(4, repository.dialogUuid, replyUserUuid, replyUserName, pickPicture)
        // The input is shown on the activity's fragment manager, not this fragment's child
        // manager.
        DialogUtil.showDialog(
            CommentInputDialog.newInstance(args),
            CommentInputDialog::class.java,
            requireActivity().supportFragmentManager,
            false
        )
    }

    // Confirms before removing a comment
    private fun showRemoveCommentDialog(commentUuid: String) {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setMessage(R.string.comment_remove_dialog_message)
            .setPositiveButton(R.string.delete) { _, _ -> removeComment(commentUuid) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    // 长按评论
    private fun showItemMenu(commentUuidList: List<Any>) {
        // The rows hand the menu entries (AdapterItem) built by CommentItemBuilder.
        ActionMenu.createMenu(commentUuidList.filterIsInstance<AdapterItem>()).showMenuWithListener(requireActivity(), object : ReportActionHandler() {
            // The base ReportActionHandler gets each action first; only the three removal and
            // report events get extra handling here, and any other action does nothing more.
            override fun handleEvent(action: Any) {
                super.handleEvent(action)
                when (action) {
                    is ShowRemoveCommentEvent -> {
                        showRemoveCommentDialog(action.commentUuid)
                    }

                    is ShowRemoveOtherUserCommentEvent -> {
                        // The other-user removal dialog reports back through childFragmentManager,
                        // where registerRemoveCommentListener picks up the result.
                        showRemoveOtherUserCommentEvent(action, this@DialogCommentPageFragment, childFragmentManager, "dialog_comment_uuid")
                    }

                    is ShowCommonReportDialogEvent -> {
                        showCommonReportDialogEvent(action, childFragmentManager)
                    }
                }
            }
        })
    }

    private fun showEmptyView(type: String) {
        // The two known types differ only in their empty text; any other type gets no empty view
        // attached, so it shows no empty or retry state.
        when (type) {
            "comment" -> binding.emptyView.Config()
                .setEmpty(R.drawable.ic_empty5_comment, R.string.empty_dialog_comment_text)
                .setOnRetry { pageLoader.requestReload(true) }
                .attach(pageLoader)

            "audio" -> binding.emptyView.Config()
                .setEmpty(R.drawable.ic_empty5_comment, R.string.empty_dialog_audio_text)
                .setOnRetry { pageLoader.requestReload(true) }
                .attach(pageLoader)

            else -> {

            }
        }
    }

    private fun showBadgeDialog(userUuid: String) {
        val args = MilerexUserBadgeDialog.newInstance(userUuid)
        // Shown on the child manager, so the badge dialog belongs to this page.
        DialogUtil.showDialog(args, MilerexUserBadgeDialog::class.java, childFragmentManager, false)
    }

    private fun showUserProfile(userUuid: String) {
        ProfileUserFragment.start(requireActivity(), userUuid)
    }

    private fun dispatchComment(comment: CommentComposite) {
        // The replied comment's uuid goes in the replyUserUuid slot, with its author's name as the
        // reply name.
        showCommentInput(
            replyUserUuid = comment.comment.uuid,
            replyUserName = comment.user.name
        )
    }

    private fun onFragmentResult(requestKey: String, result: Bundle) {
        // requestKey is not checked because only one key is registered; a missing or empty
        // "bundle_uuid" is ignored, and otherwise that value is passed to removeComment as the
        // comment uuid.
        val userUuid = result.getString("bundle_uuid")
        if (!userUuid.isNullOrEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                removeComment(userUuid)
            }
        }
    }

}
