/*
 * Shows the user's key balance, a three-column grid of recharge products and an optional banner,
 * and starts a payment for the selected product. fetchData requests the balance and then the
 * product list on the IO dispatcher, and binds both together on the main thread. The adapter's
 * selection callback and bindProducts both call updatePayButton, which keeps the recharge button
 * in step with the selection. A successful payment result calls fetchData again, so the balance
 * and products are reloaded.
 */
package com.velvoto.crucio.live.payment.recharge

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveWalletRechargeBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.recharge.adapter.SelfWalletRechargeAdapter
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.others.LongImageFragment
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import unnamed.ApiConstantsHolder
import app.network.ApiUrls as UrlConfig
import image.ImageUrls.ImageUrlBuilder
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import billing.KeyProductResult
import unnamed.ToastUtils
import unnamed.getDimensionPixelSize as dimenPixelSize
import screen.screenSize
import li.etc.skycommons.os.viewBinding
import unnamed.dpToPx
import unnamed.setWindowInsetsListener

class LiveWalletRechargeFragment : BaseFragment(R.layout.fragment_live_wallet_recharge) {
    private val binding by viewBinding(FragmentLiveWalletRechargeBinding::bind)
    /**
     * Resolved lazily on first use in setupRecycler, when the fragment is attached and
     * requireContext succeeds.
     */
    private val itemSpacing by lazy {
        requireContext().dimenPixelSize(R.dimen.item_spacing)
    }
    /**
     * Registered in a property initializer so registration happens during construction, before the
     * fragment starts, as the Activity Result API requires. Canceled or failed results leave the
     * screen as it is.
     */
    private val payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            fetchData()
        }
    }
    /**
     * Only touched from main-thread view code, so no locking is used. Each selection change
     * re-evaluates whether the recharge button is enabled.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        SelfWalletRechargeAdapter().apply {
            selectionListener = {
                updatePayButton()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateViewInsets()
        updateViewClicks()
        setupRecycler()
        fetchData()
        bindBanner()
    }

    // Loads the key balance first, then the product list, and shows both together
    private fun fetchData() {
        // Tied to the view lifecycle, so destroying the view cancels the load before it can bind
        // into a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                val balance = LiveApi.liveBalance("key").single()
                // Skips the product request when the scope was cancelled while the balance request
                // ran.
                currentCoroutineContext().ensureActive()
                val result = LiveApi.liveProducts("key").single()
                emit(Pair(balance, result))
            }.flowOn(Dispatchers.IO).handleApiError {
                ToastUtils.show(it)
            }.collect { pair ->
                bindBalance(pair.first)
                bindProducts(pair.second)
            }
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.isNestedScrollingEnabled = false
        // Three columns per row.
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 3)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            // Stops change notifications from cross-fading items, for example when a selection is
            // redrawn.
            supportsChangeAnimations = false
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(GridSpace2ItemDecoration.Builder().spacing(itemSpacing).build())
    }

    private fun updateViewClicks() {
        binding.confirmButton.setOnClickListener {
            LiveKeyDetailedPageFragment.start(requireActivity())
        }
        binding.priceText.setOnClickListener {
            WebViewActivity.start(requireActivity(), UrlConfig.keyRechargeHelpUrl(), false)
        }
        binding.rechargeButton.setOnClickListener {
            startPayment()
        }
    }

    private fun updateViewInsets() {
        binding.root.setWindowInsetsListener { view, windowInsetsCompat ->
            val navigationBarSize = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.updatePadding(bottom = navigationBarSize)
        }
    }

    private fun bindBanner() {
        // Only the first configured banner is used, and any others are ignored.
        val banner = ApiConstantsHolder.getConstants().keyWalletBanners.firstOrNull()

        if (banner == null || banner.imageUrl.isNullOrEmpty()) {
            // Clearing the image and click listener keeps a hidden banner from keeping a stale
            // image or action.
            binding.bannerView.isVisible = false
            binding.bannerView.setImageURI(Uri.EMPTY)
            binding.bannerView.setOnClickListener(null)
        } else {
            binding.bannerView.isVisible = true
            // Requests an image sized to the screen width minus 30dp. For example, a 1080px screen
            // at density 3 gives 1080 − 90 = 990px.
            val imageUrl = ImageUrlBuilder.getImageUrl(banner.imageUrl, requireContext().screenSize().width() - 30.dpToPx()).orEmpty()
            binding.bannerView.setImageURI(imageUrl)
            binding.bannerView.setOnClickListener {
                // The long image URL is built on each click at full screen width. An empty result
                // opens nothing.
                val url = ImageUrlBuilder.getImageUrl(banner.longImageUrl, requireContext().screenSize().width()).orEmpty()
                if (url.isNotEmpty()) {
                    LongImageFragment.start(requireContext(), url)
                }
            }
        }
    }

    private fun bindBalance(count: Long) {
        binding.balanceText.text = count.toString()
    }

    private fun bindProducts(result: KeyProductResult) {
        // Sets the button from the adapter's current selection. Later selection changes update it
        // through selectionListener.
        updatePayButton()
        adapter.updateProducts(result.products)
    }

    private fun startPayment() {
        val product = adapter.getSelectedProduct()
        val cost = product?.uuid
        // No selection, or a product without a uuid, launches no payment.
        if (!cost.isNullOrEmpty()) {
            payLauncher.launch(WXPayPaymentActivity.newIntent(requireContext(), cost, orderType = "type_order_v12"))
        }
    }

    private fun updatePayButton() {
        binding.rechargeButton.isEnabled = adapter.getSelectedProduct() != null
    }

    companion object
}
