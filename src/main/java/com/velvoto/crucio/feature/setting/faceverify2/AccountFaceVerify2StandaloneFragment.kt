/*
 * Runs an identity check by face capture: the screen explains what is collected and asks for
 * camera permission when the verify button is tapped. Once permission is granted, it fetches a
 * token from the server using the face SDK's device metadata and starts the SDK's verify flow with
 * that token. When the SDK reports code 1000, the same token is sent back as the certify id to
 * fetch the server-side result. Any other code shows a toast and stops there. Outcomes go into the
 * activity-scoped view model as Error or Success states, and on success the activity result
 * becomes OK and a profile update worker is queued.
 */
package com.velvoto.crucio.feature.setting.faceverify2

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.face.api.ZIMResponse
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.UpdateLoginProfileWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentAccountFaceVerify2StandaloneBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.setting.faceverify2.viewmodel.AccountFaceVerify2ViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.permission.BasePermissionRequestDialog
import com.velvoto.crucio.ui.permission.CameraPermissionDialog
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.PrivacyLinkSpan
import unnamed.ViewUtils2.bindImeAnimation
import unnamed.createViewBinding
import unnamed.defaultNavigationBarStyle
import unnamed.ViewUtils2.setDebouncedClickListener

/**
 * 个人身份证实名认证独立Fragment
 */
class AccountFaceVerify2StandaloneFragment : BaseFragment(R.layout.fragment_account_face_verify2_standalone) {
    val binding: FragmentAccountFaceVerify2StandaloneBinding by createViewBinding(FragmentAccountFaceVerify2StandaloneBinding::bind)
    /**
     * Scoped to the host activity, so the states written below are seen by any other screen
     * observing the same activity's view model.
     */
    val viewModel: AccountFaceVerify2ViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the SDK is installed before getMetaInfos and verify, which can only
        // run after the user taps the verify button.
        ZIMFacade.install(App.getContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())

        // Edge-to-edge drawing lets content extend under the status and navigation bars, so the
        // content layout is padded by the system bar insets to stay clear of them.
        binding.contentLayout.bindImeAnimation(
            onApplyInsets = { insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.contentLayout.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            },
            onAnimation = { _, _, _ ->
                requireActivity().setResult(0)
            }
        )

        // The link span appended below only receives taps with this movement method; without it
        // the text would render but the privacy link would not respond.
        binding.descriptionView.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionView.text = buildSpannedString {
            append("收集目的：在您的钱包账户有较大变动，如充值或提现金额较大时，为了您账户的安全，确认是您本人在操作，我们会进行实名认证。")
            append("\n\n")
            append("收集方式：我们将采集你的面部信息和身份证信息，通过阿里云的人脸识别进行对比，来完成实名认证。")
            append("\n\n")
            append("收集用途：认证过程中的信息，仅用于验证身份的真实性，我们不会泄露你的任何信息或用于其他途径，请放心认证。")
            append("\n\n")
            append("每个身份证只能认证")

            // The per-card limit is drawn in the theme's accent colour so it stands out from the
            // surrounding text.
            color(ContextCompat.getColor(binding.descriptionView.context, ThemeR.color.accent1_daynight)) {
                append("1个")
            }

            append("快点阅读账号，详见")
            // The privacy link uses the same accent colour as the highlighted limit and is given
            // this fragment as its first argument.
            inSpans(
                PrivacyLinkSpan(
                    this@AccountFaceVerify2StandaloneFragment,
                    ContextCompat.getColor(binding.descriptionView.context, ThemeR.color.accent1_daynight)
                )
            ) {
                append("隐私协议")
            }
        }
        // Hides the highlight that LinkMovementMethod would otherwise draw over the link while it
        // is pressed.
        binding.descriptionView.highlightColor = Color.TRANSPARENT

        // 导航
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // 权限回调
        BasePermissionRequestDialog.setResultListener(
            "CameraPermissionDialog.Key",
            childFragmentManager,
            viewLifecycleOwner,
        ) { _ ->
            // The token is fetched only after the camera permission has been granted: the dialog
            // sends its result only then, so if permission is denied, nothing happens.
            fetchToken()
        }

        // 认证按钮
        binding.verifyButton.setDebouncedClickListener {
            // Only shows the dialog; the token fetch continues from the result listener registered
            // above.
            CameraPermissionDialog.show(this)
        }
    }

    /**
     * 获取 Token
     */
    private fun fetchToken() {
        // Fragment.lifecycleScope follows the fragment rather than its view, so the request keeps
        // running as long as the fragment exists.
        lifecycleScope.launch {
            // Read on the launching main dispatcher; flowOn moves only the upstream request to IO.
            val metaData = ZIMFacade.getMetaInfos(App.getContext())
            UserApi
                .faceVerifyPreflightStandalone(metaData)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs after both success and failure, so the loading dialog is
                    // dismissed whatever the outcome.
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
                .catchApiErrorWith {
                    // On an API error the SDK is never started; observers only receive an Error
                    // state.
                    viewModel.updateState(AccountFaceVerify2ViewModel.State2.Error(it))
                }
                .collect { token ->
                    val delegate = ZIMFacadeBuilder.create(App.getContext())
                    // A new facade is built for each collected token, so every emission starts its
                    // own verification.
                    delegate.verify(token, false, null, object : ZIMCallback {
                        override fun response(zimResponse: ZIMResponse): Boolean {
                            val code = zimResponse.code
                            // Any code other than 1000 ends here. For example, 2001 shows 处理取消,
                            // and an unlisted 5000 falls to else and shows 处理失败（错误码5000）. No state
                            // is written and no result query is made.
                            if (code != 1000) {
                                val msg = when (code) {
                                    1001 -> "处理失败"
                                    2001 -> "处理取消"
                                    2002 -> "无缓存，退出请重新初始化"
                                    3002 -> "加载本地人脸模型失败"
                                    4001 -> "系统错误"
                                    4002 -> "无法找到可用的相机设备"
                                    4003 -> "启动照相机失败"
                                    4004 -> "相机预览失败"
                                    4005 -> "用户无操作等待超时"
                                    4006 -> "视频录制失败"
                                    4007 -> "系统没有权限"
                                    4008 -> "无权使用相机"
                                    4011 -> "识别结果校验失败"
                                    6002 -> "初始化入参错误"
                                    6003 -> "无入参校验类"
                                    6004 -> "初始化加密参数失败"
                                    6005 -> "开始服务参数错误"
                                    8001 -> "人脸检测失败"
                                    8006 -> "该操作需相机权限（相机驱动初始化失败-启动）"
                                    8009 -> "相机预览失败(相机驱动初始化失败-画面）"
                                    8010 -> "相机权限申请中"
                                    else -> "处理失败（错误码$code）"
                                }
                                Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
                                return true
                            }

                            // After code 1000, the token doubles as the certify id for the
                            // server-side result query.
                            processResponse(token)
                            return true
                        }
                    })
                }
        }
    }

    /**
     * 处理实名认证返回结果
     */
    internal fun processResponse(certifyId: String) {
        lifecycleScope.launch {
            UserApi
                .faceVerificationResult(certifyId)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    // Marks the activity result CANCELED so the caller can tell that the check did
                    // not pass.
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    viewModel.updateState(AccountFaceVerify2ViewModel.State2.Error(it))
                }
                .collect {
                    requireActivity().setResult(Activity.RESULT_OK)
                    // Success carries an empty string; the profile update worker is queued only on
                    // this path.
                    viewModel.updateState(AccountFaceVerify2ViewModel.State2.Success(""))
                    WorkerManager.execute(UpdateLoginProfileWorker())
                }
        }
    }
}
