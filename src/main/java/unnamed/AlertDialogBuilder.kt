package unnamed

import com.velvoto.theme.dialog.AppAlertDialog

/** The alert dialog builder the dialog helpers declare their builders as. */
typealias AlertDialogBuilder = AppAlertDialog.AlertBuilder
