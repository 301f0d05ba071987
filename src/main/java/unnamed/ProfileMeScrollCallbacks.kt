/*
 * Reacts to the profile page's scrolling and to the result of a launched activity. Scrolling
 * shifts the header up by the scroll offset and fades the solid and floating toolbar layers using
 * the toolbar binder's calculator. A successful result tagged redirect_object carries JSON that is
 * decoded into button info. Its action is routed as a deep link, or it is handed to an alert
 * dialog when an alert is present.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder
import com.velvoto.crucio.ui.dialog.AnnouncementAlertDialog
import kotlinx.serialization.decodeFromString

/**
 * 滚动状态
 */
class ProfileMeScrollCallbacks(private val fragment: ProfileMeFragment) : NestedScrollView.OnScrollChangeListener, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Both checks must pass; any other result code or bundle type is ignored.
        if (result.resultCode == Activity.RESULT_OK && result.data?.getStringExtra("bundle_type") == "redirect_object") {
            val redirectJson = result.data?.getStringExtra("bundle_object")
            if (!redirectJson.isNullOrEmpty()) {
                val string = redirectJson
                val selfSpecialButtonInfo = JsonHolder.json.decodeFromString<SelfSpecialButtonInfo>(string)
                val alert = selfSpecialButtonInfo.alert
                val action = selfSpecialButtonInfo.action
                if (alert == null) {
                    DeepLinkRouter.route(fragment.requireContext(), Uri.parse(action))
                } else {
                    AnnouncementAlertDialog.showActionOnly(fragment.requireActivity(), alert, action)
                }
            }
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Skips every update unless the fragment reports a view lifecycle, because the binding is
        // read below.
        if (fragment.hasViewLifecycle()) {
            fragment.binding.headerView.translationY = -1f * scrollY
            // handles translucent header.
            val toolbarBinder: ProfileMeToolbarBinder = fragment.toolbarBinder
            val scrollCalculator = toolbarBinder.scrollCalculator
            toolbarBinder.binding?.let { toolbarBinding: IncludeSelfToolbar2Binding ->
                toolbarBinding.toolbarSolidLayout.alpha = scrollCalculator.getHeaderProgress(scrollY)
                // The floating layer fades out as its progress grows; for example, a
                // transparent-header progress of 0.25 gives the floating layer an alpha of 0.75.
                toolbarBinding.toolbarFloatingLayout.alpha = 1 - scrollCalculator.getTransparentHeaderProgress(scrollY)
            }
        }
    }
}
