/*
 * Shows a settings screen's account bindings and lets the user unbind a QQ or Weixin login. It
 * loads account info from the API, caches it and passes it to the view. An unbind request is
 * followed by a fresh load. Each request shows a loading dialog that doFinally dismisses on
 * success or error. Each subscription joins a shared CompositeDisposable that stop() clears. The
 * bind checks read the cached info, so they return false until a fetch succeeds.
 */
package com.velvoto.crucio.ui.setting.account

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.AccountApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.ApiErrorHelper
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import p8.AccountInfo
import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer
import ra.RxHelper

class AccountSettingPresenter(
    private val view: AccountSettingView
) : AccountSettingPresenterContract {
    /**
     * Holds every in-flight request. clear() cancels them but keeps the container usable, so a
     * later start() can fetch again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null before the first successful fetch and after a failed one.
     */
    private var accountInfo: AccountInfo? = null
    override val hasAccountInfo: Boolean
        get() = accountInfo != null

    override fun start() {
        fetchAccountInfo()
    }

    override fun stop() {
        disposables.clear()
    }

    override fun unbindAccount(client: String) {
        // Any other client string returns here, before the dialog is shown, so no request is made.
        val unbindRequest = when (client) {
            "qq" -> UserApi.unbindQQ()
            "weixin" -> UserApi.unbindWeixin()
            else -> return
        }

        LoadingDialogFragment.newInstance().showDialog(view.parentFragmentManager)

        // Run the unbind request first, then reload the account info
        val disposable = Single.defer {
            // Inside defer, neither call runs until subscribeBy. An exception thrown here reaches
            // onError and skips the reload.
            RxHelper.execute(unbindRequest)
            AccountApi.getAccountInfo()
        }.compose {
            RequestTransformer.transform(it)
        }.doFinally {
            LoadingDialogFragment.dismissDialog(view.parentFragmentManager)
        }.subscribeBy(
            onError = ApiErrorHelper.toErrorHandler {
                view.showMessage(it)
            },
            onSuccess = {
                updateAccountInfo(it)
                view.showMessage(App.context.getString(R.string.account_unbind_success))
            }
        )

        disposables.add(disposable)
    }

    override fun isQQBind(): Boolean {
        // A null or empty value counts as unbound; for example, qq = "" gives false.
        return accountInfo?.qq?.isNotEmpty() == true
    }

    override fun isWeixinBind(): Boolean {
        return accountInfo?.weixin?.isNotEmpty() == true
    }

    override fun isMobileBind(): Boolean {
        return accountInfo?.mobile?.isNotEmpty() == true
    }

    override fun fetchAccountInfo() {
        LoadingDialogFragment.newInstance().showDialog(view.parentFragmentManager)

        val disposable = AccountApi.getAccountInfo().compose {
            RequestTransformer.transform(it)
        }.doFinally {
            LoadingDialogFragment.dismissDialog(view.parentFragmentManager)
        }.subscribeBy(
            onError = ApiErrorHelper.toErrorHandler {
                // Clearing the cache on failure makes hasAccountInfo false and sends null to the
                // view.
                updateAccountInfo(null)
                view.showMessage(it)
            },
            onSuccess = {
                updateAccountInfo(it)
            }
        )

        disposables.add(disposable)
    }

    private fun updateAccountInfo(accountInfo: AccountInfo?) {
        this.accountInfo = accountInfo
        view.showAccountInfo(accountInfo)
    }
}
