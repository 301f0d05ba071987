/*
 * Shows the green mode screen, whose state label, policy line and action button all follow
 * AuthStore's hasProfileName flag, read once when the view is created. The policy line is a span
 * in which only the bracketed part is clickable, and it is hidden when the flag is set. Clicks and
 * activity results are routed to dispatcher objects built from this fragment and an integer code.
 * The companion's start opens the screen through FragmentLauncher with default arguments.
 */
package com.velvoto.crucio.feature.greenmode

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentGreenModeBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.theme.R as ThemeR
import unnamed.FragmentClickListener
import unnamed.FragmentLauncher
import unnamed.InsetsApplier
import unnamed.ListenerDispatcher
import unnamed.PolicyLinkSpan
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

class GreenModeFragment : BaseFragment(R.layout.fragment_green_mode) {
    val binding: FragmentGreenModeBinding by createViewBinding(FragmentGreenModeBinding::bind)
    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the fragment is created; results go to a ListenerDispatcher built with code 10.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST") (ListenerDispatcher(this, 10) as ActivityResultCallback<ActivityResult>)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.root.setInsetsListener(InsetsApplier(this, 20))

        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 0))

        // Read once per view creation, so the texts below show the flag's value at that moment.
        val isOpened = AuthStore.getInstance().hasProfileName
        binding.stateView.apply {
            text = App.getContext().getString(if (isOpened) R.string.green_mode_state_open else R.string.green_mode_state_close)
            isActivated = isOpened
        }

        binding.privacyView.apply {
            // The policy line appears only while isOpened is false.
            visibility = if (isOpened) View.GONE else View.VISIBLE
            highlightColor = Color.TRANSPARENT
            // LinkMovementMethod lets the clickable span receive taps, and the transparent
            // highlight above keeps the tapped text from being tinted.
            movementMethod = LinkMovementMethod.getInstance()

            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append("在您使用之前，请阅读")

            val span = PolicyLinkSpan(this@GreenModeFragment, ContextCompat.getColor(requireContext(), ThemeR.color.accent1))
            // start and end are the builder's length before and after the append, so the span
            // covers only the second string; a 10-character prefix followed by 10 more characters
            // gives the range 10 to 20.
            val start = spannableStringBuilder.length
            spannableStringBuilder.append("《未成年人保护规则》")
            val end = spannableStringBuilder.length
            spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text = SpannedString(spannableStringBuilder)
        }

        binding.doneView.apply {
            text = if (isOpened) App.getContext().getString(R.string.green_mode_close) else App.getContext().getString(R.string.green_mode_open)
            setOnClickListener(FragmentClickListener(this@GreenModeFragment, 1))
        }
    }

    companion object {
        fun start(context: Context) {
            FragmentLauncher.startFragment(
                context,
                GreenModeFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                null
            )
        }
    }
}
