/*
 * Runs the captcha step of the mobile-number account flow. When the view is created it requests an
 * SMS captcha for the number in the host activity's params, using the login endpoint for
 * bundleType 0 and the bind endpoint otherwise. If the response carries captcha data, an
 * image-captcha dialog is shown instead of starting the countdown. Otherwise a 60-second countdown
 * keeps the resend button disabled. The view model is shared at activity scope: this fragment
 * emits nextStepEvent to it and collects its resultEvent.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentAccountMobileCaptchaBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips as MessagePopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.TimerFlows
import app.lifecycle.collectWithLifecycle
import app.lifecycle.launchWhenStarted
import unnamed.CaptchaTextWatcher
import unnamed.EventObserver
import unnamed.IntentBundleParams
import unnamed.WindowInsetsDispatcher
import unnamed.createViewBinding
import unnamed.requestFocusSafely
import unnamed.setInsetsListener
import unnamed.showIfAbsent

open class AccountMobileCaptchaFragment : BaseFragment(R.layout.fragment_account_mobile_captcha) {
    val binding: FragmentAccountMobileCaptchaBinding by createViewBinding(FragmentAccountMobileCaptchaBinding::bind)
    val viewModel: AccountMobileViewModel by activityViewModels()
    lateinit var repository: IntentBundleParams
    private var isCounting = false
    private var countDownJob: Job? = null
    private var requestJob: Job? = null

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before getTitleText and requestCaptcha, which both read the lateinit
        // repository. The cast throws if the host activity is not an AccountMobileActivity.
        repository = (requireActivity() as AccountMobileActivity).repository
        binding.root.setInsetsListener(WindowInsetsDispatcher(this, 9))
        binding.titleView.text = getTitleText()
        binding.requestCaptchaView.setOnClickListener { requestCaptcha() }
        binding.nextStepView.setOnClickListener { onCodeComplete() }
        binding.editTextView.addTextChangedListener(CaptchaTextWatcher(this))
        binding.cancelView.setOnClickListener { requireActivity().finish() }

        // The next-step button starts enabled only if the trimmed input is non-empty. Null text
        // counts as empty.
        val text = binding.editTextView.text
        val value = if (text == null) "" else text.trim().toString()
        binding.nextStepView.isEnabled = value.isNotEmpty()

        // A captcha is requested every time the view is created, before the user taps anything.
        requestCaptcha()

        viewModel.resultEvent.collectWithLifecycle(viewLifecycleOwner, EventObserver(this))
    }

    /**
     * Any bundleType other than 0, 1 or 2 gives an empty title. Subclasses may override the whole
     * mapping.
     */
    open fun getTitleText(): String {
        // 0: login, 1: bind, 2: rebind
        return when (repository.bundleType) {
            0 -> {
                App.context.getString(R.string.login_phone_captcha)
            }

            1 -> {
                App.context.getString(R.string.bind_mobile_number_title)
            }

            2 -> {
                App.context.getString(R.string.account_rebind_mobile_title)
            }

            else -> ""
        }
    }

    open fun onCodeComplete() {
        // The emit runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.nextStepEvent.emit(Unit)
        }
    }

    private fun requestCaptcha() {
        // With no number stored, nothing is requested and no countdown starts.
        val mobile = repository.primaryValue ?: return
        // The previous request is cancelled so repeated taps never leave two responses racing to
        // update the UI.
        requestJob?.cancel()
        requestJob = viewLifecycleOwner.lifecycle.launchWhenStarted {
            val flow = if (repository.bundleType == 0) {
                UserApi.loginMobileCaptcha(mobile, null)
            } else {
                UserApi.bindMobileCaptcha(mobile, null)
            }
            // The request runs on the IO dispatcher. API errors are shown as a popup message over
            // this screen, and nothing reaches collect.
            flow.flowOn(Dispatchers.IO).catchApiErrorWith { message: String ->
                MessagePopup.make(requireContext(), binding.root, message).show()
            }
                .collect {
                    val captchaBean = it.data
                    // Null data means no image captcha is needed, so the countdown starts and the
                    // input gets focus.
                    if (captchaBean == null) {
                        startCaptchaCountDown()
                        binding.editTextView.requestFocusSafely(requireActivity().window)
                    } else {
                        try {
                            // The dialog type mirrors the endpoint choice: 0 for login, 1 for
                            // bind.
                            val fragment = captchaBean.imageCaptchaPath.let { imagePath ->
                                if (repository.bundleType == 0) {
                                    ImageCaptchaRequestDialog.newInstance(0, mobile, imagePath)
                                } else {
                                    ImageCaptchaRequestDialog.newInstance(1, mobile, imagePath)
                                }
                            }
                            fragment.showIfAbsent(ImageCaptchaRequestDialog::class.java, parentFragmentManager)
                        } catch (_: Exception) {
                        }
                    }
                }
        }
    }

    /**
     * Shows the number in the subtitle and disables the resend button. Any earlier countdown is
     * cancelled, so calling this twice restarts from 60 rather than running two timers.
     */
    fun startCaptchaCountDown() {
        binding.subtitleView.text = App.context.getString(R.string.account_request_captcha_subtitle, repository.primaryValue)
        binding.requestCaptchaView.isEnabled = false
        isCounting = true
        countDownJob?.cancel()
        countDownJob = viewLifecycleOwner.lifecycle.launchWhenStarted {
            TimerFlows.countDown(60L)
                .flowOn(Dispatchers.IO).catch {
                    isCounting = false
                    binding.requestCaptchaView.isEnabled = !isCounting
                    binding.requestCaptchaView.setText(R.string.bind_captcha_fetch)
                }.collect {
                    // A value of 0 ends the countdown and restores the fetch label. A value such
                    // as 42 is formatted into the button text instead.
                    if (it == 0L) {
                        isCounting = false
                        binding.requestCaptchaView.isEnabled = !isCounting
                        binding.requestCaptchaView.setText(R.string.bind_captcha_fetch)
                    } else {
                        binding.requestCaptchaView.text = App.context.getString(R.string.account_request_captcha_text_format, it)
                        // isCounting is still true here, so this keeps the button disabled while
                        // ticking.
                        binding.requestCaptchaView.isEnabled = !isCounting
                    }
                }
        }
    }

}
