/*
 * Hides the shared loading dialog through the card dialog's parent fragment manager.
 */
package com.velvoto.crucio.live.ui.dialog

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

private fun LiveUserCardDialog.dismissLoadingDialog() {
    LoadingDialogFragment.dismissDialog(parentFragmentManager)
}
