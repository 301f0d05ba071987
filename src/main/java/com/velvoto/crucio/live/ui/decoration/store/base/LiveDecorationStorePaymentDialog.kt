/*
 * Base dialog for buying or equipping one store decoration. onViewCreated parses a
 * DecorationComposite from the "bundle_json" argument, dismisses the dialog if that fails, takes
 * liveId from the host activity and then calls the subclass's initView. buyDecoration and
 * usingDecoration run their requests in a flow on Dispatchers.IO within the view lifecycle scope
 * and show API errors as toasts. On success, a purchase posts a fragment result keyed by
 * decoration type, and equipping refreshes the stored current user and dismisses.
 */
package com.velvoto.crucio.live.ui.decoration.store.base

import unnamed.ToastUtils
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.store.LiveDecorationStoreActivity
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import pb.DecorationComposite

abstract class LiveDecorationStorePaymentDialog : BaseDialogFragment {
    var liveId: Long? = null
        private set
    /**
     * Assigned only in onViewCreated after a successful parse; both actions read it unchecked, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var productComposite: DecorationComposite
    private val hasProductComposite: Boolean
        get() = this::productComposite.isInitialized

    constructor() {}
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId) {}

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a parse exception becomes null here instead of crashing.
        val composite = runCatching {
            JSON.parseObject(requireArguments().getString("bundle_json"), DecorationComposite::class.java)
        }.getOrNull()
        if (composite != null) {
            productComposite = composite
        }
        if (!hasProductComposite) {
            // The dialog closes rather than letting initView run without product data.
            dismissAllowingStateLoss()
            return
        }
        // With any other host activity the safe cast yields null, so liveId stays null.
        val activity = requireActivity() as? LiveDecorationStoreActivity
        this.liveId = activity?.balance
        initView()
    }

    abstract fun initView()
    fun buyDecoration(loadingVisibleListener: (Boolean) -> Unit) {
        // The listener gets true at once and false on either an API error or success.
        loadingVisibleListener(true)
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                DecorationApi.buyProduct(productComposite.product.uuid).single()
                // If the view scope was cancelled after the purchase request, the flow stops
                // before the detail request.
                currentCoroutineContext().ensureActive()
                // The purchase response is discarded; ownership is read from a fresh decoration
                // detail and copied into the shared composite so the result below carries it.
                val decorationRecord = requireNotNull(DecorationApi.decorationDetail(productComposite.decoration.uuid).single())
                productComposite.decoration.ownedRecord = decorationRecord.ownedRecord
                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .catchApiError { errorMsg ->
                    loadingVisibleListener(false)
                    ToastUtils.show(errorMsg)
                }
                .collect {
                    loadingVisibleListener(false)
                    // Result key depends on the decoration type
                    val result = when (productComposite.decoration.type) {
                        "avatar_widget" -> {
                            "DecorationStoreAvatarPaymentDialog.Key"
                        }
                        "mount" -> {
                            "DecorationStoreMountPaymentDialog.Key"
                        }
                        "sound_wave" -> {
                            "LiveDecorationStoreSoundWavePaymentDialog.Key"
                        }
                        "appearance_effect" -> {
                            "DecorationStoreAppearancePaymentDialog.Key"
                        }
                        else -> {
                            // An unknown type throws after loading was hidden, so no fragment
                            // result is posted and onBuySuccess is not called.
                            throw IllegalArgumentException()
                        }
                    }
                    val bundle = Bundle()
                    // Only the decoration, including the updated ownedRecord, is sent back as JSON
                    // under the same "bundle_json" key used for the arguments.
                    bundle.putString("bundle_json", JSON.toJSONString(productComposite.decoration))
                    setFragmentResult(result, bundle)
                    // Subclasses are notified only after the fragment result has been set.
                    onBuySuccess()
                }
        }
    }

    abstract fun onBuySuccess()

    fun usingDecoration(loadingVisibleListener: (Boolean) -> Unit, successListener: (() -> Unit)? = null) {
        loadingVisibleListener(true)
        // The decoration is read once before launching, so later changes to productComposite do
        // not affect this request.
        val decoration = productComposite.decoration
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                DecorationApi.decorationUsingItem(decoration.type, decoration.uuid).single()
                currentCoroutineContext().ensureActive()
                // The refreshed user replaces the one held by AuthStore before success is
                // reported.
                val user = UserApi.fetchCurrentUser(true).single()
                AuthStore.getInstance().updateCurrentUser(user)
                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .catchApiError { errorMsg ->
                    ToastUtils.show(errorMsg)
                    loadingVisibleListener(false)
                }
                .collect {
                    // Loading is not hidden on success; the dialog is dismissed instead.
                    successListener?.invoke()
                    dismissAllowingStateLoss()
                }
        }
    }
}
