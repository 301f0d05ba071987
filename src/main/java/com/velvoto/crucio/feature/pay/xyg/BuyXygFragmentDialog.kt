/*
 * A bottom sheet that sells products from ProductFetcher in a three-column grid, shows the user's
 * current balance and picks a payment channel. The factories write arguments, and onViewCreated
 * turns them into extraData and requestType. It then starts the product fetch. The fetch result
 * fills the adapter, chooses payChannel from the first product's channels and a stored preference,
 * and writes the returned count into AuthStore. Tapping an item records tracking data and, for a
 * logged-in user with a channel chosen, passes uuid, payChannel and requestType to
 * ProductOrderCreator. Results come back through BuyXygResultListener, which is registered both
 * for child fragment results and as the activity-result callback.
 */
package com.velvoto.crucio.feature.pay.xyg

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProductFetcher
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentBuyXygBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import app.lifecycle.collectWithLifecycle
import unnamed.MmkvStore
import unnamed.BuyXygResultListener
import unnamed.ChannelPrivacyLinkClickListener
import unnamed.ClickActionListener
import unnamed.ProductLinkClickListener
import unnamed.DimensionUtils
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.runWorkerTask
import app.util2.viewBinding

class BuyXygFragmentDialog : BaseBottomSheetDialogFragment(R.layout.fragment_buy_xyg) {
    private val binding by viewBinding(FragmentBuyXygBinding::bind)
    private val cornerRect = Rect(0, 0, DimensionUtils.dpToPx(12f), DimensionUtils.dpToPx(12f))
    /**
     * The click lambda reads extraData when a tap happens, not when the adapter is built, so it
     * sees the value set in onViewCreated.
     */
    private val adapter: BuyXygAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BuyXygAdapter {
            val data = extraData
            // Without extra data, only the track name becomes the source and uuid is not stored;
            // with extra data, the source is derived from both and uuid is kept as well.
            if (data.isNullOrEmpty()) {
                BuyXygStorage.source = it.trackName
            } else {
                BuyXygStorage.source = BuyXygSource.getSource(it.trackName, data)
                BuyXygStorage.uuid = it.uuid
            }

            if (AuthStore.instance.isLoggedIn) {
                CBuyXyg.clickBuyXyg(it.trackName, data)
                BuyXygTrackCreator.setData(extraData ?: "")
                // While payChannel is null (fetch not finished, or the first product had no
                // channels), a tap only records tracking and creates no order; a missing
                // requestType falls back to BuyXygEnum.CUSTOM.
                payChannel?.let { channel ->
                    ProductOrderCreator.create(this@BuyXygFragmentDialog, it.uuid, channel, requestType ?: BuyXygEnum.CUSTOM)
                }
            } else {
                ToastUtils.showToastFromResource(R.string.account_toast_not_login)
                SchemeTransformer.launch(this@BuyXygFragmentDialog, AuthActivityScheme.auth())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setSheetColor(ContextCompat.getColor(requireContext(), com.velvoto.theme.R.color.theme_background_gray))

        val arguments = requireArguments()
        val permissionLockTrack = arguments.getString("PERMISSION_LOCK_TRACK")
        // A non-empty bundle_extra_data string (from newInstanceWithExtraData) wins; otherwise the
        // PERMISSION_LOCK_TRACK JSON is nested under one key, e.g. {"a":1} becomes
        // {"permission_lock_track":{"a":1}}; with neither, extraData stays null.
        extraData = arguments.getString("bundle_extra_data").takeIf { !it.isNullOrEmpty() }
            ?: if (permissionLockTrack.isNullOrEmpty()) {
                null
            } else {
                buildJsonObject {
                    put("permission_lock_track", JsonHolder.json.decodeFromString(JsonObject.serializer(), permissionLockTrack))
                }.toString()
            }
        requestType = arguments.getString("BUNDLE_REQUEST_TYPE")
        // Both factories always put this flag, so the true default applies only to arguments built
        // elsewhere; it only chooses which of the two title texts is shown.
        val notEnough = arguments.getBoolean("BUNDLE_NOT_ENOUGH", true)
        binding.titleView.text = if (notEnough) "余额不足，充值小鱼干" else "购买小鱼干"
        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), 3)
            addItemDecoration(
                GridSpace2ItemDecoration.Builder().spacing(App.context.resources.getDimensionPixelSize(com.velvoto.theme.R.dimen.space_10))
                    .instance
            )
            adapter = this@BuyXygFragmentDialog.adapter
        }

        // Forces the sheet fully open instead of the peek height; if the design_bottom_sheet view
        // is not found, the state is left untouched.
        val behavior = (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (behavior != null) {
            BottomSheetBehavior.from(behavior).state = BottomSheetBehavior.STATE_EXPANDED
        }

        childFragmentManager.setFragmentResultListener("PayChannelChooseDialog.Key", viewLifecycleOwner, BuyXygResultListener(this))
        // The balance row is hidden whenever the balance is not available; the tag holds the same
        // count text as the label.
        AuthStore.instance.balanceFlow.collectWithLifecycle(viewLifecycleOwner) {
            binding.xygBalanceView.isVisible = it.isAvailable
            if (it.isAvailable) {
                binding.xygBalanceCountView.text = "${it.xyg}"
                binding.xygBalanceCountView.tag = "${it.xyg}"
                binding.xygBalanceBgView.setImageBitmap(BalanceNoticeCreator.generatorXygBitmap(requireContext()))
            }
        }

        // The loading view stays visible until the first non-null product result. On an API error
        // the dialog shows a toast and dismisses itself, allowing state loss because the error may
        // arrive after state is saved.
        binding.loadingView.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            ProductFetcher
                .fetchProduct()
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    ToastUtils.showToast(it)
                    dismissAllowingStateLoss()
                }
                .filterNotNull()
                .collect {
                    adapter.replaceItems(it.products)
                    binding.loadingView.isVisible = false
                    binding.tipView.setOnClickListener(ProductLinkClickListener(this@BuyXygFragmentDialog, it))
                    binding.privacyView.setOnClickListener(ChannelPrivacyLinkClickListener(this@BuyXygFragmentDialog, it))

                    val channels = it.products.firstOrNull()?.channels
                    if (channels.isNullOrEmpty()) {
                        payChannel = null
                    } else {
                        val currentChannel = MmkvStore.getString("pay_channel", null)
                        // The stored choice is kept only if it is still offered, e.g. stored
                        // "qpay" with channels ["weixin","alipay"] gives "weixin".
                        payChannel = if (currentChannel.isNullOrEmpty() || currentChannel !in channels) {
                            channels.first()
                        } else {
                            currentChannel
                        }
                        binding.paymentLayout.setOnClickListener(ClickActionListener(this@BuyXygFragmentDialog, channels, 6))
                    }
                    // Also called with null, which clears the channel label and icon.
                    updatePayChannel(payChannel)

                    // Only the xyg count changes, the other balance values are kept
                    val authStore = AuthStore.instance
                    authStore.setBalanceInfo(authStore.balanceFlow.value.copy(xyg = it.xyg))
                }
        }

        WorkerManager.runWorkerTask()
    }

    /**
     * Read by the item click when creating an order; null until a fetch yields at least one
     * channel.
     */
    var payChannel: String? = null
    var requestType: String? = null

    /**
     * Maps the four known channel ids to an icon and label; any other value, including null,
     * clears both views rather than leaving the previous channel shown.
     */
    fun updatePayChannel(channel: String?) {
        val icon: Int?
        val text: Int?
        when (channel) {
            "weixin" -> {
                icon = R.drawable.ic_pay_weixin
                text = R.string.dialog_pay_weixin
            }

            "alipay" -> {
                icon = R.drawable.ic_pay_alipay
                text = R.string.dialog_pay_alipay
            }

            "qpay" -> {
                icon = R.drawable.ic_pay_qq
                text = R.string.dialog_pay_qq
            }

            "wallet" -> {
                icon = R.drawable.ic_pay_wallet
                text = R.string.dialog_pay_wallet
            }

            else -> {
                icon = null
                text = null
            }
        }

        if (text != null) {
            binding.payChannelView.setText(text)
        } else {
            binding.payChannelView.text = ""
        }
        if (icon != null) {
            binding.payChannelIconView.setImageResource(icon)
        } else {
            binding.payChannelIconView.setImageDrawable(null)
        }
    }

    var extraData: String? = null
    /**
     * Registered while properties initialise, before the fragment is created, which
     * registerForActivityResult requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BuyXygResultListener(this))

    companion object {
        // A null or empty JSON object stores no track argument, and a null or empty requestType is
        // left out so the click falls back to CUSTOM.
        fun newInstance(
            extraData: JsonObject? = null,
            notEnough: Boolean = true,
            requestType: String? = null
        ): BuyXygFragmentDialog {
            return BuyXygFragmentDialog().apply {
                arguments = Bundle().apply {
                    if (extraData != null && extraData.isNotEmpty()) {
                        val trackString = JsonHolder.json.encodeToString(JsonObject.serializer(), extraData)
                        putString("PERMISSION_LOCK_TRACK", trackString)
                    }
                    if (!requestType.isNullOrEmpty()) {
                        putString("BUNDLE_REQUEST_TYPE", requestType)
                    }
                    putBoolean("BUNDLE_NOT_ENOUGH", notEnough)
                }
            }
        }

        // Unlike newInstance, the string is passed through unparsed and takes precedence in
        // onViewCreated; the not-enough title is always used.
        fun newInstanceWithExtraData(extraData: String?, requestType: String): BuyXygFragmentDialog {
            return BuyXygFragmentDialog().apply {
                arguments = Bundle().apply {
                    if (!extraData.isNullOrEmpty()) {
                        putString("bundle_extra_data", extraData)
                    }
                    if (requestType.isNotEmpty()) {
                        putString("BUNDLE_REQUEST_TYPE", requestType)
                    }
                    putBoolean("BUNDLE_NOT_ENOUGH", true)
                }
            }
        }
    }
}
