/*
 * Shows a bottom sheet for giving a card to another user. The recipient and a uuid come in through
 * arguments written by newInstance. The sheet shows the recipient's avatar and name, loads a
 * product list from the activity-scoped view model's cache or a fetch, and sends the selected
 * product to MilerexApi.cardGiving. On success it calls viewModel.closeGiving(), and the sheet
 * dismisses itself when closeGivingFlow emits true. The balance labels follow the account balance
 * flow for as long as the view lives.
 */
package com.velvoto.crucio.feature.milerex.giving

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.DialogMilerexCardGivingBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexCardGivingAdapter
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.collectOnLifecycle
import app.lifecycle.collectWithLifecycle
import app.lifecycle.launchWhenCreated
import unnamed.BottomSheetLayoutListener
import unnamed.DialogUtil
import unnamed.MilerexProductBean
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.User
import unnamed.createViewBinding
import unnamed.dp
import unnamed.runWorkerTask
import app.util2.SystemBarDimens
import li.etc.skycommons.view.ViewInsetsUtils

class MilerexCardGivingDialog : BaseBottomSheetDialogFragment(R.layout.dialog_milerex_card_giving) {
    @PublishedApi internal val binding by createViewBinding(DialogMilerexCardGivingBinding::bind)
    /**
     * Scoped to the activity, so other fragments of the same activity share the product cache and
     * the close signal with this sheet.
     */
    private val viewModel by activityViewModels<MilerexCardGivingViewModel>()
    val adapter by lazy {
        MilerexCardGivingAdapter()
    }

    /**
     * Set only in onViewCreated from the arguments. Reading it earlier, or after a failed decode,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var user: User
    private lateinit var milerexUuid: String

    private fun showProducts(products: List<MilerexProductBean>) {
        // With three or more products, limit the sheet height to at most 524dp
        if (products.size >= 3) {
            (dialog as BottomSheetDialog).let {
                val coordinator = it.delegate.findViewById<ViewGroup>(MaterialR.id.coordinator) ?: return@let
                val bottomSheet = it.delegate.findViewById<ViewGroup>(MaterialR.id.design_bottom_sheet) ?: return@let
                // The coordinator's height is not final until layout runs, so the sizing is handed
                // to a layout listener instead of being done now.
                if (!coordinator.isLaidOut || coordinator.isLayoutRequested) {
                    coordinator.addOnLayoutChangeListener(BottomSheetLayoutListener(bottomSheet, it))
                } else {
                    // The height is capped at the space below the status bar. Example: a 800dp
                    // coordinator with a 24dp status bar gives 776dp, so 524dp is used; a 500dp
                    // coordinator gives 476dp, which is used instead.
                    val availableToolsPanelHeight = coordinator.height - SystemBarDimens.getStatusBarHeight(coordinator.context)
                    val targetHeight = minOf(availableToolsPanelHeight, 524.dp)
                    ViewInsetsUtils.setLayoutHeight(bottomSheet, targetHeight)
                    // The peek height equals the sheet height, so the collapsed state already
                    // shows the whole capped sheet.
                    ViewInsetsUtils.setPeekHeight(it.behavior, targetHeight)
                }
            }
        }

        binding.loadingView.visibility = View.GONE
        // The first product is preselected before reset so items bind with the selection. An empty
        // list leaves it null, and the pay button then sends nothing.
        adapter.selectedUuid = products.firstOrNull()?.uuid
        adapter.reset(products)
    }

    private fun onProductsError(error: String) {
        binding.loadingView.visibility = View.GONE
        ToastUtils.showToast(error)
    }

    fun giveMilerexCard(productUuid: String) {
        // The request runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed before the response arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            MilerexApi.cardGiving(milerexUuid, productUuid, user.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { error, code ->
                    // 105 opens the purchase dialog
                    if (code == 105) {
                        DialogUtil.showDialog(
                            BuyXygFragmentDialog.newInstance(),
                            BuyXygFragmentDialog::class.java,
                            parentFragmentManager
                        )
                    } else {
                        ToastUtils.showToast(error)
                    }
                }.collect {
                    ToastUtils.showToast("赠送成功")
                    // The sheet is not dismissed here directly; it closes through the
                    // closeGivingFlow collector set up in onViewCreated.
                    viewModel.closeGiving()
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A missing argument becomes an empty string, which fails to decode and lands in the
            // catch below, the same as malformed JSON.
            user = JsonHolder.json.decodeFromString<User>(requireArguments().getString("bundle_user") ?: "")
            // requireNotNull throws IllegalArgumentException for a missing uuid, which is also
            // handled by the catch.
            milerexUuid = requireNotNull(requireArguments().getString("bundle_uuid"))
        } catch (tr: Exception) {
            tr.printStackTrace()
            // Return so the code below never reads the uninitialized lateinit user or
            // milerexUuid.
            dismissAllowingStateLoss()
            return
        }

        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(20.dp, user.avatarUuid))
        binding.nameView.text = user.name
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter

        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.payView.setOnClickListener {
            // The product is matched by selectedUuid against the adapter's current list. No
            // request is made if nothing matches.
            val product = adapter.currentList.find { item ->
                item.uuid == adapter.selectedUuid
            }
            if (product != null) {
                giveMilerexCard(product.uuid)
            }
        }

        // 关闭赠送
        viewModel.closeGivingFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            // The collector is tied to the fragment's lifecycle at CREATED, not the view's, and it
            // reacts only to true values.
            if (it) {
                dismissAllowingStateLoss()
            }
        }

        // 彩小果余额
        AuthStore.account.balanceFlow.collectOnLifecycle(viewLifecycleOwner) {
            // The same balance string fills both the balance label and the pay button text.
            val balance = it.xyg.toString()
            binding.balanceView.text = getString(R.string.milerex_card_giving_balance, balance)
            binding.payView.text = getString(R.string.milerex_card_giving_pay, balance)
        }

        // 商品信息
        viewModel.productsMap[milerexUuid].also {
            // A list already cached in the view model for this uuid is shown at once; otherwise it
            // is fetched. A fetch error hides the loading view and shows a toast.
            if (it != null) {
                showProducts(it)
            } else {
                viewLifecycleOwner.lifecycle.launchWhenCreated {
                    viewModel.fetchProducts(milerexUuid)
                        .flowOn(Dispatchers.IO)
                        .catchApiErrorWith { error ->
                            onProductsError(error)
                        }.collect { products ->
                            showProducts(products)
                        }
                }
            }
        }

        WorkerManager.runWorkerTask()
    }

    companion object {
        /**
         * The user is encoded with the same JsonHolder.json that onViewCreated decodes with, so it
         * round-trips through the Bundle.
         */
        fun newInstance(user: User, uuid: String): MilerexCardGivingDialog {
            return MilerexCardGivingDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_user", JsonHolder.json.encodeToString(user))
                    putString("bundle_uuid", uuid)
                }
            }
        }
    }
}
