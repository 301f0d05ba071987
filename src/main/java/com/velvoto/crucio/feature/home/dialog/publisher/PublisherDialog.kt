/*
 * Shows a full-screen dialog of entry points for creating content, with no dimming behind it.
 * onDialogCreated stretches the window to match its parent, draws it edge to edge and colors the
 * system-bar icons by dark mode. onViewCreated paints the background, fetches the host's
 * HomeViewModel and gives each entry its own PublisherDialogClickListener. Build it through
 * newInstance, because onViewCreated reads a flag from required arguments.
 */
package com.velvoto.crucio.feature.home.dialog.publisher

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogPublisherBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeViewModel
import unnamed.DimenUtils
import unnamed.GradientBackgroundDrawable
import unnamed.InsetsPaddingApplier
import unnamed.MapProvider
import unnamed.PublisherDialogClickListener
import analytics.ScreenTracked
import unnamed.setInsetsListener
import app.util2.viewBinding

@ScreenTracked(screenName = "PublisherDialog")
class PublisherDialog : BaseDialogFragment(R.layout.dialog_publisher), MapProvider {
    val binding by viewBinding(DialogPublisherBinding::bind)
    /**
     * Stays null when the host activity is not a HomeContainerActivity; otherwise it is the
     * activity-scoped instance that the host shares.
     */
    @JvmField
    var homeViewModel: HomeViewModel? = null
    private val lazyParams by lazy { mapOf<String, String>() }
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started. A RESULT_OK from the launched screen dismisses the dialog. The entries'
     * listener opens the landing screen through it when signed out.
     */
    @JvmField
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            dismiss()
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            // A dim amount of zero leaves the content behind the dialog undarkened.
            dimAmount = 0f
        }.build()
    }

    override fun onDialogCreated(dialog: Dialog) {
        // Without a window, none of the layout or system-bar setup runs.
        val window = dialog.window ?: return
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        WindowCompat.enableEdgeToEdge(window)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // In dark mode, lightStyle is false, so the bars get light icons over the dark background;
        // in light mode, it is true and they get dark icons.
        val lightStyle = !DimenUtils.isDarkMode(resources)
        insetsController.isAppearanceLightStatusBars = lightStyle
        insetsController.isAppearanceLightNavigationBars = lightStyle
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating_fade
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isDarkMode = DimenUtils.isDarkMode(resources)

        binding.root.background = GradientBackgroundDrawable(isDarkMode)

        val activity = requireActivity()
        if (activity is HomeContainerActivity) {
            homeViewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        }

        // The bottom system-bar inset becomes the root's bottom padding.
        binding.root.setInsetsListener(InsetsPaddingApplier(this, 15))

        // requireArguments throws if the dialog was built without arguments; a missing key reads
        // as false.
        val showMoment = requireArguments().getBoolean("bundle_show_moment")

        // Each view gets its own listener instance, tagged with a distinct index from 0 to 4.
        binding.closeView.setOnClickListener(PublisherDialogClickListener(this, 0))

        binding.createUgcLayout.setOnClickListener(PublisherDialogClickListener(this, 1))

        binding.createSugcLayout.setOnClickListener(PublisherDialogClickListener(this, 2))

        binding.createMomentLayout.visibility = if (showMoment) View.VISIBLE else View.GONE
        binding.createMomentLayout.setOnClickListener(PublisherDialogClickListener(this, 3))

        // The AIGC entry follows the same flag as the moment entry, so false hides both, and GONE
        // frees their space.
        binding.createAigcLayout.visibility = if (showMoment) View.VISIBLE else View.GONE
        binding.createAigcLayout.setOnClickListener(PublisherDialogClickListener(this, 4))
    }

    /**
     * Always the same empty map, created once on first call.
     */
    override fun getStatisticsParams(): Map<*, *> {
        return lazyParams
    }

    companion object {
        fun newInstance(showMoment: Boolean): PublisherDialog {
            return PublisherDialog().apply {
                arguments = bundleOf("bundle_show_moment" to showMoment)
            }
        }
    }
}
