/*
 * Shows a bottom-sheet dialog for supporting a collection with month tickets or gifts; the view
 * model holds all state and the fragment renders it and forwards user actions back. Four binders
 * each own one block of the layout and are bound to the view lifecycle before any flow collection
 * starts. Clicks in those blocks come back through inner callback classes that call the view
 * model, while the count input dialogs return their values as child fragment results. Errors show
 * a toast, and a sent gift closes the sheet.
 */
package com.velvoto.crucio.feature.pay.collection

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentPayCollection2Binding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionFansValueBinder
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftBinder
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionMonthTicketBinder
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionTopRankBinder
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.launchWithLifecycle
import unnamed.CollectionBean
import unnamed.CollectionDonateGiftBean
import unnamed.FansValueListener
import unnamed.GiftSendListener
import unnamed.JsonHolder
import unnamed.MonthTicketSendListener
import unnamed.PayCollectionCollector
import unnamed.TopRankListener
import unnamed.UiState
import unnamed.UserBean
import unnamed.createViewBinding
import unnamed.dpToPx
import unnamed.setInsetsListener

class PayCollection2Fragment : BaseBottomSheetDialogFragment(R.layout.fragment_pay_collection2) {
    val binding by createViewBinding(FragmentPayCollection2Binding::bind)
    val viewModel by viewModels<PayCollection2ViewModel>()

    /**
     * The binders are created with the fragment, not with its view, so they survive a view
     * recreation and are bound again to the new layout in each onViewCreated.
     */
    @JvmField internal val topRankBinder = PayCollectionTopRankBinder(TopRankCallback())
    @JvmField internal val fansValueBinder = PayCollectionFansValueBinder(FansValueCallback())
    val monthTicketBinder = PayCollectionMonthTicketBinder(MonthTicketSendCallback())
    val giftBinder = PayCollectionGiftBinder(GiftSendCallback())

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_bottom_sheet_dialog_transparent_not_floating

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root by the navigation bar height, because onDialogCreated turns on
        // edge-to-edge drawing and the content would otherwise sit under the navigation bar.
        binding.root.setInsetsListener { _, insets ->
            binding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
        topRankBinder.bind(viewLifecycleOwner, binding.headerLayout)
        fansValueBinder.bind(viewLifecycleOwner, binding.fansValueLayout)
        giftBinder.bind(viewLifecycleOwner, binding.giftLayout)
        monthTicketBinder.bind(viewLifecycleOwner, binding.monthTicketLayout)

        binding.closeView.setOnClickListener {
            // Allowing state loss lets a close tap that arrives after the state is saved dismiss
            // the sheet without throwing.
            dismissAllowingStateLoss()
        }

        val emptyViewConfig = binding.emptyView.Config()
        // Retry refetches; whether the empty view shows at all is decided by the uiStateFlow
        // collector below.
        binding.emptyView.reconnectClickListener = {
            viewModel.fetchData()
        }
        emptyViewConfig.build(null)

        // Only the top corners are rounded, by 24dp each, so the sheet reads as rising from the
        // bottom edge.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(24F.dpToPx())
            .setTopRightCornerSize(24F.dpToPx())
            .build()
        binding.contentLayout.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(ContextCompat.getColor(requireContext(), com.velvoto.theme.R.color.neutral2_night))
        }

        // Tab clicks only notify the view model; the tabs' selected state is set back from
        // tabStateFlow, so the view never marks a tab on its own.
        binding.navigationGiftLayout.setOnClickListener {
            viewModel.selectTab(PayCollection2ViewModel.TAB_VALUE_GIFT)
        }

        binding.navigationTicketLayout.setOnClickListener {
            viewModel.selectTab(PayCollection2ViewModel.TAB_VALUE_MONTH_TICKET)
        }

