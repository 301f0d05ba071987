/*
 * Shows a new loading dialog on the card dialog's parent fragment manager.
 */
package com.velvoto.crucio.live.ui.dialog

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

private fun LiveUserCardDialog.showLoadingDialog() {
    LoadingDialogFragment.newInstance()
        .showDialog(parentFragmentManager)
}
