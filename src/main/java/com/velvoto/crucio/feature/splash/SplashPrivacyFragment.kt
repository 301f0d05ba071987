package com.velvoto.crucio.feature.splash

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSplashPrivacyBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.PrivacyInflateListener

/**
 * 隐私协议确认页：先显示协议提示（privacyReadFirstView），拒绝后显示二次确认（privacySecondView）。
 * Agreeing on either saves the agreement version and tells SplashContainerActivity to enter the
 * splash with the SDKs prepared; declining again offers browse-only mode or closing the app.
 */
class SplashPrivacyFragment : BaseFragment(R.layout.fragment_splash_privacy) {
    val vm: Lazy<SplashContainerActivity.SplashViewModel> = activityViewModels()

    private var viewBinding: PrivacyBinding? = null

    /**
     * The color is read lazily because requireContext() throws before the fragment is attached.
     */
    val linkColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().getColor(R.color.authorAccent)
    }

    fun getBinding(): PrivacyBinding {
        return viewBinding ?: error("SplashPrivacyFragment view is not created")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSplashPrivacyBinding.bind(view)
        // Each stub binds its own texts and buttons when it is inflated.
        binding.appPrivacyAlertStub.setOnInflateListener(PrivacyInflateListener(this, 0.toByte()))
        binding.appPrivacyDeniedStub.setOnInflateListener(PrivacyInflateListener(this, 1.toByte()))
        val firstView = binding.appPrivacyAlertStub.inflate()
        val secondView = binding.appPrivacyDeniedStub.inflate()
        secondView.visibility = View.GONE
        viewBinding = PrivacyBinding(firstView, secondView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * The two inflated prompts of this page.
     */
    class PrivacyBinding(
        @JvmField val privacyReadFirstView: View,
        @JvmField val privacySecondView: View
    )
}
