/*
 * Runs a face identity check screen that first fetches a token from the server and then passes it
 * to the RPVerify SDK's native flow. When the SDK finishes, its result code either shows a fixed
 * error, closes the screen, or starts a server request to confirm the check. The SDK must be set
 * up in onCreate, before the done button can start the flow. Both server calls go into one
 * CompositeDisposable, which is cleared when the view is destroyed. Both result screens turn the
 * done button into a confirm that finishes the activity.
 */
package com.velvoto.crucio.ui.setting.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.network.exception.ApiErrorHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import navigation.launchFragment
import com.velvoto.crucio.rx.RxSchedulers

class AccountFaceVerifyFragment : BaseFragment(R.layout.fragment_account_face_verify) {
    private lateinit var toolbar: Toolbar

    private lateinit var doneView: TextView
    private lateinit var loadingLayout: View

    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var imageView: ImageView

    /**
     * Holds both server requests; clear rather than dispose keeps it usable if the view is created
     * again after onDestroyView.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs with the application context once per fragment creation, so it happens before any
        // startByNative call made later from the done button.
        RPVerify.init(App.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        doneView = view.findViewById(R.id.done_view)
        loadingLayout = view.findViewById(R.id.loading_layout)
        titleView = view.findViewById(R.id.title_view)
        descView = view.findViewById(R.id.desc_view)
        imageView = view.findViewById(R.id.image_view)

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // The first press starts the check; showError and showSuccess later replace this listener
        // with one that finishes the activity.
        doneView.setOnClickListener {
            fetchToken()
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Shows the error icon, the failed title and the given text, and hides loading so the result
     * is visible.
     */
    private fun showError(descText: String) {
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(R.drawable.ic_face_verify_error)

        titleView.visibility = View.VISIBLE
        titleView.text = App.context.getString(R.string.face_verify_failed)

        descView.visibility = View.VISIBLE
        descView.text = descText

        doneView.setOnClickListener {
            requireActivity().finish()
        }
        doneView.visibility = View.VISIBLE
        doneView.text = App.context.getString(R.string.common_confirm)

        loadingLayout.visibility = View.GONE
    }

    private fun showSuccess() {
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(R.drawable.ic_face_verify_success)

        titleView.visibility = View.VISIBLE
        titleView.text = App.context.getString(R.string.face_verify_succeeded)

        // INVISIBLE keeps the description's space in the layout, unlike GONE, so the layout stays
        // the same as the error screen.
        descView.visibility = View.INVISIBLE

        doneView.setOnClickListener {
            requireActivity().finish()
        }
        doneView.visibility = View.VISIBLE
        doneView.text = App.context.getString(R.string.common_confirm)

        loadingLayout.visibility = View.GONE
    }

    private fun startNativeVerify(token: String) {
        // Of the values onFinish receives, only result is used; msg and code are ignored.
        RPVerify.startByNative(requireActivity(), token, object : RPEventListener() {
            override fun onFinish(result: RPResult, msg: String?, code: String?) {
                handleVerifyResult(result)
            }
        })
    }

    /**
     * For example, 3203 shows the camera error text followed by (3203); -50 shows a fixed text
     * with no code; an unlisted code such as 1 goes to the server check.
     */
    private fun handleVerifyResult(rpResult: RPResult) {
        // Known failure codes of the verify SDK are shown directly; any other result is confirmed with the server
        when (rpResult.code) {
            -1 -> {
                // -1 closes the screen without showing any result screen.
                requireActivity().finish()
            }

            -10, 3203 -> {
                showError("摄像头异常(${rpResult.code})")
            }

            -50 -> {
                showError("验证次数超过限制")
            }

            -30 -> {
                showError("网络异常，请检查网络设置")
            }

            -60 -> {
                showError("手机的本地时间和网络时间不同步")
            }

            -40, -20 -> {
                showError("初始化异常(${rpResult.code})")
            }

            3001 -> {
                showError("认证无效")
            }

            3101, 3102, 3103, 3204, 3206, 3208 -> {
                showError("与身份证信息校验不匹配(${rpResult.code})")
            }

            3104 -> {
                showError("认证已通过，重复提交")
            }

            -10000 -> {
                showError("未知错误")
            }

            else -> {
                // Hides the earlier result views and shows loading until the server reply calls
                // showSuccess or passes its error message to showError.
                imageView.visibility = View.INVISIBLE
                titleView.visibility = View.INVISIBLE
                descView.visibility = View.INVISIBLE
                doneView.visibility = View.INVISIBLE

                loadingLayout.visibility = View.VISIBLE
                // Added to disposables so the check is cancelled if the view is destroyed before
                // the reply arrives.
                disposables.add(UserApi.getAlipayVerifyObservable()
                    .compose { RxSchedulers.computationToMain(it) }
                    .subscribeBy(onError = ApiErrorHelper.messageHandler { message ->
                        showError(message)
                    }, onSuccess = {
                        showSuccess()
                    })
                )
            }
        }
    }

    /**
     * Shows loading, then requests the token through computationToMain; on success the token
     * starts the SDK flow, and on error the handler's message goes to showError.
     */
    private fun fetchToken() {
        loadingLayout.visibility = View.VISIBLE

        disposables.add(UserApi.getGetAlipayTokenObservable()
            .compose { RxSchedulers.computationToMain(it) }
            .doFinally {
                // Runs after success, error or disposal, so loading never stays shown once the
                // token call ends.
                loadingLayout.visibility = View.GONE
            }
            .subscribeBy(onError = ApiErrorHelper.messageHandler { message ->
                showError(message)
            }, onSuccess = { token ->
                startNativeVerify(token)
            })
        )
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            val fragmentName = AccountFaceVerifyFragment::class.java.name
            launchFragment(activity, fragmentName, BaseActivity.createBundle(), null)
        }
    }
}
