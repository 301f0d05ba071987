/*
 * Shows a full-screen, undimmed dialog over SelfFragment that fills a flexbox with one
 * UgcButtonView per button info from that fragment's repository, and opens two fixed web links.
 * onViewCreated needs the parent to be a SelfFragment with a repository; otherwise the dialog
 * dismisses itself before binding anything. updateButtons first matches the number of button views
 * to the info list, then binds each view by index and starts a drop-in animation on the icons, the
 * arrow and the barrier. bindCloseView keeps the close button clear of the navigation bar and
 * dismisses the dialog on click.
 */
package com.velvoto.crucio.ui.profile.dialog

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogSelfUgcBinding
import com.velvoto.crucio.instances.UrlOpenUtils
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.profile.detail.self.SelfFragment
import com.velvoto.crucio.feature.web.WebViewActivity
import density.DensityUtils
import unnamed.DimenUtils as ThemeUtils
import common.WindowStyleUtils
import common.viewBinding
import unnamed.DimenUtils
import li.etc.skycommons.view.ViewInsetsUtils
import model.SpecialMineButtonInfo
import widget.UgcButtonView
import app.dto.AppConfig
import unnamed.GradientBackgroundDrawable

class SelfUgcDialog : BaseDialogFragment(R.layout.dialog_self_ugc) {
    private val binding by viewBinding(DialogSelfUgcBinding::bind)
    /**
     * Fixed height of every added button; its width wraps its content.
     */
    private val buttonHeight = DensityUtils.dpToPx(112)
    /**
     * Distance in pixels that each animated view starts above its resting place.
     */
    private val buttonOffsetY = DensityUtils.dpToPx(56).toFloat()

    override fun getTheme(): Int = R.style.AppTheme_Mine

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .setDimAmount(0f)
            .build()
    }

    /**
     * Stretches the window to full screen and uses light system bar icons only outside dark mode.
     */
    override fun setupWindow(dialog: Dialog, savedInstanceState: Bundle?) {
        super.setupWindow(dialog, savedInstanceState)
        val window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        WindowStyleUtils.setSystemBarStyle(
            window,
            lightIconsBars = !ThemeUtils.isDarkMode(resources)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The repository comes from the parent fragment, so this dialog must be shown as a child
        // of SelfFragment.
        val repository = (requireParentFragment() as? SelfFragment)?.repository
        if (repository == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.root.background = GradientBackgroundDrawable(ThemeUtils.isDarkMode(resources))
        binding.itemPrimaryLink.setOnClickListener {
            WebViewActivity.startActivity(requireActivity(), AppConfig.primaryLinkUrl(), true)
        }
        binding.itemSecondaryLink.setOnClickListener {
            WebViewActivity.startActivity(requireActivity(), AppConfig.secondaryLinkUrl(), true)
        }
        bindCloseView()
        updateButtons(repository.getButtonInfos())
    }

    private fun updateButtons(buttonInfoList: List<SpecialMineButtonInfo>?) {
        // A null list counts as zero, so every existing button view is removed below.
        val infoSize = buttonInfoList?.size ?: 0
        val views = binding.selfUgcButtonLayout.children.mapNotNull { view ->
            view as? UgcButtonView
        }.toList()
        val viewSize = views.size
        // Reuse existing button views, adding or removing only the difference
        if (viewSize < infoSize) {
            repeat((infoSize - viewSize)) {
                val layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, buttonHeight)
                layoutParams.a(0.4999f)
                binding.selfUgcButtonLayout.addView(UgcButtonView(binding.selfUgcButtonLayout.context), layoutParams)
            }
        } else if (viewSize > infoSize) {
            // Removes the surplus from the front of the child list, so the last infoSize views
            // remain; for example, 5 views and 3 infos removes the first two.
            views.take(viewSize - infoSize).forEach { view ->
                binding.selfUgcButtonLayout.removeView(view)
            }
        }

        // Read again after adding or removing, so the count now equals infoSize and elementAt(i)
        // finds a view for every index.
        val buttonViews = binding.selfUgcButtonLayout.children.mapNotNull { view ->
            view as? UgcButtonView
        }
        buttonInfoList?.forEachIndexed { i, buttonInfo ->
            val buttonView = buttonViews.elementAt(i)
            buttonView.bind(buttonInfo)
            buttonView.imageView.run {
                // Each icon starts lifted by the offset, waits 400 ms, then drops back to 0 over
                // 200 ms with an overshoot; the arrow and barrier below use the same timing, so
                // all of them move together.
                translationY = -buttonOffsetY
                animate()
                    .translationY(0f)
                    .setDuration(200)
                    .setInterpolator(OvershootInterpolator())
                    .setStartDelay(400)
                    .start()
            }
            buttonView.setOnClickListener {
                // Each listener captures its own buttonInfo, so a reused view opens the url for
                // its current index.
                UrlOpenUtils.open(requireActivity(), Uri.parse(buttonInfo.url))
            }
        }

        binding.textViewArrow.run {
            translationY = -buttonOffsetY
            animate()
                .translationY(0f)
                .setDuration(200)
                .setInterpolator(OvershootInterpolator())
                .setStartDelay(400)
                .start()
        }
        binding.barrier.run {
            translationY = -buttonOffsetY
            animate()
                .translationY(0f)
                .setDuration(200)
                .setInterpolator(OvershootInterpolator())
                .setStartDelay(400)
                .start()
        }
    }

    private fun bindCloseView() {
        val margin = DimenUtils.getDimensionPixelSize(App.context, R.dimen.base_margin_16)
        val navigationBarMargin = DimenUtils.getDimensionPixelSize(App.context, R.dimen.self_ugc_close_margin_bottom)
        binding.closeView.run {
            ViewInsetsUtils.doOnApplyWindowInsets(this) { v, i ->
                // Keep the close button above the navigation bar, but never below the base margin
                val shiftIme = maxOf(i.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + navigationBarMargin - margin, 0)
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = margin + shiftIme
                }
            }
            setOnClickListener {
                // Allows state loss so that the click still dismisses the dialog after its state
                // has been saved.
                dismissAllowingStateLoss()
            }
        }
    }
}
