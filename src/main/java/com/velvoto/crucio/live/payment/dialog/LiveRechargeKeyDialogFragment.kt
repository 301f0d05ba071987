/*
 * Shows the user's key balance and a three-column grid of key products in a bottom sheet, then
 * starts a payment for the selected product. onViewCreated takes the required price from the
 * companion's static pendingPrice and clears it. It then wires the clicks, sets up the grid and
 * loads the balance and product list together before rendering both. Selection changes reported by
 * the adapter decide whether the pay button is enabled, and an OK payment result shows a toast and
 * dismisses the sheet. A price is shown only when setPrice runs before createWithPendingPrice,
 * because it travels in shared static state rather than in fragment arguments.
 */
package com.velvoto.crucio.live.payment.dialog

import android.app.Activity.RESULT_OK
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveRechargeKeyBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.others.LongImageFragment
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import unnamed.ToastUtils
import density.DensityUtils as DimenUtils
import screen.ScreenUtils
import li.etc.skycommons.os.viewBinding
import unnamed.ApiConstantsHolder
import app.network.ApiUrls as UrlConfig
import image.ImageUrls
import nb.DecorationBanner
import billing.KeyProductResult
import kotlin.LazyThreadSafetyMode
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

class LiveRechargeKeyDialogFragment : BaseBottomSheetDialogFragment(R.layout.fragment_live_recharge_key) {
    private val binding: FragmentLiveRechargeKeyBinding by viewBinding(FragmentLiveRechargeKeyBinding::bind)
    private val spacing = DimenUtils.dpToPx(10)
    /**
     * -1 means no required price; updateKeyCount only treats a positive value as a target.
     */
    private var originalPrice: Long = -1
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onPayResult)
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing right after reading keeps a later dialog from reusing this price. A view
        // recreated after a configuration change finds null here and falls back to -1.
        originalPrice = pendingPrice ?: -1
        pendingPrice = null

        setupClickListeners()
        setupRecycler()
        fetchKeyProduct()
        bindBanner()
    }

    private fun bindBanner() {
        val banner = ApiConstantsHolder.getConstants().keyWalletBanners.getOrNull(0)

        // With no banner or an empty image URL, INVISIBLE keeps the banner's layout space while
        // the image and click handler are cleared.
        if (banner == null || banner.imageUrl.isNullOrEmpty()) {
            binding.bannerView.visibility = View.INVISIBLE
            binding.bannerView.setImageURI(Uri.EMPTY)
            binding.bannerView.setOnClickListener(null)
            return
        }

        binding.bannerView.visibility = View.VISIBLE
        // Requests an image sized to the screen width minus 30dp: a 1080px screen at density 3
        // asks for 990px.
        val url = ImageUrls.buildImageUrl(
            banner.imageUrl,
            ScreenUtils.getScreenSize(requireContext()).width - DimenUtils.dpToPx(30),
        )
        binding.bannerView.setImageURI(url ?: "")
        binding.bannerView.setOnClickListener { onBannerClick(banner, it) }
    }

    private fun onBannerClick(item: DecorationBanner, view: View?) {
        // The long image is sized to the full screen width; an empty URL opens nothing.
        val url = ImageUrls.buildImageUrl(item.longImageUrl, ScreenUtils.getScreenSize(requireContext()).width) ?: ""
        if (url.isNotEmpty()) {
            LongImageFragment.start(requireContext(), url)
        }
    }

    fun fetchKeyProduct() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.loadingView.visibility = View.VISIBLE
            // Balance and products are requested one after the other. ensureActive skips the
            // second request if the view's scope was cancelled in between.
            flow {
                val balance = LiveApi.liveBalance("key").single()

                currentCoroutineContext().ensureActive()

                val products = LiveApi.liveProducts("key").single()
                emit(balance to products)
            }.flowOn(Dispatchers.IO).handleApiError {
                binding.loadingView.visibility = View.GONE
                ToastUtils.show(it)
            }.collect {
                binding.loadingView.visibility = View.GONE

                updateKeyCount(it.first)
                applyProducts(it.second)
            }
        }
    }

    private fun updateKeyCount(balance: Long) {
        // With originalPrice 50 and balance 30, the shortfall label is used and the title shows 20
        // in yellow. With originalPrice -1, the balance label is used and the title is hidden.
        val maybeExpenditure = originalPrice > 0 && balance < originalPrice
        binding.countText.text = App.context.getString(if (maybeExpenditure) R.string.live_recharge_key_outings else R.string.live_recharge_key_balance)
        updateConfirmButton()
        // The balance number is shown on submitButton, while payButton starts the payment.
        binding.submitButton.text = balance.toString()
        binding.titleText.isVisible = maybeExpenditure

        if (maybeExpenditure) {
            binding.titleText.text = SpannedString(buildSpannedString {
                append("（还差")
                color(ContextCompat.getColor(binding.submitButton.context, R.color.yellow)) {
                    append((originalPrice - balance).absoluteValue.toString())
                }
                append("钥匙）")
            })
        }
    }

    private fun applyProducts(result: KeyProductResult) {
        adapter.submitList(result.products)
    }

    private fun onPayClick(view: View) {
        startPayment()
    }

    private fun startPayment() {
        // Returns silently when nothing is selected or the product has no uuid;
        // updateConfirmButton also disables the pay button while nothing is selected.
        val product = adapter.selectedKey ?: return
        val productUuid = product.uuid
        if (productUuid.isNullOrEmpty()) {
            return
        }
        // The product uuid and an order type string are passed to the payment screen; its result
        // arrives in onPayResult.
        payLauncher.launch(WXPayPaymentActivity.createIntent(requireContext(), productUuid, null, "type_order_v12"))
    }

    private fun updateConfirmButton() {
        binding.payButton.isEnabled = adapter.selectedKey != null
    }

    private fun setupRecycler() {
        // Sets 20dp horizontal padding and keeps the vertical padding from the layout.
        binding.keyList.setPadding(DimenUtils.dpToPx(20), binding.keyList.paddingTop, DimenUtils.dpToPx(20), binding.keyList.paddingBottom)

        binding.keyList.isNestedScrollingEnabled = false
        binding.keyList.layoutManager = GridLayoutManagerFixed(requireContext(), 3)
        (binding.keyList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.keyList.adapter = adapter
        binding.keyList.addItemDecoration(GridSpace2ItemDecoration.Builder().space(spacing).build())
    }

    private fun setupClickListeners() {
        binding.closeImage.setOnClickListener(this::onCloseClick)
        binding.payButton.setOnClickListener(this::onPayClick)
        binding.subtitleText.setOnClickListener(this::onHelpClick)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onHelpClick(view: View) {
        WebViewActivity.start(requireActivity(), UrlConfig.getKeyHelpUrl(), false)
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // Looks up the Material bottom sheet container and leaves the default background if it is
        // not found.
        val sheet = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.design_bottom_sheet) ?: return
        // The top inset is the screen width divided by 7.5: 1080px gives 144px of empty space
        // above the rounded background.
        val inset = ScreenUtils.getScreenSize(requireContext()).width / 7.5f
        sheet.background = InsetDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.dialog_fragment_background), 0, inset.roundToInt(), 0, 0)
    }

    override fun getTheme() = R.style.RoundedBottomSheet

    private fun createAdapter(): LiveRechargeKeyAdapter {
        return LiveRechargeKeyAdapter().apply {
            // The adapter calls this on each selection change so the pay button's enabled state
            // follows the selection.
            onSelectionChanged = {
                onAdapterDataChanged()
            }
        }
    }

    private fun onAdapterDataChanged() {
        updateConfirmButton()
    }

    private fun onPayResult(result: ActivityResult) {
        // Only RESULT_OK counts as success; a cancelled or failed payment leaves the sheet open.
        if (result.resultCode == RESULT_OK) {
            onPaySuccess()
        }
    }

    fun onPaySuccess() {
        ToastUtils.show(App.context.getString(R.string.live_pay_success))
        dismissAllowingStateLoss()
    }

    /**
     * pendingPrice is static, so it is shared by every instance and kept until read or
     * overwritten.
     */
    companion object Factory {
        // Required key amount for the next dialog; read and cleared in onViewCreated
        private var pendingPrice: Long? = null

        fun create(): LiveRechargeKeyDialogFragment {
            // Clears any pending price so this dialog shows the plain balance.
            updatePendingPrice(null)
            return LiveRechargeKeyDialogFragment()
        }

        fun createWithPendingPrice(): LiveRechargeKeyDialogFragment {
            // Uses whatever price was last stored through setPrice or updatePendingPrice.
            return LiveRechargeKeyDialogFragment()
        }

        fun setPrice(price: Long) {
            updatePendingPrice(price)
        }

        fun updatePendingPrice(price: Long?) {
            pendingPrice = price
        }
    }
}
