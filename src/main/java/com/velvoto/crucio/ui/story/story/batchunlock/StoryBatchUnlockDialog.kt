/*
 * Shows a bottom sheet that lists batch unlock options for one story, loads them through a page
 * loader and unlocks the option the user taps. onViewCreated reads the story uuid and sets up the
 * listeners, the recycler and the purchase result listener, then starts the first load, which ends
 * in loadPage and fills both the list and the help notice. A tap calls batchUnlockStory, which
 * remembers the item. Error code 105 opens the purchase dialog, and a result with the matching
 * request type retries that same item. On success the activity-scoped StoryViewModel is notified,
 * a balance refresh is requested and the sheet closes.
 */
package com.velvoto.crucio.ui.story.story.batchunlock

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import bean.NoticeBean
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentStoryBatchUnlockBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.network.exception.catchApiErrorWithCode
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.batchunlock.adapter.StoryBatchUnlockAdapter
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.PageData
import li.etc.paging.pageloader3.PageLoadListener
import loader.PageLoaderHolder
import app.util2.DialogUtils as DialogHelper
import unnamed.DimenUtils
import util.isViewAvailable
import app.util2.viewBinding
import unnamed.BatchUnlockBean
import unnamed.ProfileBalanceBean
import unnamed.ToastHelper

/**
 * Implements PageLoadListener so that pageLoader.refresh(this) calls back into loadPage.
 */
class StoryBatchUnlockDialog : BaseBottomSheetDialogFragment(R.layout.fragment_story_batch_unlock), PageLoadListener {
    val binding: FragmentStoryBatchUnlockBinding by viewBinding(FragmentStoryBatchUnlockBinding::bind)
    private val viewModel: StoryViewModel by activityViewModels()

