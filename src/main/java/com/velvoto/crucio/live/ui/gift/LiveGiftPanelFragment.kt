/*
 * Shows the live-room gift panel as a bottom sheet: it loads the gift products and the user's
 * badge data, lists the seated users who can receive a gift, and sends the chosen gift to the
 * chosen users. onViewCreated takes the current streaming session from LiveManager, and must store
 * it in streamingRepository before the recycler views and the product fetch use it. The selected
 * product, the selected seats and the count are held in the two adapters and in giftCount. A tap
 * or long press on secondaryButton goes through buildSendModel into sendGift, which checks the
 * cached key balance and either sends the gift or opens the recharge dialog. The panel height is
 * reported to the active streaming view model, and -1 is reported when the view or the dialog goes
 * away.
 */
package com.velvoto.crucio.live.ui.gift

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveGiftPanelBinding
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.dialog.LiveRechargeKeyDialogFragment
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.ui.decoration.store.LiveDecorationStoreActivity
import com.velvoto.crucio.live.ui.gift.adapter.LiveGiftPanelProductAdapter
import com.velvoto.crucio.live.ui.gift.adapter.LiveGiftPanelSeatAdapter
import com.velvoto.crucio.live.ui.gift.dialog.LiveGiftCountCustomizeDialog
import com.velvoto.crucio.network.exception.handleApiError as handleErrors
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.media.BadgeImage
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.others.LongImageFragment
import com.velvoto.crucio.view.dialog.GiftCountPickerDialog
import unnamed.ApiConstantsHolder
import unnamed.DimenUtils
import drawable.DrawableUtils
import image.ImageUrls
import li.etc.lifecycle.collectWithLifecycle as collectIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import sb.GiftProduct
import livemodels.GiftSendModel
import livemodels.LiveHonor
import livemodel.LiveSeat
import models.HonorResponse
import unnamed.ToastUtils
import app.util2.DialogUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.ScreenUtils
import screen.WindowUtils
import unnamed.doOnApplyWindowInsets
import app.data.story.Badge

/**
 * 直播间礼物面板
 */
