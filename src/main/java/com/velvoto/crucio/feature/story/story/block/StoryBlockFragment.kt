/*
 * Shows the blocked-story screen from which the user unlocks a story. onViewCreated snapshots the
 * repository's storyBlock, places the root below a top margin, sets up a two-column grid, and
 * connects view model live data, flows and child fragment results to helper callbacks. Unlocking
 * goes through either unlockXygSingle or unlockBatch. Each calls StoryApi on the IO dispatcher
 * and, on success, dismisses the loading dialog, asks the view model to refresh and runs the
 * worker task. When a signed-out user picks an option, it is kept in pendingUnlock and login is
 * launched.
 */
package com.velvoto.crucio.feature.story.story.block

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentStoryBlockBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.ActivityResultHandler
import unnamed.DimenUtils
import unnamed.DispatchingThunk
import unnamed.PurchaseOption
import unnamed.DataCallback2 as PurchaseOptionClickListener
import unnamed.SpanCountFunction
import unnamed.StoryBlockBalanceCollector
import unnamed.StoryBlockInsetsCollector
import unnamed.StoryBlockLambda
import unnamed.StoryBlockRefreshCollector
import unnamed.StoryBlockResultListener
import unnamed.StoryBlockTitleClickListener
import unnamed.ToastUtils
import unnamed.ItemClickListener3
import unnamed.ViewTypeLookupFunction
import unnamed.showIfAbsent
import unnamed.runWorkerTask
import app.util2.viewBinding

class StoryBlockFragment : BaseFragment(R.layout.fragment_story_block) {
    val binding by viewBinding(FragmentStoryBlockBinding::bind)
    val viewModel: StoryViewModel by activityViewModels()
    /**
     * The lazy delegate is unsynchronized, so it must be read only from the main thread.
     */
    val adapterLazy = lazy(LazyThreadSafetyMode.NONE, DispatchingThunk(this, 5))
    /**
     * A snapshot taken in onViewCreated, and its track is sent with single unlocks. unlockBatch
     * reads the repository's storyBlock afresh instead.
     */
    var storyData: StoryBlock? = null
    var job: Job? = null
    /**
     * Holds the option a signed-out user picked before being sent to login. It is cleared when the
     * view is destroyed.
     */
    var pendingUnlock: PurchaseOption? = null
    /**
     * Both launchers are registered during construction, because AndroidX requires
     * registerForActivityResult to be called before the fragment is started.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(5))
    val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StoryBlockResultListener(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storyData = viewModel.storyRepository.storyBlock

        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // 56 dp is converted to pixels, so the root starts that far below the top of its
            // parent.
            val headerHeight = DimenUtils.dpToPx(56)
            topMargin = headerHeight
        }

        binding.purchaseTitleView.setOnClickListener(StoryBlockTitleClickListener(this, 1))
        binding.recyclerView.also {
            val itemAnimator = it.itemAnimator
            // Turning off change animations stops rows from flashing when an item is updated in
            // place.
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
            // The grid has two spans, and the lookup built below decides how many spans each row
            // takes.
            val layoutManager = GridLayoutManagerFixed(requireContext(), 2)
            val spanSizeLookup = GridSpanSizeLookup(
                @Suppress("UNCHECKED_CAST") (SpanCountFunction(25) as () -> Int),
                @Suppress("UNCHECKED_CAST") (ViewTypeLookupFunction(it, 4) as (Int) -> Int?)
            )
            spanSizeLookup.loadStateViewTypes.add(R.layout.item_story_unlock_xyg_single)
            layoutManager.spanSizeLookup = spanSizeLookup
            it.layoutManager = layoutManager
            it.overScrollMode = View.OVER_SCROLL_NEVER
            val spacing = DimenUtils.dpToPx(15)
            // Only the 15 dp column spacing applies, with no extra gap between rows.
            val rowSpacing = 0
            it.addItemDecoration(GridSpace2ItemDecoration.Builder().spacing(spacing).rowSpacing(rowSpacing).build())
        }

        // Every observer and collector is tied to viewLifecycleOwner, so each stops when the view
        // is destroyed and is added again on recreation without doubling.
        viewModel.dialogLiveData.observe(viewLifecycleOwner, StoryBlockLambda(this, 0))
        viewModel.pendingLiveData.observe(viewLifecycleOwner, StoryBlockStateObserver(this))
        viewModel.toolLiveData.observe(viewLifecycleOwner, StoryBlockLambda(this, 1))

        viewModel.insetsState.collectWithLifecycle(viewLifecycleOwner, StoryBlockInsetsCollector(this))
        viewModel.insetsFlow.collectWithLifecycle(viewLifecycleOwner, StoryBlockRefreshCollector(this))
        AuthStore.instance.balanceFlow.collectWithLifecycle(viewLifecycleOwner, StoryBlockBalanceCollector(this))

        // Three result keys share one listener class with different selectors. Because they are
        // registered on childFragmentManager, only dialogs shown on that manager, such as the buy
        // dialog below, deliver to them.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner, StoryBlockResultListener(this, 3))
        childFragmentManager.setFragmentResultListener("StoryBlockCards.Key", viewLifecycleOwner, StoryBlockResultListener(this, 0))
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", viewLifecycleOwner, StoryBlockResultListener(this, 1))
    }

    fun unlockXygSingle() {
        // Runs in the view lifecycle scope, so the request is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            // The loading dialog goes on parentFragmentManager, and both the error branch and the
            // success branch dismiss it there.
            LoadingDialogFragment.create().show(parentFragmentManager)
            val storyUuid = viewModel.storyRepository.storyUuid

            // flowOn moves only the request upstream to IO, and the error handler and collect run
            // on the launching main context.
            StoryApi.unlock(storyUuid, "purchase_with_xyg", storyData?.track)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { message, code ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // error code 105 leads to buying xyg
                    if (code == 105) {
                        // This dialog is shown on childFragmentManager, where the
                        // "BuyXygFragmentDialog.Key" result listener from onViewCreated is
                        // registered.
                        BuyXygFragmentDialog.newInstance(storyData?.track, requestType = "story_unlock")
                            .showIfAbsent(BuyXygFragmentDialog::class.java, childFragmentManager)
                    } else {
                        ToastUtils.showToast(message)
                    }
                }
                .collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // The refresh runs before the worker task is started.
                    viewModel.unlockStoryRefresh()
                    WorkerManager.runWorkerTask()
                }
        }
    }

    /**
     * The unlock button: signed-out users go to login first, signed-in users unlock this chapter with
     * xyg (the single purchase, as the option list's single item).
     */
    fun bindUnlockButton() {
        binding.unlockButtonView.setOnClickListener {
            // Login state is checked on each tap rather than at bind time, so signing in while the
            // screen is open takes effect at once.
            if (!AuthStore.instance.isLoggedIn) {
                loginLauncher.launch(LandingActivity.buildIntent(requireContext()))
                return@setOnClickListener
            }
            unlockXygSingle()
        }
    }

