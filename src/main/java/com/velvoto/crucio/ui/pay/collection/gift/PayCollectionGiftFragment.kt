/*
 * Shows a sideways-scrolling two-row grid of gifts that the user picks, sets a count for and buys
 * with the xyg balance, using the repository owned by PayCollectionActivity. onViewCreated wires
 * the list, buttons and balance updates, then loads gifts only when the adapter is empty.
 * fetchGifts hands each result to bindGiftData, which sizes the scroll indicator, submits the
 * items and selects the repository's chosen gift. Selection and count live in the adapter's item
 * list, and the giftCount field and the buttons are refreshed only after each submitted list is
 * applied. Buying sends the selected uuid and giftCount, then shows a success dialog and starts a
 * ProfileBalanceWorker.
 */
package com.velvoto.crucio.ui.pay.collection.gift

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.BalanceInfo
import app.network.ApiUrls
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPayCollectionGiftBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.snaphelper.GroupSnapHelper
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.pay.collection.PayCollectionActivity
import com.velvoto.crucio.ui.pay.collection.PayCollectionRepository
import com.velvoto.crucio.ui.pay.collection.dialog.PayCollectionSuccessDialog
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftAdapter
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.view.dialog.GiftAmountPopup
import com.velvoto.crucio.view.dialog.PayCollectionMonthTicketCountInputDarkDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenCreated
import li.etc.skywidget.button.SkyStateButton
import unnamed.CollectionDonateGiftBean as Gift
import app.util2.DialogUtils as DialogHelper
import screen.ScreenUtils
import app.util2.viewBinding
import unnamed.ToastUtils

