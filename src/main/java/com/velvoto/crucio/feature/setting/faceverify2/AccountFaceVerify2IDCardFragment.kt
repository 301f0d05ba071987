/*
 * Collects a name and ID card number, sends them with the face SDK's device meta info to a
 * preflight call that returns a verification token, then starts the ZIM face check with that
 * token. The outcome lands in the view model shared with the host activity as a Success or Error
 * state, and the activity result is set where success or cancellation is known. Text watchers and
 * the verify callback get this fragment, which is why refreshSubmitButtonState, fetchToken and the
 * result methods are internal. ZIMFacade.install in onCreate comes before any SDK call made from
 * fetchToken.
 */
package com.velvoto.crucio.feature.setting.faceverify2

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.UpdateLoginProfileWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentAccountFaceVerify2IdCardBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.setting.faceverify2.viewmodel.AccountFaceVerify2ViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.permission.BasePermissionRequestDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import unnamed.IdNumberTextWatcher
import unnamed.NameTextWatcher
import unnamed.PrivacyLinkSpan
import unnamed.autoLightStyle
import unnamed.ViewUtils2.bindImeAnimation
import androidx.core.view.WindowInsetsCompat
import unnamed.ViewUtils2.setDebouncedClickListener
import app.util2.viewBinding

class AccountFaceVerify2IDCardFragment : BaseFragment(R.layout.fragment_account_face_verify2_id_card) {
    /**
     * Scoped to the host activity, so states posted here live past this fragment's view and are
     * seen by anything else using the same activity's view model.
     */
    val viewModel by activityViewModels<AccountFaceVerify2ViewModel>()
    val binding by viewBinding(FragmentAccountFaceVerify2IdCardBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installed once per fragment creation, before fetchToken can call getMetaInfos or verify.
        ZIMFacade.install(App.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        activity.enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // The first lambda applies the system bar insets; the second runs while the keyboard
        // animates and pads the container by whichever is taller, the keyboard or the navigation
        // bar.
        binding.container.bindImeAnimation(
            { insets -> val (statusBarHeight, navigationBarHeight) = insets.getInsets(WindowInsetsCompat.Type.systemBars()).let { it.top to it.bottom }
                binding.toolbar.updatePadding(top = statusBarHeight)
                binding.container.updatePadding(bottom = navigationBarHeight)
            },
            { _, insets, _ -> val alpha = maxOf(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom).toFloat()
                binding.container.updatePadding(bottom = alpha.roundToInt())
            }
        )

        binding.nameInput.addTextChangedListener(NameTextWatcher(this))
        binding.idNumberInput.addTextChangedListener(IdNumberTextWatcher(this))

        val privacyTextContent = SpannableStringBuilder().apply {
            append("收集目的：在您的钱包账户有较大变动，如充值或提现金额较大时，为了您账户的安全，确认是您本人在操作，我们会进行实名认证。")
            append("\n\n")
            append("收集方式：我们将采集你的面部信息和身份证信息，通过阿里云的人脸识别进行对比，来完成实名认证。")
            append("\n\n")
            append("收集用途：认证过程中的信息，仅用于验证身份的真实性，我们不会泄露你的任何信息或用于其他途径，请放心认证。")
            append("\n\n")

            append("每个身份证只能认证")
            val color = ContextCompat.getColor(binding.privacyText.context, com.velvoto.theme.R.color.accent1_daynight)
            // Only the count is tinted with the accent color; the rest of the sentence keeps the
            // view's default color.
            inSpans(ForegroundColorSpan(color)) {
                append("1个")
            }
            append("快点阅读账号，详见")
            val linkColor = ContextCompat.getColor(binding.privacyText.context, com.velvoto.theme.R.color.accent1_daynight)
            // PrivacyLinkSpan gets the fragment and the accent color, making the last phrase a
            // tappable link.
            inSpans(PrivacyLinkSpan(this@AccountFaceVerify2IDCardFragment, linkColor)) {
                append("隐私协议")
            }
        }

        binding.privacyText.apply {
            // LinkMovementMethod is what lets the clickable span receive taps, and the transparent
            // highlight hides the box drawn around a pressed link.
            text = SpannedString(privacyTextContent)
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Continue the verification once the camera permission has been granted
        BasePermissionRequestDialog.setResultListener("CameraPermissionDialog.Key", childFragmentManager, viewLifecycleOwner) {
            // Re-runs the submit listener, which reads the fields again at that moment.
            binding.submitButton.performClick()
        }
        binding.submitButton.setDebouncedClickListener {
            // Null text becomes an empty string, and surrounding spaces are removed before
            // sending.
            val name = binding.nameInput.text?.trim()?.toString() ?: ""
            val idNumber = binding.idNumberInput.text?.trim()?.toString() ?: ""
            fetchToken(name, idNumber)
        }

        // Watchers fire only on edits, so the starting state is set here by hand.
        refreshSubmitButtonState()
    }

    internal fun refreshSubmitButtonState() {
        val name = binding.nameInput.text?.trim()?.toString() ?: ""
        val idNumber = binding.idNumberInput.text?.trim()?.toString() ?: ""
        // Text that is only spaces trims to empty and keeps the button disabled.
        binding.submitButton.isEnabled = name.isNotEmpty() && idNumber.isNotEmpty()
    }

    internal fun fetchToken(cardName: String, cardNumber: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val metaInfo = ZIMFacade.getMetaInfos(App.context)

            // The request runs on IO. onCompletion dismisses the loading dialog on success, error
            // or cancellation alike. Errors go to postErrorState, and each token that is emitted
            // opens the SDK face check with a callback that holds the token and both card fields.
            UserApi.faceVerifyPreflightByCard(cardName, cardNumber, metaInfo)
                .flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .catchApiErrorWith { postErrorState(it) }
                .collect { token ->
                    ZIMFacadeBuilder.create(App.context).verify(
                        token, false, null,
                        IdCardVerifyCallback(this@AccountFaceVerify2IDCardFragment, token, cardName, cardNumber)
                    )
                }
        }
    }

    /**
     * Runs in the view's lifecycle scope, so it needs the fragment's view to still exist when it
     * is called.
     */
    internal fun processResponse(certifyId: String, cardName: String, cardNumber: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            UserApi.faceVerificationResult(certifyId)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { postCancelState(it) }
                .collect {
                    // The activity result is set before the Success state is posted, and both
                    // happen only after the backend confirms the certifyId.
                    requireActivity().setResult(Activity.RESULT_OK)
                    viewModel.updateState(AccountFaceVerify2ViewModel.State2.Success(AccountFaceVerify2ViewModel.formatIdentity(cardName, cardNumber)))
                    // Starts a profile refresh after a confirmed verification.
                    WorkerManager.execute(UpdateLoginProfileWorker())
                }
        }
    }

    /**
     * Unlike postCancelState, this leaves the activity result as it is.
     */
    internal fun postErrorState(errorMessage: String) {
        viewModel.updateState(AccountFaceVerify2ViewModel.State2.Error(errorMessage))
    }

    internal fun postCancelState(message: String) {
        // Marks the activity result as cancelled, then posts the same Error state that
        // postErrorState would.
        requireActivity().setResult(Activity.RESULT_CANCELED)
        viewModel.updateState(AccountFaceVerify2ViewModel.State2.Error(message))
    }
}
