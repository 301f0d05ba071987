/*
 * Shows a settings screen whose status text, tip visibility and button label all depend on
 * AuthStore.hasProfileName(), read once when the view is created. The tips text carries a link
 * that opens the privacy-for-minors page in a web view. The done button leads to
 * GreenModePasswordActivity. Signed-out users first go through LandingActivity via resultLauncher,
 * and continue only if that returns RESULT_OK. setupWindow runs before the listeners so that
 * edge-to-edge insets pad the toolbar area and lift the button above the navigation bar.
 */
package com.velvoto.crucio.ui.greenmode

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

import app.network.ApiUrls
import unnamed.FragmentLauncher
import density.DensityUtils
import unnamed.DimenUtils as ThemeUtils
import app.util2.applyEdgeToEdge
import app.util2.viewBinding

import com.google.android.material.color.MaterialColors
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentGreenModeBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.web.WebViewActivity

import kotlin.math.max

import unnamed.LinkSpan as ClickableLinkSpan
import com.velvoto.crucio.feature.greenmode.GreenModePasswordActivity
import unnamed.setWindowInsetsListener

class GreenModeFragment : BaseFragment(R.layout.fragment_green_mode) {
    private val binding: FragmentGreenModeBinding by viewBinding(FragmentGreenModeBinding::bind)
    /**
     * Registered as a property initializer because the Activity Result API must be registered
     * before the fragment is created. Any result other than RESULT_OK, such as backing out of
     * login, leaves the user on this screen.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        GreenModePasswordActivity.startActivity(requireActivity())
    }

    private fun setupWindow() {
        // Light status and navigation bar icons are requested only outside night mode, so the
        // icons stay readable on the background.
        requireActivity().window.applyEdgeToEdge(isAppearanceLightBars = !ThemeUtils.isNightMode(resources))
        binding.root.setWindowInsetsListener { _, insets ->
            binding.root.updatePadding(top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top)
            binding.doneView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Keeps at least getDp(40) of margin and grows when the navigation bar is taller.
                // For example, with getDp(40)=120 and getDp(10)=30, a bottom inset of 0 gives 120
                // and an inset of 126 gives 156.
                bottomMargin = max(DensityUtils.getDp(40), insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + DensityUtils.getDp(10))
            }
            // Passes the same insets to the shared helper after the local padding and margin are
            // applied.
            FragmentInsetsHelper.applyWindowInsets(this@GreenModeFragment, insets)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow()
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Read only here, so the labels do not change if the state changes while the screen stays
        // open.
        val isSetPassword = AuthStore.getInstance().hasProfileName()
        binding.statusView.run {
            text = if (isSetPassword) App.getContext().getString(R.string.green_mode_text_1) else App.getContext().getString(R.string.green_mode_text_2)
            isActivated = isSetPassword
        }

        binding.tipsView.run {
            isGone = isSetPassword
            highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the clickable span gets no touch events, and the
            // transparent highlight hides the press tint.
            movementMethod = LinkMovementMethod.getInstance()

            val mainTips = getString(R.string.green_mode_tips)

            // The link covers the tips text from index 10 to its end.
            text = SpannableString(mainTips).apply {
                setSpan(object : ClickableLinkSpan(MaterialColors.getColor(context, R.attr.colorAccent, Color.BLACK), false) {
                    override fun onLinkClick(widget: View) {
                        WebViewActivity.startWebView(requireActivity(), ApiUrls.getPrivacyForMinorsUrl(), false)
                    }
                }, 10, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.doneView.text = if (isSetPassword) App.getContext().getString(R.string.green_mode_text_5) else App.getContext().getString(R.string.green_mode_text_6)
        binding.doneView.setOnClickListener {
            // Logged-in users skip the landing flow and open the password screen directly.
            if (!AuthStore.getInstance().isLoggedIn()) {
                resultLauncher.launch(LandingActivity.createIntent(requireContext()))
            } else {
                GreenModePasswordActivity.startActivity(requireActivity())
            }
        }
    }

    companion object {
        /**
         * Opens this fragment by class name through FragmentLauncher with the default BaseActivity
         * arguments.
         */
        fun start(activity: Activity) {
            FragmentLauncher.launchFragment(activity, GreenModeFragment::class.java.name, BaseActivity.createArgs(), null)
        }
    }
}
