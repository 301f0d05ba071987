package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment
import com.velvoto.crucio.feature.notify.moment.RemoveMomentListener
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * The moment-notice page's item menu (the actions CommonLikePanel.buildActions made for a row),
 * after the base launcher has seen each event: delete asks first and then removes the moment
 * (RemoveMomentListener -> the fragment's deleteMoment), report opens the report dialog.
 */
class MomentActionCallback(val fragment: NotifyMomentPageFragment) : DialogLauncher() {
    override fun handleEvent(event: Any) {
        super.handleEvent(event)
        when (event) {
            is DeleteAction -> {
                val builder = AppAlertDialog.AlertBuilder(fragment.requireContext())
                builder.setMessageRes(R.string.moment_remove_dialog_message)
                builder.setPositiveButton(R.string.delete, RemoveMomentListener(fragment, event.uuid))
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
            }

            is ShowCommonReportDialogEvent -> showReportDialogWithDefaults(event, fragment.parentFragmentManager)
        }
    }
}