class PayCollectionGiftFragment : BaseFragment(R.layout.fragment_pay_collection_gift) {
    companion object {}
    private val binding by viewBinding(FragmentPayCollectionGiftBinding::bind)
    /**
     * Taken from the hosting PayCollectionActivity in onViewCreated; any use before that throws
     * because the property is lateinit.
     */
    private lateinit var parentRepository: PayCollectionRepository
    private val itemSpacing =
        ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.collection_month_ticket_item_spacing)
    /**
     * Lazy because computeItemWidth needs requireContext, which is only available once the
     * fragment is attached.
     */
    private val itemWidth: Int by lazy {
        computeItemWidth()
    }
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Pixels the grid can scroll sideways, set by updateLayoutForCount; it stays 0 until gifts are
     * bound.
     */
    private var scrollRange = 0
    /**
     * Turns the current scroll offset into a fraction of scrollRange for the progress view.
     */
    private val innerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
            // With no child view for that position, for example when the list is empty, the
            // indicator keeps its last value.
            val itemView = gridLayoutManager.findViewByPosition(firstVisibleItemPosition) ?: return
            val itemViewLeft = itemView.left
            // Each column holds two items, so position / 2 is the column index. E.g. itemWidth
            // 248, itemSpacing 30, first visible position 2 whose left edge is at 200: 1 * 278 +
            // 248 - 200 = 326 px scrolled.
            val rangeScrolled = (firstVisibleItemPosition / 2 * (itemSpacing + itemWidth) + itemWidth - itemViewLeft).toFloat()
            // With scrollRange 558 the example gives about 0.58.
            val progress = rangeScrolled / scrollRange
            binding.view.setPercent(progress)
        }
    }
    /**
     * Mirrors the count stored in the adapter items; onConfirmClicked sends this value and uses it
     * for the price.
     */
    private var giftCount: Int = 1
    private val giftAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createGiftAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any repository use, including the fetch that prepareGifts starts below.
        parentRepository = (requireActivity() as PayCollectionActivity).repository

        setupRecyclerView()
        setupButtons()
        observeProfileEvents()
        // The adapter is a fragment field, so it can still hold items when only the view is
        // recreated; in that case no new fetch is made.
        prepareGifts()
        registerCountInputListener()
        // Applies a count of 1 to whatever items the adapter holds and syncs the count and info
        // buttons.
        updateGiftCount(1)
        WorkerManager.execute(ProfileBalanceWorker())
    }

    private fun bindBalance(balance: BalanceInfo) {
        binding.balanceButton.apply {
            // Builds the balance amount, two spaces, then the purchase label coloured with
            // yellow_FF7824, and wraps it as a SpannedString before setting it.
            val text = SpannableStringBuilder().apply {
                append("${balance.xyg}  ")
                val color = ContextCompat.getColor(context, R.color.yellow_FF7824)
                append("购买", ForegroundColorSpan(color), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            setText(SpannedString(text))
            // Tapping the balance opens the top-up dialog with notEnough = false, unlike the
            // error-105 path in onConfirmClicked, which uses the default arguments.
            setOnClickListener(::showBuyXygDialog)
        }
    }

    private fun showBuyXygDialog(view: View) {
        DialogHelper.showDialog(
            BuyXygFragmentDialog.newInstance(notEnough = false),
            BuyXygFragmentDialog::class.java,
            parentFragmentManager,
            false
        )
    }

    private fun openWebViewPage(view: View) {
        WebViewActivity.start(requireActivity(), ApiUrls.getFansValueRulesUrl(), true)
    }

    private fun computeItemWidth(): Int {
        val screenInfo = ScreenUtils.getScreenSize(requireContext())
        // Four items and three gaps fill the screen width. E.g. a 1080 px screen with 30 px
        // spacing: (1080 - 90) / 4 = 247.5.
        val width = (screenInfo.width - itemSpacing * 3).toFloat() / 4
        // Adding 0.5 before truncating rounds to the nearest pixel, so 247.5 becomes 248.
        return (width + 0.5f).toInt()
    }

    private fun createGiftAdapter(): PayCollectionGiftAdapter {
        return PayCollectionGiftAdapter { gift ->
            onGiftClicked(gift)
        }
    }

    private fun onGiftClicked(gift: Gift) {
        // selectGift suspends until the adapter applies the new list, so it runs in a coroutine
        // tied to the view.
        viewLifecycleOwner.lifecycleScope.launch {
            selectGift(gift)
        }
    }

    private fun registerCountInputListener() {
        // Bound to viewLifecycleOwner, so the listener is dropped with the view and registered
        // again in the next onViewCreated.
        parentFragmentManager.setFragmentResultListener(
            "GiftCountInputDarkDialog.Key",
            viewLifecycleOwner
        ) { requestKey, bundle -> onCountInputResult(requestKey, bundle) }
    }

    private fun onCountInputResult(requestKey: String, bundle: Bundle) {
        // A missing key yields -1, and a zero or negative count leaves the current count
        // unchanged.
        val count = bundle.getInt("bundle_count", -1)
        if (count > 0) {
            updateGiftCount(count)
        }
    }

    private fun setupRecyclerView() {
        // Two spans in horizontal orientation give two rows that scroll sideways; each column
        // holds positions 2n and 2n + 1.
        gridLayoutManager = GridLayoutManagerFixed(requireContext(), 2, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.apply {
            val halfItemWidth = itemWidth / 2
            // Half an item of padding on each side; updateLayoutForCount adds one itemWidth to the
            // content width to cover these two halves.
            setPadding(halfItemWidth, paddingTop, halfItemWidth, paddingBottom)
            isNestedScrollingEnabled = false
            layoutManager = gridLayoutManager
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = giftAdapter

            GroupSnapHelper(2, 3, requireContext()).attachToRecyclerView(this)
            addOnScrollListener(innerScrollListener)
        }
    }

    private fun setupButtons() {
        binding.giftCountButton.setOnClickListener(::showCountPicker)
        binding.buyButton.setOnClickListener(::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View) {
        val gift = giftAdapter.getSelectedGift()
        if (gift == null) {
            ToastUtils.show(App.getContext().getString(R.string.pay_collection_no_gift_selected_tip))
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val flow = parentRepository.buyGift(gift.uuid, giftCount)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { message, code ->
                    if (code == 105) {
                        DialogHelper.showDialog(
                            BuyXygFragmentDialog.newInstance(),
                            BuyXygFragmentDialog::class.java,
                            parentFragmentManager,
                            false
                        )
                    } else {
                        ToastUtils.show(message)
                    }
                }

            // Runs for each emitted result. The message prices the order as price * giftCount, so
            // 3 gifts at 10 show 30.
            flow.collect {
                val successDialog = PayCollectionSuccessDialog.newInstance(
                    App.getContext().getString(R.string.pay_collection_buy_gift_success_dialog_title),
                    App.getContext().getString(R.string.pay_collection_buy_gift_success_dialog_message, gift.name, giftCount, gift.price * giftCount),
                    App.getContext().getString(R.string.pay_collection_buy_month_ticket_success_dialog_button_title),
                    parentRepository.getSuccessInfo()
                )
                DialogHelper.showDialog(
                    successDialog,
                    PayCollectionSuccessDialog::class.java,
                    parentFragmentManager,
                    false
                )
                WorkerManager.execute(ProfileBalanceWorker(2000L))
            }
        }
    }

    private fun showCountPicker(view: View) {
        // Without a selected gift the picker does not open.
        val gift = giftAdapter.getSelectedGift() ?: return
        val button = binding.giftCountButton
        // The arrow points up while the popup is open, and the dismiss listener turns it back
        // down.
        button.setIcon(R.drawable.ic_arrow_up_yellow)
        GiftAmountPopup(requireActivity()).apply {
            setOnItemClickListener { name, value ->
                onCountPicked(gift, name, value)
            }
            dismissListener = {
                resetButtonIcon(button)
            }
            showAt(button, gift.presetCounts)
        }
    }

    private fun onCountPicked(gift: Gift, name: Int, value: Int) {
        // -1 marks the custom-count entry. Its dialog gets the gift's maximumCount and reports
        // back through onCountInputResult.
        if (name == -1) {
            // 自定义数量
            PayCollectionMonthTicketCountInputDarkDialog.newInstance(gift.maximumCount).apply {
                DialogHelper.showDialog(
                    this,
                    PayCollectionMonthTicketCountInputDarkDialog::class.java,
                    parentFragmentManager,
                    false
                )
            }
        } else {
            // 预设的数量
            updateGiftCount(name)
        }
    }

    private fun resetButtonIcon(button: SkyStateButton) {
        button.setIcon(R.drawable.ic_arrow_down_yellow)
    }

    private fun observeProfileEvents() {
        // Collected only while the fragment is at least RESUMED. The balance is read from
        // AuthStore, not from the emitted value.
        CrucioEvents.Profile.balanceFlow.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            bindBalance(AuthStore.getInstance().balance)
        }
    }

    fun bindGiftData(data: PayCollectionRepository.GiftData) {
        viewLifecycleOwner.lifecycleScope.launch {
            val items = parentRepository.buildGiftItems(data.gifts)
            // The item count sizes the indicator before the list is shown.
            updateLayoutForCount(items.size)
            // Waiting for the list to be applied lets selectGift map over the new items rather
            // than the old ones.
            giftAdapter.submitGifts(items).join()
            selectGift(data.selectedGift)
        }
    }

    fun updateGiftButton(gift: Gift?, giftCount: Int) {
        val button = binding.giftInfoButton
        // With no gift, the button is hidden and loses its click action.
        if (gift == null) {
            button.setVisibility(View.GONE)
            button.setOnClickListener(null)
        } else {
            button.setVisibility(View.VISIBLE)
            // The price is multiplied by the count, e.g. price 10 with count 3 shows 30.
            button.setText(App.getContext().getString(R.string.pay_collection_send_gift_button_title, giftCount, gift.name, gift.price * giftCount))
            button.setOnClickListener(::openWebViewPage)
        }
    }

    suspend fun selectGift(gift: Gift) {
        // Selects only the items whose uuid matches and resets every item's count to 1, then
        // mirrors that count here.
        giftAdapter.selectWithCount(gift, 1).join()
        giftCount = 1
        binding.giftCountButton.text = giftCount.toString()
        updateGiftButton(gift, giftCount)
    }

    suspend fun fetchGifts() {
        val flow = parentRepository.getGiftsFlow()
            .flowOn(Dispatchers.IO)
            .catchApiError()

        // Every emission rebinds the list and resets the selection to the repository's selected
        // gift.
        flow.collect { data -> bindGiftData(data) }
    }

    fun updateLayoutForCount(size: Int) {
        // Items fill two per column, so the column count rounds up: 9 items give 5 columns.
        val mod = size % 2
        var rowCount = size / 2
        if (mod != 0) {
            rowCount++
        }

        // The extra itemWidth covers the two half-width paddings. With itemWidth 248 and spacing
        // 30, 5 columns give 1488 + 150 = 1638 px.
        val itemTotalWidth = itemWidth * (rowCount + 1)
        val spacing = itemSpacing * rowCount
        val totalWidth = itemTotalWidth + spacing
        val screenWidth = ScreenUtils.getScreenSize(requireContext()).width

        // On a 1080 px screen that leaves 558 px; with fewer columns the result can be zero or
        // negative.
        val rangeScrolled = totalWidth - screenWidth
        this.scrollRange = rangeScrolled

        // The indicator ratio is 3 visible columns over the total, e.g. 3 / 5 = 0.6. With 3
        // columns or fewer the ratio is 1 and the indicator is hidden.
        val progressAspectRatio = if (rowCount > 3) {
            3f / rowCount
        } else {
            1f
        }

        if (progressAspectRatio == 1f) {
            binding.view.visibility = View.INVISIBLE
        } else {
            binding.view.setRatio(progressAspectRatio)
            binding.view.visibility = View.VISIBLE
        }
    }

    fun prepareGifts() {
        // Only fetch when the adapter has no gifts yet
        if (!giftAdapter.isEmpty()) {
            return
        }

        // The fetch starts once the view lifecycle is at least CREATED.
        viewLifecycleOwner.lifecycle.launchWhenCreated { fetchGifts() }
    }

    fun updateGiftCount(count: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The count goes to every item and the selection is kept; the buttons update only
            // after the list is applied.
            giftAdapter.updateCount(count).join()
            updateGiftButton(giftAdapter.getSelectedGift(), count)
            giftCount = count
            binding.giftCountButton.text = count.toString()
        }
    }
}

// The grid adapter keeps selection and count in its items (PayCollectionGift); these read and
// rewrite that list. Each returned Job completes once the new list is applied.
private fun PayCollectionGiftAdapter.getSelectedGift(): Gift? = currentList.firstOrNull { it.selected }?.gift

private fun PayCollectionGiftAdapter.isEmpty(): Boolean = currentList.isEmpty()

private fun PayCollectionGiftAdapter.submitGifts(items: List<unnamed.PayCollectionGift>): Job =
    Job().also { job -> submitList(items) { job.complete() } }

/**
 * Every item gets the given count, and selection follows uuid equality, so getSelectedGift returns
 * the first match.
 */
private fun PayCollectionGiftAdapter.selectWithCount(gift: Gift, count: Int): Job =
    submitGifts(currentList.map { it.copy(count = count, selected = it.gift.uuid == gift.uuid) })

private fun PayCollectionGiftAdapter.updateCount(count: Int): Job =
    submitGifts(currentList.map { it.copy(count = count) })
