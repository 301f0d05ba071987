/*
 * Renders the lock screen over a locked chapter: a grid of unlock options, a purchase panel and a
 * countdown to when the chapter becomes available. State comes from the activity-scoped reader
 * view models and the account store. Each flow is collected for the view's lifetime by a collector
 * that receives this fragment and writes to its views. Clicks on options and the purchase button
 * go to the action view model's unlock methods. A logged-out user is sent to the landing screen
 * first. bindTimeView starts one timer job at a time, and when that timer reaches zero the
 * collector asks for the paging data to refresh.
 */
package com.velvoto.crucio.feature.story3.block

import android.graphics.Paint
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentStory3BlockBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.crucio.feature.story3.reader.adapter.Story3UnlockAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import kotlin.LazyThreadSafetyMode
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.BlockFragmentClickListener
import unnamed.BlockFragmentCollector
import unnamed.BlockFragmentStateCollector
import unnamed.BlockUnlockCollector
import unnamed.Story3BlockClickListener
import unnamed.Story3ChapterModel
import app.util2.DialogUtils
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import unnamed.ConsumeTouchListener
import unnamed.DimenUtils
import unnamed.InsetsApplyFunction
import unnamed.Story3BlockBalanceCollector
import unnamed.Story3BlockFlowCollector
import unnamed.Story3BlockProvider
import unnamed.PurchaseItem as Story3UnlockModel
import unnamed.StoryBlockSelectionCollector
import unnamed.StoryAnalytics
import unnamed.StoryEventReporter
import unnamed.runWorkerTask
import unnamed.ViewTypeLookupFunction
import unnamed.setInsetsListener
import unnamed.viewBindings

class Story3BlockFragment : BaseFragment(R.layout.fragment_story3_block) {

    val binding by viewBindings(FragmentStory3BlockBinding::bind)
    /**
     * Both reader view models are activity-scoped, so this fragment shares their state with the
     * reader and its other fragments.
     */
    val readerViewModel: Story3ReaderViewModel by activityViewModels()
    val actionViewModel: Story3ReaderActionViewModel by activityViewModels(factoryProducer = @Suppress("UNCHECKED_CAST") (Story3BlockProvider(this, 0) as () -> ViewModelProvider.Factory))
    private val baseActivityViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * Read only when the layout manager is built in onViewCreated, so changing it later does not
     * re-span a grid that already exists.
     */
    @JvmField
    var spanCount = 2
    /**
     * Created once per fragment instance rather than per view, so the same adapter and click
     * callback are reattached if the view is recreated; NONE is enough because it is only touched
     * from the main thread.
     */
    private val _unlockAdapter by lazy(LazyThreadSafetyMode.NONE) {
        Story3UnlockAdapter().apply { onItemClickListener = ::onProductClick }
    }
    /** The unlock options list; Story3BlockFlowCollector submits the options flow to it. */
    val unlockAdapter: Story3UnlockAdapter get() = _unlockAdapter
    /**
     * Holds the running countdown so bindTimeView can cancel it before starting another.
     */
    var countdownJob: Job? = null

