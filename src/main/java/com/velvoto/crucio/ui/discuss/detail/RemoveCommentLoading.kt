/*
 * Opens the loading dialog on the activity's fragment manager; this throws if the fragment is
 * detached.
 */
package com.velvoto.crucio.ui.discuss.detail

import com.velvoto.crucio.view.dialog.LoadingDialogFragment

internal fun showRemoveCommentLoading(fragment: DiscussDetailPageFragment) {
    LoadingDialogFragment.show(fragment.requireActivity().supportFragmentManager)
}