    /**
     * The lazy is not synchronized, so it must only be touched from the main thread. Every item's
     * unlock tap is routed to batchUnlockStory.
     */
    val adapter: StoryBatchUnlockAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryBatchUnlockAdapter().apply {
            setUnlockListener { batchUnlockStory(it) }
        }
    }

    private val pageLoader = PageLoaderHolder<BatchUnlockBean>()
    private lateinit var storyUuid: String
    private var repository: StoryDataRepository? = null
    /**
     * Last item sent for unlocking, kept so that a completed purchase can retry the same item.
     */
    private var currentBatchUnlock: BatchUnlockBean? = null
    /**
     * Filled by loadPage and read by the help button. It stays null until a load succeeds.
     */
    private var notice: NoticeBean? = null

    /**
     * The cursor is ignored, so every call, including a refresh, fetches the whole list for
     * storyUuid.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            StoryApi.batchUnlockList(storyUuid)
                .map { PageData(it.list, null, false) to it.notice }
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.loadCompleted() }
                .catchApiError { pageLoader.loadFailed(it) }
                .collect { (pagingData, notice) ->
                    pageLoader.loadSuccess(pagingData)
                    // The notice is only replaced on success, so a failed reload keeps the
                    // previous one.
                    this@StoryBatchUnlockDialog.notice = notice
                }
        }
    }

    /**
     * This must run after onViewCreated has set storyUuid, because it uses viewLifecycleOwner and
     * the lateinit field.
     */
    fun batchUnlockStory(batchUnlock: BatchUnlockBean) {
        currentBatchUnlock = batchUnlock
        viewLifecycleOwner.lifecycleScope.launch {
            // This is null when the activity gave no repository or the repository has no
            // storyBlock.
            val scratchTicketOrigin = repository?.storyBlock?.toJson()

            StoryApi.batchUnlock(storyUuid, batchUnlock.uuid, scratchTicketOrigin)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCode { message, code ->
                    when (code) {
                        // 105：打开小鱼干购买弹窗
                        105 -> {
                            // The same tag is checked in registerResultListener. Changing only one
                            // side stops the retry after a purchase.
                            val result = "story_batch"
                            DialogHelper.showDialog(
                                BuyXygFragmentDialog.newInstance(repository?.storyBlock?.toJson(), requestType = result),
                                BuyXygFragmentDialog::class.java,
                                childFragmentManager,
                                false
                            )
                        }
                        // 1010：重新加载列表
                        1010 -> {
                            // Reloads the list through loadPage, so the items and the notice are
                            // fetched again.
                            pageLoader.refresh(this@StoryBatchUnlockDialog)
                        }
                        else -> {
                            ToastHelper.show(message)
                        }
                    }
                }.collect {
                    // The emits run before the sheet is dismissed, because dismissing destroys the
                    // view and cancels the viewLifecycleOwner scope that runs this collector.
                    viewModel.batchUnlockedEvent.emit(it.message)
                    viewModel.refreshStoryEvent.emit(Unit)
                    WorkerManager.enqueue(ProfileBalanceWorker())
                    dismissAllowingStateLoss()
                }
        }
    }

    fun updateBalance(balanceBean: ProfileBalanceBean?) {
        // Profile events can arrive after the view is gone, and binding must not be read then.
        if (!isViewAvailable()) return

        val balance = binding.balanceView
        if (balanceBean == null) {
            balance.visibility = View.GONE
        } else {
            balance.visibility = View.VISIBLE
            balance.text = "小鱼干余额：${balanceBean.balance}"
        }
    }

    private fun registerResultListener() {
        // The listener is tied to viewLifecycleOwner, so results that arrive while the view is
        // destroyed are not delivered here. The key must match the one the purchase dialog posts
        // under.
        childFragmentManager.setFragmentResultListener(
            "BuyXygFragmentDialog.Key",
            viewLifecycleOwner
        ) { _, result ->
            val batchUnlock = currentBatchUnlock
            val requestType = result.getString("BUNDLE_REQUEST_TYPE")

            if (requestType == "story_batch" && batchUnlock != null) {
                batchUnlockStory(batchUnlock)
            }
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)

            val itemDecoration = ItemSpaceDecoration(DimenUtils.getPixelSize(requireContext(), R.dimen.global_divider_16))
            addItemDecoration(itemDecoration)

            // The holder builds the adapter that is set on the list from this dialog's item
            // adapter.
            adapter = pageLoader.buildAdapter(this@StoryBatchUnlockDialog.adapter)
        }
    }

    private fun setupListeners() {
        binding.emptyView.Builder().attach(pageLoader)
        binding.toolbar.setNavigationOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.helpView.setOnClickListener {
            // Copying into a local lets the compiler smart-cast the mutable field after the null
            // check.
            val notice = notice
            if (notice == null) {
                ToastHelper.show("没有说明哦～")
            } else {
                AppAlertDialog.AlertBuilder(requireContext())
                    .setTitle(notice.title)
                    .setMessage(notice.message)
                    .setPositiveButton(R.string.button_ok, null)
                    .show()
            }
        }
    }

    private fun observeProfile() {
        // Collection is active only while the sheet is at least RESUMED. Each event reads the
        // balance again from AuthStore and ignores the event's payload.
        AppEvents.Profile.updatedFlow().collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            updateBalance(AuthStore.getInstance().balance)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        // This stays null when the activity is not a RepositoryProvider, and the unlock request is
        // then sent without the ticket origin.
        repository = (activity as? StoryViewModel.RepositoryProvider)?.getRepository()
        storyUuid = requireArguments().getString(BUNDLE_STORY_UUID) ?: ""

        // A missing argument becomes an empty string here, so the sheet closes before any setup or
        // load is done.
        if (storyUuid.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.black_90))

        setupListeners()
        observeProfile()
        setupRecycler()
        registerResultListener()

        // Triggers the first loadPage. The balance worker is enqueued alongside it so that the
        // balance can be shown.
        pageLoader.refresh(this)
        WorkerManager.enqueue(ProfileBalanceWorker())
    }

    companion object {
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"

        /**
         * The uuid is stored in the arguments so that it survives when the fragment is recreated.
         */
        fun newInstance(storyUuid: String): StoryBatchUnlockDialog {
            return StoryBatchUnlockDialog().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_STORY_UUID, storyUuid)
                }
            }
        }
    }
}
