package com.velvoto.crucio.feature.milerex.detail

import androidx.core.view.isVisible
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.viewmodel.global.MilerexUpdatedSyncViewModel
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentSuccessDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.MilerexProductBean
import unnamed.PageStatusCodeMapper
import unnamed.ToastUtils
import unnamed.showIfAbsent

/**
 * Loads the club (owner and membership state) and then its products; a failure shows the error
 * page with its reconnect button while nothing is shown yet.
 */
suspend fun fetchMilerexDetailData(fragment: MilerexDetailFragment) {
    val repository = fragment.repository
    if (!repository.hasUserComposite()) fragment.binding.emptyView.showLoading()
    repository.fetchMilerex()
        .flowOn(Dispatchers.IO)
        .catch { e ->
            fragment.binding.emptyView.showErrorMessage(ApiErrorHandler.getErrorMessage(e), repository.hasUserComposite())
        }
        .collect {
            fragment.products.clear()
            runCatching {
                @Suppress("UNCHECKED_CAST")
                (MilerexApi.subscriptionMilerexProducts(repository.uuid).flowOn(Dispatchers.IO) as kotlinx.coroutines.flow.Flow<Any?>)
                    .collect { value -> (value as? List<*>)?.filterIsInstance<MilerexProductBean>()?.let { fragment.products.addAll(it) } }
            }.onFailure {
                fragment.binding.emptyView.showErrorMessage(ApiErrorHandler.getErrorMessage(it), repository.hasUserComposite())
                return@collect
            }
            fragment.paymentComponent.payAdapter.reset(fragment.products)
            fragment.bindDetail()
        }
}

/** Loads one page of the owner's collections into the collections list. */
suspend fun fetchProductData(fragment: MilerexDetailFragment, cursor: String, pageStatus: PageStatusCodeMapper) {
    val repository = fragment.repository
    if (!repository.hasUserComposite()) return
    repository.fetchAuthorCollectionPage(cursor.ifEmpty { null })
        .flowOn(Dispatchers.IO)
        .catch { e -> handleJoinMilerexResult(fragment, ApiErrorHandler.getErrorMessage(e), null) }
        .collect {
            fragment.binding.benefitPrimaryLayout.root.isVisible = true
        }
}

/** Joins the club with a product that costs nothing (the confirm dialog's OK). */
suspend fun joinMilerex(fragment: MilerexDetailFragment, productUuid: String) {
    val milerexUuid = fragment.repository.uuid
    MilerexApi.joinedMilerex(milerexUuid, productUuid)
        .flowOn(Dispatchers.IO)
        .catch { e -> handleJoinMilerexResult(fragment, ApiErrorHandler.getErrorMessage(e), (ApiErrorHandler.unwrapException(e) as? ApiResponseException)?.code) }
        .collect {
            MilerexUpdatedSyncViewModel.add(milerexUuid)
            MilerexPaymentSuccessDialog.newInstance(milerexUuid)
                .showIfAbsent(MilerexPaymentSuccessDialog::class.java, fragment.childFragmentManager)
            fragment.fetchDetail()
        }
}

/** A failed join: code 105 (not enough balance) opens the top-up dialog, anything else is a toast. */
fun handleJoinMilerexResult(fragment: MilerexDetailFragment, message: String, code: Int?) {
    if (code == 105) {
        BuyXygFragmentDialog.newInstance()
            .showIfAbsent(BuyXygFragmentDialog::class.java, fragment.childFragmentManager)
    } else {
        ToastUtils.showToast(message)
    }
}
