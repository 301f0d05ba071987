/*
 * Collects a phone number, stores it on the host activity's shared params object and asks the
 * activity-scoped view model for a captcha. The submit button is enabled only while the trimmed
 * input is non-empty, and a text watcher keeps it in step. The title and hint are picked from the
 * params' bundleType, and subclasses can override them. onViewCreated must assign repository
 * before the title or hint is read.
 */
package com.velvoto.crucio.ui.setting.account.mobile

import android.os.Bundle
import unnamed.IntentBundleParams
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAccountMobileInputBinding
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.view.widget.popup.ToastManager
import kotlinx.coroutines.launch
import app.util2.applyEdgeToEdge
import app.util2.viewBinding
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileViewModel
import unnamed.isDarkMode
import unnamed.setWindowInsetsListener

/**
 * 输入手机号
 */
open class AccountMobileInputFragment : BaseFragment(R.layout.fragment_account_mobile_input) {
    private val binding by viewBinding(FragmentAccountMobileInputBinding::bind)
    protected val viewModel: AccountMobileViewModel by activityViewModels()
    /**
     * Set in onViewCreated from the host activity, so reading it any earlier throws. The cast
     * there requires the host to be AccountMobileActivity.
     */
    private lateinit var repository: IntentBundleParams

    private fun applyWindowInsets() {
        val window = requireActivity().window
        // Light bar icons are requested only outside dark mode, so the icons contrast with the
        // background.
        window.applyEdgeToEdge(isAppearanceLightBars = !isDarkMode(resources)) // 取反
        binding.root.setWindowInsetsListener { _, windowInsetsCompat ->
            applyTopInset(windowInsetsCompat)
        }
    }

    private fun applyTopInset(windowInsetsCompat: WindowInsetsCompat) {
        // Ignoring visibility keeps the margin the same even while the status bar is hidden.
        val systemBars = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())

        // This cast requires the cancel button's parent to use margin layout params. Assigning the
        // params back triggers a relayout.
        val params = binding.cancel.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = systemBars.top
        binding.cancel.layoutParams = params
    }

    private fun onNextClick(view: View) {
        // Surrounding whitespace is dropped, so " 138 " is stored as "138", and input made only of
        // spaces counts as empty.
        val account = binding.phoneInput.text?.trim()?.toString().orEmpty()
        if (account.isEmpty()) {
            ToastManager.createFromRes(requireContext(), binding.root, R.string.account_mobile_input_bind_hint).show()
        } else {
            // Written before the captcha request so the next step can read the number from the
            // shared params.
            repository.primaryValue = account
            showCaptcha()
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun updateNextButton(editValue: Editable?) {
        // Uses the same trim rule as onNextClick, so the button's enabled state matches the click
        // check.
        val inputValue = editValue?.trim()?.toString().orEmpty()
        val enable = inputValue.isNotEmpty()
        binding.submitButton.isEnabled = enable
    }

    open fun getHintText(): String {
        // Types 0 and 1 share the bind hint. Any other type gives an empty hint.
        return when (repository.bundleType) {
            0,
            1 -> App.getContext().getString(R.string.account_mobile_input_bind_hint)

            2 -> App.getContext().getString(R.string.account_mobile_input_forget_password_hint)
            else -> ""
        }
    }

    open fun getTitleText(): String {
        return when (repository.bundleType) {
            0 -> App.getContext().getString(R.string.account_mobile_login_title)
            1 -> App.getContext().getString(R.string.account_mobile_input_bind_title)
            2 -> App.getContext().getString(R.string.account_mobile_titile)
            else -> ""
        }
    }

    open fun showCaptcha() {
        // Runs in the view's lifecycle scope, so it is cancelled with the view. The shared view
        // model passes the request on to whatever collects captchaRequest.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.captchaRequest.emit(Unit)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before getTitleText and getHintText, which both read repository.
        repository = (requireActivity() as AccountMobileActivity).repository
        applyWindowInsets()
        // The title text is shown in the errorText view.
        binding.errorText.text = getTitleText()

        binding.phoneInput.apply {
            requestFocus()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    updateNextButton(s)
                }
            })
            hint = getHintText()
        }

        binding.submitButton.setOnClickListener(this::onNextClick)
        binding.cancel.setOnClickListener(this::onBackClick)
        // The watcher fires only on changes, so this sets the starting state for empty or restored
        // text.
        updateNextButton(binding.phoneInput.text)
    }
}