        // Lift the content above the soft keyboard while it is shown
        binding.root.addOnLayoutChangeListener { _, _, top: Int, _, bottom: Int, _, oldTop: Int, _, oldBottom: Int ->
            if ((top == oldTop && bottom == oldBottom) || view.rootView == null) {
                // Skips layout passes where the root's top and bottom did not move, or where the
                // view has no root view.
                return@addOnLayoutChangeListener
            }

            val rect = Rect()
            view.rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // Whatever part of the root view lies below the visible window frame is taken as the
            // keyboard height.
            val keypadHeight = screenHeight - rect.bottom

            // Example: with a 2000px root view the threshold is 300px, so rect.bottom at 1200
            // gives 800 and raises both views to elevation 200, drawing them above their siblings,
            // while a 120px navigation bar gap stays under the threshold and resets them to 0.
            if (keypadHeight > screenHeight * 0.15) {
                binding.contentLayout.elevation = 200F
                binding.emptyView.elevation = 200F
            } else {
                binding.contentLayout.elevation = 0F
                binding.emptyView.elevation = 0F
            }
        }

        // The key must match the one the count input dialog posts its result under; tying the
        // listener to viewLifecycleOwner drops it with the view and registers it again on
        // recreation.
        childFragmentManager.setFragmentResultListener(
            "PayCollectionMonthTicketCountInputDarkDialog.Key", viewLifecycleOwner
        ) { _, result ->
            viewModel.updateInputMouthTicketCount(result)
        }

        // The gift count dialog reports back the same way, under its own key.
        childFragmentManager.setFragmentResultListener(
            "GiftCountInputDarkDialog.Key", viewLifecycleOwner
        ) { _, result ->
            viewModel.updateInputGiftCount(result)
        }

        viewModel.uiStateFlow.launchWithLifecycle(viewLifecycleOwner) {
            // Any state other than UiState.Content shows the empty view over the content.
            binding.emptyView.isVisible = it !is UiState.Content
        }

        viewModel.tabStateFlow.launchWithLifecycle(viewLifecycleOwner) {
            binding.navigationGiftLayout.isSelected = it == PayCollection2ViewModel.TAB_VALUE_GIFT
            binding.navigationTicketLayout.isSelected = it == PayCollection2ViewModel.TAB_VALUE_MONTH_TICKET
        }

        viewModel.tabContentVisible.launchWithLifecycle(viewLifecycleOwner) {
            if (it != null) {
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the content's space in the layout while there
                // is no tab content.
                binding.contentLayout.visibility = View.INVISIBLE
            }
        }
        // PayCollectionVisibilityCollector (nothing set it): of the month ticket and gift blocks only the selected tab's shows.
        viewModel.tabContentVisible.filterNotNull().launchWithLifecycle(viewLifecycleOwner, unnamed.PayCollectionVisibilityCollector(this))

        // The account balance is pushed into the view model so send actions can be checked against
        // it, and shown in the month ticket and gift blocks (PayCollectionCollector).
        val balanceCollector = PayCollectionCollector(this)
        AuthStore.getAccount().balanceFlow.launchWithLifecycle(viewLifecycleOwner) {
            viewModel.updateBalance(it)
            balanceCollector.emit(it)
        }

        // filterNotNull drops null values, so the binders are only ever given loaded data.
        viewModel.collectionStateFlow.filterNotNull().launchWithLifecycle(viewLifecycleOwner) {
            monthTicketBinder.bindCollection(it)
        }

        // Each detail emission refreshes all four blocks, in this order.
        viewModel.detailStateFlow.filterNotNull().launchWithLifecycle(viewLifecycleOwner) {
            topRankBinder.bindDetail(it)
            fansValueBinder.bindDetail(it)
            monthTicketBinder.bindDetail(it)
            giftBinder.bindDetail(it)
        }

        viewModel.nonNullDetail.filterNotNull().launchWithLifecycle(viewLifecycleOwner) {
            monthTicketBinder.bindMonthTicketInfo(it)
        }