class LiveGiftPanelFragment : BaseBottomSheetDialogFragment(R.layout.fragment_live_gift_panel) {
    val binding by FragmentBindings.viewBinding(this, FragmentLiveGiftPanelBinding::bind)
    /**
     * Set in onViewCreated before any other setup step runs. If it were read before then, as
     * initRecyclerViews and fetchProducts would do, the lateinit access would throw.
     */
    lateinit var streamingRepository: LiveStreamingRepository
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Its selection listener can only switch the select-all toggle off, never on. For example, if
     * the toggle is active and the user deselects one seat, isAllSelected() is false and the label
     * falls back to "全麦". If the toggle is inactive and the user selects every seat by hand, the
     * toggle stays inactive.
     */
    val seatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveGiftPanelSeatAdapter().apply {
            setSelectionListener {
                updateSelectAll(binding.userSelectedAllView.isActivated && isAllSelected())
            }
        }
    }
    val productAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveGiftPanelProductAdapter().apply {
            setOnSelectedListener { selectProduct(it) }
        }
    }

    /**
     * Starts at 0, so buildSendModel rejects a send until selectProduct sets it to 1 or the count
     * picker or the customize dialog changes it.
     */
    private var giftCount: Int = 0
    /**
     * The coroutine started by a long press. The send button's touch listener cancels it on
     * ACTION_UP or ACTION_CANCEL, and sendGift cancels it when the balance is too low.
     */
    private var sendJob: Job? = null
    /**
     * Is null when the device reports no vibrator, so both vibrate calls in onLongPress are
     * skipped on such devices.
     */
    private val vibrator by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity().applicationContext.getSystemService(Context.VIBRATOR_SERVICE).let {
            it as Vibrator
        }.run {
            if (hasVibrator()) this else null
        }
    }
    /**
     * Pixel size passed to ImageUrls when loading the gift sign image.
     */
    private val panelHeight = DimenUtils.dp(120)

    companion object {
        // Held in the companion object, so every instance shares it, and it keeps its value until
        // the next newInstance call. It is read only when the seat list is first set up.
        private var selectedUserUuid: String? = null

        fun newInstance(selectUserUuid: String? = null) = LiveGiftPanelFragment().apply {
            selectedUserUuid = selectUserUuid
        }
    }

    override fun getTheme(): Int {
        return R.style.NoFloatBackgroundBottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a live streaming session the panel has nothing to show, so it dismisses itself
        // before any view setup runs.
        val repository = LiveManager.getInstance().streamingSession
        if (repository == null) {
            dismissAllowingStateLoss()
            return
        }

        streamingRepository = repository

        setupWindowInsets()

        initClickListeners()

        initRecyclerViews()

        registerCountListener()

        observeSeatChanges()

        updateBalanceText(null)

        fetchProducts()

        fetchUserSeries(true)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on the first one, so the balance text is read again
        // whenever the panel comes back to the foreground.
        fetchBalance()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Reports -1 in place of a height. onDialogDismissed does the same, so whichever runs
        // first resets the value.
        LiveManager.getInstance().activeStreamingViewModel?.updateGiftPanelHeight(-1)
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // Removes the dim behind the sheet.
        dialog.window?.setDimAmount(0.0f)
        dialog.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            val gradientDrawable = DrawableUtils.createBackgroundDrawable(0xFF203638.toInt())
            // The top inset of 90dp makes the colored background start 90dp below the top of the
            // sheet.
            val insetDrawable = InsetDrawable(gradientDrawable, 0, DimenUtils.dp(90), 0, 0)
            background = insetDrawable

            dialog.behavior.peekHeight = ScreenUtils.getDimensionPixelSize(dialog.context, R.dimen.live_game_menu_peek_height)
        }
    }

    override fun onDialogDismissed(dialog: BottomSheetDialog) {
        super.onDialogDismissed(dialog)

        LiveManager.getInstance().activeStreamingViewModel?.updateGiftPanelHeight(-1)
    }

    private fun registerCountListener() {
        // Listens for the result of LiveGiftCountCustomizeDialog, which setGiftCount opens on the
        // same parentFragmentManager. The count is written straight into giftCount, so the 1314
        // limit in setGiftCount does not apply to it.
        parentFragmentManager.setFragmentResultListener(
            "LiveGiftCountCustomizeDialog.request_key",
            viewLifecycleOwner
        ) { _: String, result: Bundle ->
            giftCount = result.getInt("bundle_count")
            binding.countView.text = giftCount.toString()
        }
    }

    private fun initRecyclerViews() {
        binding.tabRecyclerView.apply {
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(ItemSpaceDecoration(DimenUtils.dp(10)))
            // Preselects the uuid passed to newInstance. If that uuid is null or empty, it
            // preselects the current user's own seat, and if that user has no seat, selectUuid
            // receives null.
            adapter = seatAdapter.apply {
                val uuid = if (selectedUserUuid.isNullOrEmpty()) {
                    streamingRepository.findSelfSeatUser()?.uuid
                } else {
                    selectedUserUuid
                }
                selectUuid(uuid)
            }
        }

        val itemWidth = ScreenUtils.getScreenSize(binding.root.context).width
        val itemSpace = DimenUtils.dp(15)
        val itemSize = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.live_game_panel_image_width)
        // Splits the width left over by four items and two outer margins into three gaps, rounding
        // to the nearest pixel. For example, a 1080 px screen with 240 px items and a 45 px
        // itemSpace gives (1080 - 960 - 90) / 3 + 0.5 = 10.5, which becomes 10.
        val space = ((itemWidth - itemSize * 4 - itemSpace * 2).toFloat() / 3 + .5F).toInt()
        binding.giftRecyclerView.apply {
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Kept in a field so that selectProduct can scroll to the chosen product.
            gridLayoutManager = GridLayoutManagerFixed(requireContext(), 4)
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpace2ItemDecoration.Builder().space(space, DimenUtils.dp(5)).build())
            adapter = productAdapter
        }
    }

    private fun initClickListeners() {
        // A tap that reaches the root view itself closes the panel.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.userSelectedAllView.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Toggles from the current activated state. The adapter is also told whether a
                // package entry is selected, so it can apply its select-all rule for boxes.
                val selectAll = !binding.userSelectedAllView.isActivated
                seatAdapter.notifySelectedAll(selectAll, productAdapter.getSelectedItem() is GiftProduct.PackageEntry)
                updateSelectAll(selectAll)
            }
        }

        // This button shows the balance and "充值". Tapping it opens the recharge dialog and does
        // not send a gift.
        binding.sendButton.setOnClickListener {
            DialogUtils.showDialog(
                LiveRechargeKeyDialogFragment.create(),
                LiveRechargeKeyDialogFragment::class.java,
                parentFragmentManager,
                false
            )
        }

        binding.iconView.setOnClickListener {
            LiveDecorationStoreActivity.startActivity(requireContext())
        }

        val gestureDetector = GestureDetector(requireContext(), SendGestureListener())
        // Every touch event is fed to the gesture detector, and the listener always returns true,
        // which consumes the event. Lifting or cancelling the touch stops a running long-press
        // send.
        binding.secondaryButton.setOnTouchListener { _: View, event: MotionEvent ->
            gestureDetector.onTouchEvent(event)

            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                sendJob?.cancel()
                sendJob = null
            }
            true
        }

        binding.countView.setOnClickListener {
            // A selectedPosition of -1 means no product is selected, so the count picker is not
            // opened.
            if (productAdapter.selectedPosition == -1) {
                // 未选择礼物，不能调整礼物数量
                return@setOnClickListener
            }

            // The arrow points up while the picker is open and is set back when the picker is
            // dismissed.
            binding.countView.setIcon(R.drawable.ic_gift_count_arrow_up)
            val giftCountPicker = GiftCountPickerDialog(requireActivity())
            giftCountPicker.setOnCountSelected { count: Int, _: Int ->
                setGiftCount(count)
            }
            giftCountPicker.setOnDismiss {
                binding.countView.setIcon(R.drawable.ic_gift_count_arrow)
            }
            // 1400 is above the 1314 limit in setGiftCount, so picking it opens the custom count
            // dialog and does not set the count directly.
            giftCountPicker.show(binding.countView, listOf(1, 10, 21, 66, 99, 188, 520, 1314, 1400))
        }
    }

    private fun observeSeatChanges() {
        // Each emission rebuilds the seat list, and the emitted value itself is ignored. If there
        // is no active streaming view model, nothing is collected, and bindSeats is never called.
        LiveManager.getInstance().activeStreamingViewModel?.seatsUuid?.collectIn(this) {
            bindSeats()
        }
    }

    private fun setupWindowInsets() {
        WindowUtils.setupSystemBars(requireDialog().window)

        // The reported height is the corner layout's height plus the bottom navigation bar inset.
        // It is sent again each time the insets are applied.
        binding.root.doOnApplyWindowInsets { _, windowInsets ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            LiveManager.getInstance().activeStreamingViewModel?.updateGiftPanelHeight(binding.cornerLayout.height + bottomInset)
        }
    }

    /**
     * -1 until the first balance response arrives, so any send with an amount of 0 or more goes to
     * the recharge path until then.
     */
    private var balance: Long = -1

    /**
     * A null key keeps the cached balance and shows "-". A non-null key updates the cache and is
     * shown as the amount.
     */
    fun updateBalanceText(key: Long?) {
        if (key != null) {
            balance = key
        }
        binding.sendButton.text = buildSpannedString {
            color(0x33FFFFFF) {
                append(key?.toString() ?: "-")
            }
            append(" ")
            color(0x66FFFFFF) {
                append("充值")
            }
        }
    }

    private fun updateSendGuide(isSelectedGiftBox: Boolean) {
        // The send guide is always hidden for package entries. For products, it stays hidden once
        // a long press has stored the completion flag.
        if (isSelectedGiftBox) {
            binding.sendGuideView.isGone = true
            return
        }
        val alreadyGuided = MmkvSettings.instance.getBoolean("live_gift_panel_send_gift_guide_completed", false)
        binding.sendGuideView.isGone = alreadyGuided
    }

    /**
     * Called by the product adapter with the position of the new selection. The rest of the panel
     * reads the selected item back from the adapter.
     */
    private fun selectProduct(position: Int) {
        gridLayoutManager.scrollToPosition(position)

        val item = productAdapter.getSelectedItem()
        val isSelectedGiftBox = item is GiftProduct.PackageEntry
        seatAdapter.notifySelectedProductItem(isSelectedGiftBox)

        updateSendGuide(isSelectedGiftBox)
        // A new product can change which seats the adapter keeps selected, so the toggle is
        // checked again, and it can only stay on if every seat is still selected.
        updateSelectAll(binding.userSelectedAllView.isActivated && seatAdapter.isAllSelected())
        binding.countView.isVisible = true
        binding.secondaryButton.isEnabled = true

        // Resets the count to 1 for each selection. If the count is already 1, setGiftCount
        // returns early.
        setGiftCount(1)
        updateGiftSign(item)
    }

    private fun parseUserBadges(response: HonorResponse): LiveHonor? {
        val userBadges = response.badges
        // Indexes the badges by id, with room for at least 16 entries. If two badges share an id,
        // the later one wins.
        val map = HashMap<String, Badge>(userBadges.size.coerceAtLeast(16))
        userBadges.forEach {
            map[it.id] = it
        }
        val currentBadge = map[response.currentBadgeId]
        val nextBadge = map[response.nextBadgeId]
        // Returns null only when neither the current badge id nor the next badge id matches a
        // badge, and updateBadge then shows its no-data text.
        return if (currentBadge != null || nextBadge != null) {
            LiveHonor(currentBadge, nextBadge, response.wealthValue)
        } else {
            null
        }
    }

    private fun sendGift(model: GiftSendModel) {
        val count = when (model) {
            is GiftSendModel.Product -> model.count
            is GiftSendModel.Box -> model.count
        }
        val price = when (model) {
            is GiftSendModel.Product -> model.product.price
            is GiftSendModel.Box -> model.product.price
        }
        // For example, a count of 10 at a price of 5 gives 50. With a balance of 30 the recharge
        // path runs, and with a balance of 50 the gift is sent.
        val amount = count * price
        // The recharge dialog is given the amount before the balance check, so it is set on both
        // paths.
        LiveRechargeKeyDialogFragment.setPrice(amount)
        if (balance >= amount) {
            viewLifecycleOwner.lifecycleScope.launch {
                sendGiftModel(model, count)
            }
        } else {
            // This also cancels the long-press job that may be making this very call.
            sendJob?.cancel()

            // 余额不足，触发强制cancel手势
            val time = SystemClock.uptimeMillis()
            // The cancel event goes to the button's own onTouchEvent, not through the touch
            // listener set in initClickListeners.
            val motionEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, .0f, .0f, 0)
            binding.secondaryButton.onTouchEvent(motionEvent)

            // Any open recharge dialog is closed first, so the one opened with the pending price
            // replaces it.
            DialogUtils.dismissDialog(LiveRechargeKeyDialogFragment::class.java, parentFragmentManager)
            DialogUtils.showDialog(
                LiveRechargeKeyDialogFragment.createWithPendingPrice(),
                LiveRechargeKeyDialogFragment::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    private fun updateGiftSign(item: GiftProduct?) {
        // Only package entries with a non-empty sign image show the sign. Its tap opens the detail
        // image at screen width, and only if that URL is not empty.
        if (item is GiftProduct.PackageEntry && !item.product.signImage.isNullOrEmpty()) {
            binding.liveGiftSignImageView.isVisible = true
            binding.liveGiftSignImageView.setImageURI(ImageUrls.buildImageUrl(item.product.signImage, panelHeight))
            binding.liveGiftSignImageView.setOnClickListener {
                val imagUrl = ImageUrls.buildImageUrl(
                    item.product.signDetailImage,
                    ScreenUtils.getScreenSize(requireContext()).width
                )
                if (!imagUrl.isNullOrEmpty()) {
                    LongImageFragment.start(requireContext(), imagUrl)
                }
            }
        } else {
            // Clears the image and the tap handler, so a sign from an earlier selection does not
            // stay visible or stay clickable.
            binding.liveGiftSignImageView.isGone = true
            binding.liveGiftSignImageView.setImageURI(Uri.EMPTY)
            binding.liveGiftSignImageView.setOnClickListener(null)
        }
    }

    private fun updateBadge(userBadgeModel: LiveHonor?) {
        // There are three layouts: no badge data gives gray text only, a level of 0 or below gives
        // a simple badge image with an invitation text, and a higher level gives a drawn badge
        // with a progress bar.
        if (userBadgeModel == null) {
            binding.badgeSimpleDescView.isVisible = true
            binding.badgeSimpleView.isGone = true
            binding.badgeView.isGone = true
            binding.badgeDescView.isGone = true
            binding.badgeProgressBar.isGone = true
            binding.badgeSimpleDescView.setTextColor(ContextCompat.getColor(binding.badgeSimpleDescView.context, R.color.gray3))
            binding.badgeSimpleDescView.text = "当前暂无财富数据"
            return
        }

        if (userBadgeModel.level <= 0) {
            binding.badgeSimpleView.isVisible = true
            binding.badgeSimpleDescView.isVisible = true
            binding.badgeView.isGone = true
            binding.badgeDescView.isGone = true
            binding.badgeProgressBar.isGone = true
            binding.badgeSimpleView.setImageURI(
                ImageUrls.buildImageUrl(
                    userBadgeModel.badge.imageUrl,
                    DimenUtils.dp(28)
                )
            )
            binding.badgeSimpleView.setOnClickListener {
                val imagUrl = ImageUrls.buildImageUrl(
                    ApiConstantsHolder.getConstants().badgeDetailImages[userBadgeModel.badge.key].orEmpty(),
                    ScreenUtils.getScreenSize(requireContext()).width
                )
                if (!imagUrl.isNullOrEmpty()) {
                    LongImageFragment.start(requireActivity(), imagUrl)
                }
            }
            binding.badgeSimpleDescView.setTextColor(ContextCompat.getColor(binding.badgeSimpleDescView.context, R.color.gray2))
            binding.badgeSimpleDescView.text = "赠送主播礼物，开启财富等级之旅，成为全站最瞩目的老板！"
        } else {
            binding.badgeSimpleView.isGone = true
            binding.badgeSimpleDescView.isGone = true
            binding.badgeView.isVisible = true
            binding.badgeDescView.isVisible = true
            binding.badgeProgressBar.isVisible = true
            val badge = userBadgeModel.badge
            // Requested at 3.5 times 16dp. For example, at a density of 3 that is 48 × 3.5 = 168
            // px.
            val badgeUrl = ImageUrls.buildImageUrl(badge.imageUrl, (DimenUtils.dp(16) * 3.5f).toInt())
            val badgeUri = badgeUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(badgeUri)
            // Draws through a Fresco postprocessor that receives the badge's level, level text,
            // name, text colors and stroke colors.
            requestBuilder.setPostprocessor(BadgeImage(badge.level, badge.levelText, badge.name, badge.textColors, badge.strokeColors))
            binding.badgeView.setImageRequest(requestBuilder.build())
            binding.badgeView.setOnClickListener {
                val imagUrl = ImageUrls.buildImageUrl(
                    ApiConstantsHolder.getConstants().badgeDetailImages[userBadgeModel.badge.key].orEmpty(),
                    ScreenUtils.getScreenSize(requireContext()).width
                )
                if (!imagUrl.isNullOrEmpty()) {
                    LongImageFragment.start(requireActivity(), imagUrl)
                }
            }
            // At the maximum level the bar is shown full and the fixed max-level text replaces the
            // remaining-value text.
            if (userBadgeModel.isMaxLevel) {
                binding.badgeProgressBar.progress = 100
                binding.badgeDescView.text = App.getContext().getString(R.string.live_game_panel_max_badge)
            } else {
                binding.badgeProgressBar.progress = userBadgeModel.progress
                binding.badgeDescView.text = "升级还需财富值${userBadgeModel.needValue}"
            }
        }
    }

    /** A send has finished: the send button is usable again (as a product selection leaves it). */
    fun setLoading() {
        binding.secondaryButton.isEnabled = true
    }

    /** Reads the key balance again (after a send). */
    fun refreshBalance() {
        fetchBalance()
    }

    /** One send of [model], as a tap on the send button does. */
    fun sendGiftFrom(model: GiftSendModel) {
        sendGift(model)
    }

    private fun fetchBalance() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are shown as a toast. Each value that arrives updates both the cached balance
            // and the button text.
            LiveApi.liveBalance("key")
                .flowOn(Dispatchers.IO)
                .handleErrors { ToastUtils.show(it) }
                .collect { updateBalanceText(it) }
        }
    }

    private fun fetchProducts() {
        viewLifecycleOwner.lifecycleScope.launch {
            streamingRepository.getProducts()
                .flowOn(Dispatchers.IO)
                .handleErrors { ToastUtils.show(it) }
                .collect { productAdapter.replaceItems(it) }
        }
    }

    /**
     * Public with a default of false, so other callers can reload the badge data. onViewCreated
     * passes true.
     */
    fun fetchUserSeries(immediately: Boolean = false) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.fetchUserBadges(immediately)
                .flowOn(Dispatchers.IO)
                .handleErrors { ToastUtils.show(it) }
                .collect { updateBadge(parseUserBadges(it)) }
        }
    }

    private fun bindSeats() {
        // Only seats that hold a user are listed. A missing session gives an empty list.
        val seats = LiveManager.getInstance().streamingSession?.seats()
            ?.filterIsInstance<LiveSeat.SeatUser>()
            .orEmpty()

        viewLifecycleOwner.lifecycleScope.launch {
            // The select-all toggle is shown only when there are at least two users.
            binding.userSelectedAllView.isVisible = seats.size > 1
            seatAdapter.submitList(seats)
        }
    }

    private fun updateSelectAll(isActivated: Boolean) {
        binding.userSelectedAllView.isActivated = isActivated
        binding.userSelectedAllView.text = if (isActivated) "取消" else "全麦"
    }

    private fun setGiftCount(count: Int) {
        // Skips both the dialog and the text update when the count is unchanged.
        if (giftCount == count) {
            return
        }

        // A count above 1314 is not stored here. It opens the custom count dialog, whose result
        // reaches giftCount through registerCountListener.
        if (count > 1314) {
            DialogUtils.showDialog(
                LiveGiftCountCustomizeDialog(),
                LiveGiftCountCustomizeDialog::class.java,
                parentFragmentManager,
                false
            )
        } else {
            giftCount = count
            binding.countView.text = count.toString()
        }
    }

    /**
     * Checks in order that a product is selected, that a recipient is selected and that the count
     * is positive. At the first failure it shows a toast and returns null.
     */
    private fun buildSendModel(): GiftSendModel? {
        val selectedProduct = productAdapter.getSelectedItem()
        if (selectedProduct == null) {
            ToastUtils.show("还没有选择礼物")
            return null
        }
        val uuidList = seatAdapter.getSelectedUuids().toList()
        if (uuidList.isEmpty()) {
            ToastUtils.show("还没有选择送给谁")
            return null
        }
        if (giftCount <= 0) {
            ToastUtils.show("送礼数量不足1个")
            return null
        }
        // A package entry becomes a Box and a product entry becomes a Product, each with the same
        // recipient list and count.
        return when (selectedProduct) {
            is GiftProduct.PackageEntry -> {
                GiftSendModel.Box(selectedProduct.product, uuidList, giftCount)
            }

            is GiftProduct.ProductEntry -> {
                GiftSendModel.Product(selectedProduct.product, uuidList, giftCount)
            }
        }
    }

    inner class SendGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Each single tap tries one send and consumes the event, even when validation fails.
            buildSendModel()?.let {
                sendGift(it)
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val model = buildSendModel() ?: return
            // Only products support repeated sending on long press, so a long press on a box does
            // nothing. The first long press also stores the guide completion flag, which hides the
            // send guide from then on.
            if (model is GiftSendModel.Product) {
                MmkvSettings.instance.putBoolean("live_gift_panel_send_gift_guide_completed", true)
                binding.sendGuideView.isGone = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Vibrates for 100 ms at amplitude 2 on API 26 and above, and for 100 ms with
                    // the older call below that.
                    vibrator?.vibrate(VibrationEffect.createOneShot(100, 2));
                } else {
                    @Suppress("DEPRECATION")
                    vibrator?.vibrate(100);
                }
                sendJob?.cancel()
                // Replaces any running job. The job ends when the touch is lifted or cancelled, or
                // when sendGift finds the balance too low.
                sendJob = viewLifecycleOwner.lifecycleScope.launch {
                    sendGift(model)
                }
            }
        }
    }
}