    /**
     * Only shows or hides the milerex entrance. It is hidden when there is no milerex data or
     * the story sets hideMilerex.
     */
    fun onUnlockClick() {
        val milerexData = viewModel.storyRepository.authorMilerex?.milerex
        // Either missing milerex data or the story's hideMilerex flag is enough to hide the
        // entrance.
        if (milerexData == null || viewModel.storyRepository.currentStory.story.hideMilerex) {
            binding.milerexEntranceView.isGone = true
            return
        }
        binding.milerexEntranceView.isVisible = true
        binding.milerexEntranceView.setOnClickListener(ItemClickListener3(this, milerexData, 22))
    }

    fun unlockBatch(batchUuid: String) {
        val lastDialogUuid = batchUuid
        // The batch uuid is stored before the request starts. It is cleared only on success, so
        // after an API error it still holds this batch.
        viewModel.storyRepository.lastDialogUuid = lastDialogUuid

        viewLifecycleOwner.lifecycleScope.launch {
            val track = viewModel.storyRepository.storyBlock?.track
            StoryApi.unlockedStory(viewModel.storyRepository.storyUuid, batchUuid, track)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { message, code ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // error code 105 leads to buying xyg
                    if (code == 105) {
                        BuyXygFragmentDialog.newInstance(viewModel.storyRepository.storyBlock?.track, requestType = "story_batch")
                            .showIfAbsent(BuyXygFragmentDialog::class.java, childFragmentManager)
                    } else {
                        ToastUtils.showToast(message)
                    }
                }
                .collect {
                    // Cleared before the refresh, so the refresh sees no pending batch.
                    viewModel.storyRepository.lastDialogUuid = null
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    viewModel.unlockStoryRefresh()
                    WorkerManager.runWorkerTask()
                }
        }
    }

    override fun onDestroyView() {
        // Dropped with the view, so an option picked before login does not outlive this view, even
        // if the fragment instance is kept.
        pendingUnlock = null
        super.onDestroyView()
    }

    companion object {}

    inner class StoryBlockListener : PurchaseOptionClickListener {
        /**
         * onSuccess receives a Batch option and onError a Single option. When signed out, both
         * store the option in pendingUnlock and launch login instead of unlocking.
         */
        override fun onSuccess(option: PurchaseOption.Batch) {
            if (!AuthStore.instance.isLoggedIn) {
                pendingUnlock = option
                loginLauncher.launch(LandingActivity.buildIntent(requireContext()))
                return
            }
            unlockBatch(option.uuid)
        }

        override fun onError(option: PurchaseOption.Single) {
            if (!AuthStore.instance.isLoggedIn) {
                pendingUnlock = option
                loginLauncher.launch(LandingActivity.buildIntent(requireContext()))
                return
            }
            unlockXygSingle()
        }
    }
}