    override fun onStart() {
        super.onStart()
        WorkerManager.runWorkerTask()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnTouchListener(ConsumeTouchListener(17))
        // Runs on every view creation, so the lock is reported again whenever the view is rebuilt.
        StoryAnalytics.reportLockShown(actionViewModel.getUnlockPayload())

        binding.root.setInsetsListener(InsetsApplyFunction(this, 28))

        // Gives the purchase panel rounded top corners (24dp) and square bottom corners, filled
        // with a solid tint.
        binding.purchaseLayout.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(DimenUtils.dpToPxF(24f))
                .setTopRightCornerSize(DimenUtils.dpToPxF(24f))
                .setBottomLeftCornerSize(0f)
                .setBottomRightCornerSize(0f)
                .build()
        ).also {
            it.setTint(-0xC2A)
            it.setPaintStyle(Paint.Style.FILL)
        }
        binding.purchaseTitleView.setOnClickListener(BlockFragmentClickListener(this, 1))
        binding.recyclerView.let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.adapter = _unlockAdapter
            // The span count is fixed here; span sizes come from a lookup built from a span-count
            // supplier and a position-to-view-type function, with the single-unlock row layout
            // registered as a load-state type.
            it.layoutManager = GridLayoutManagerFixed(requireContext(), spanCount).apply {
                spanSizeLookup = GridSpanSizeLookup(
                    @Suppress("UNCHECKED_CAST") (Story3BlockProvider(this@Story3BlockFragment, 1) as () -> Int),
                    @Suppress("UNCHECKED_CAST") (ViewTypeLookupFunction(it, 2) as (Int) -> Int?)
                ).also { lookup ->
                    lookup.loadStateViewTypes.add(R.layout.item_story3_unlock_xyg_single)
                }
            }
            it.overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Null lock states are dropped, so BlockStateCollector only ever sees a present lock;
        // every collection here is tied to viewLifecycleOwner and stops with the view.
        readerViewModel.lockState.filterNotNull().collectIn(viewLifecycleOwner, collector = BlockStateCollector(this))
        readerViewModel.themeState.collectIn(viewLifecycleOwner, collector = BlockUnlockCollector(this))
        readerViewModel.chapterListState.collectIn(viewLifecycleOwner, collector = Story3BlockFlowCollector(this))
        readerViewModel.lockedState.collectIn(viewLifecycleOwner, collector = StoryBlockSelectionCollector(this))
        readerViewModel.selectedTextFlow.collectIn(viewLifecycleOwner, collector = BlockFragmentCollector(this))
        AuthStore.instance.balanceFlow.collectIn(viewLifecycleOwner, collector = Story3BlockBalanceCollector(this))
        // Unlike the other collections, this one passes Lifecycle.State.CREATED explicitly instead
        // of relying on the helper's default state.
        baseActivityViewModel.windowMetricsState.collectIn(viewLifecycleOwner, Lifecycle.State.CREATED, BlockFragmentStateCollector(this))
    }

    private fun onProductClick(unlockModel: Story3UnlockModel) {
        // When logged out, the chosen model is parked on the shared action view model before the
        // landing screen opens, so the unlock is not lost across login.
        if (!AuthStore.instance.isLoggedIn) {
            // Remember the chosen product so it can be handled after logging in
            actionViewModel.pendingBatch = unlockModel
            LandingActivity.startActivity(requireContext())
            return
        }
        // A Single model unlocks just this chapter, while a Batch passes the model itself along so
        // the view model knows which batch was picked.
        when (unlockModel) {
            is Story3UnlockModel.Single -> actionViewModel.unlockSingle()
            is Story3UnlockModel.Batch -> actionViewModel.unlockBatch(unlockModel)
        }
    }

    /**
     * The lock's option rows (BlockStateCollector): 0 = free card, 1 = reward video, each through
     * the block's merged click listener; a [StoryBlock.BuyVipData] opens the VIP payment dialog with
     * the lock's track, in the parent's manager as the cards dialog.
     */
    fun onAction(block: StoryBlock, action: Any) {
        // Any action other than 0, 1 or BuyVipData matches no branch and does nothing.
        when (action) {
            0 -> Story3BlockClickListener(this, block, 0).onClick(binding.freeCardView)
            1 -> Story3BlockClickListener(this, block, 1).onClick(binding.rewardVideoView)
            is StoryBlock.BuyVipData -> DialogUtils.showDialog(
                VipPaymentDialog.newInstanceWithTrack(block.track), VipPaymentDialog::class.java, parentFragmentManager
            )
        }
    }

    /** The lock's purchase button: this chapter alone with xyg (the single unlock), after login. */
    fun onPurchase() {
        // Unlike onProductClick, nothing is kept for after login, so the user must press purchase
        // again once signed in.
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.startActivity(requireContext())
            return
        }
        actionViewModel.unlockSingle()
    }

    /** Easter-egg chapters: the next chapter opens in the reader, as a pick in the chapter list. */
    fun onNextChapterClick(chapter: Story3ChapterModel) {
        // Loads the next chapter's story within the reader's current collection, so the reader
        // stays in the same collection.
        readerViewModel.load(chapter.story, readerViewModel.getCollection())
    }

    /**
     * Counts down the seconds left until [countdown] (epoch millis) and shows them in the time views.
     */
    fun bindTimeView(countdown: Long) {
        // Without this cancel, two timers could write to the same time views at once.
        countdownJob?.cancel()
        countdownJob = viewLifecycleOwner.lifecycleScope.launch {
            // Converts the millisecond gap to whole seconds with truncating division; for example,
            // a target 90,500 ms ahead starts the timer at 90.
            FlowTimer.countDown((countdown - System.currentTimeMillis()) / 1000)
                .flowOn(Dispatchers.IO)
                .catch {
                }.collect(CountdownCollector(this@Story3BlockFragment))
        }
    }

    /**
     * Receives each remaining-seconds value and splits it across the day, hour, minute and second
     * views.
     */
    private class CountdownCollector(private val fragment: Story3BlockFragment) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            val duration = value.toDuration(DurationUnit.SECONDS)
            // Splits the total into whole components; for example, 93,784 s gives 1 day, 2 hours,
            // 3 minutes and 4 seconds.
            duration.toComponents { days, hours, minutes, seconds, _ ->
                val dv = days
                val hv = hours
                val mv = minutes
                val sv = seconds
                with(fragment.binding.timeDayView) {
                    // The day view appears only while at least one full day remains, with the unit
                    // suffix drawn at half size after the number.
                    if (dv > 0) {
                        isVisible = true
                        text = buildSpannedString {
                            append("$dv")
                            inSpans(RelativeSizeSpan(0.5f)) { append("天") }
                        }
                    } else {
                        isVisible = false
                    }
                }
                with(fragment.binding.timeHourView) {
                    text = fragment.getString(R.string.number_format, hv)
                }
                with(fragment.binding.timeMinuteView) {
                    text = fragment.getString(R.string.number_format, mv)
                }
                with(fragment.binding.timeSecondView) {
                    text = fragment.getString(R.string.number_format, sv)
                }

                // The countdown has run out
                if (value == 0L) {
                    fragment.actionViewModel.refreshPaging()
                }
            }
        }
    }
}