        viewModel.mouthTicketToFansValue.launchWithLifecycle(viewLifecycleOwner) {
            // The current count is read from mouthTicketCountStateFlow.value, so this block runs
            // only when mouthTicketToFansValue emits and shows it next to whatever count is
            // current at that moment.
            monthTicketBinder.bindFansValue(viewModel.mouthTicketCountStateFlow.value, it)
        }

        viewModel.mouthTicketCountStateFlow.launchWithLifecycle(viewLifecycleOwner) {
            monthTicketBinder.bindCount(it)
        }

        viewModel.gifts.launchWithLifecycle(viewLifecycleOwner) {
            giftBinder.bindGifts(it)
        }

        viewModel.selectedGiftInfo.filterNotNull().launchWithLifecycle(viewLifecycleOwner) {
            giftBinder.bindSelectedGift(it)
        }

        viewModel.quantityStateFlow.launchWithLifecycle(viewLifecycleOwner) {
            giftBinder.bindQuantity(it)
        }

        viewModel.errorFlow.launchWithLifecycle(viewLifecycleOwner) {
            // Each error emission shows one short toast, with its message resolved by
            // ApiErrorHandler.
            Toast.makeText(requireContext(), ApiErrorHandler.getErrorMessageFrom(it), Toast.LENGTH_SHORT).show()
        }

        viewModel.giftSentFlow.launchWithLifecycle(viewLifecycleOwner) {
            // Only a sent gift closes the sheet from this fragment; sending month tickets leaves
            // it open.
            dismissAllowingStateLoss()
        }
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        val behavior = dialog.behavior
        // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet instead of
        // stopping at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        // The window may be null, so edge-to-edge and the bar icon appearance are only applied
        // when it exists; false flags give light icons for the dark sheet.
        dialog.window?.let { window ->
            WindowCompat.enableEdgeToEdge(window)
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    /**
     * The inner callbacks reach the enclosing fragment's viewModel directly, and the fragment
     * property exposes the page itself.
     */
    inner class TopRankCallback: TopRankListener {
        val fragment: PayCollection2Fragment get() = this@PayCollection2Fragment

        // A top-rank row opens that user's profile.
        override fun onUserClick(user: UserBean) {
            ProfileUserFragment.start(fragment.requireActivity(), user.uuid)
        }
    }

    inner class FansValueCallback: FansValueListener {
        val fragment: PayCollection2Fragment get() = this@PayCollection2Fragment
    }

    inner class MonthTicketSendCallback: MonthTicketSendListener {
        val fragment: PayCollection2Fragment get() = this@PayCollection2Fragment

        /**
         * A send tap is only forwarded; what happens next is up to the view model.
         */
        override fun sendMonthTicket() {
            viewModel.sendMonthTicket()
        }
    }

    inner class GiftSendCallback: GiftSendListener {
        /** The page this callback belongs to (the gift count button's shared click listener reads it). */
        val fragment: PayCollection2Fragment get() = this@PayCollection2Fragment

        // A tap on a gift in the grid selects it.
        override fun onGiftClick(gift: CollectionDonateGiftBean) {
            viewModel.selectGift(gift)
        }

        override fun sendGift() {
            viewModel.sendGift()
        }
    }

    companion object {
        /**
         * Every argument is stored as a string, and the collection bean is JSON-encoded with
         * JsonHolder.json and left out when null, so code reading the arguments must treat that
         * key as optional.
         */
        fun newInstance(
            collectionUuid: String,
            collectionBean: CollectionBean?,
            enterFrom: String?,
            initTab: String?
        ): PayCollection2Fragment {
            return PayCollection2Fragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_collection_uuid", collectionUuid)
                    if (collectionBean != null) {
                        putString("bundle_collection", JsonHolder.json.encodeToString(collectionBean))
                    }
                    // enterFrom and initTab are stored even when null; these key strings are the
                    // contract with the code that reads the arguments.
                    putString("bundle_enter_from", enterFrom)
                    putString("bundle_inti_tab", initTab)
                }
            }
        }
    }
}
