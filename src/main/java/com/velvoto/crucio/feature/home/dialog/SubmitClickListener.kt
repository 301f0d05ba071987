/*
 * Sends the era picked on the wheel to the profile API and closes the dialog when the request
 * succeeds. A click maps the snapped row into the era list the dialog displays, then runs the
 * request in the dialog's view lifecycle scope. A loading dialog covers the request, and errors
 * are shown as a toast.
 */
package com.velvoto.crucio.feature.home.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.JsonObjectBuilder2 as JsonBody
import unnamed.ToastUtils
import unnamed.UserEraBean

class SubmitClickListener(private val layoutManager: WheelPickerLayoutManager, private val dialog: HomeUserEraDialog, private val eras: List<UserEraBean>) : View.OnClickListener {
    override fun onClick(v: View) {
        // When the layout manager reports no snap position, the click is ignored.
        val position = layoutManager.snapPosition ?: return

        // The row index is valid here because the dialog fills the adapter from these eras' names
        // in the same order.
        val era = eras[position]

        // Tied to the view lifecycle, so the request is cancelled if the dialog's view is
        // destroyed.
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            val jsonBody = JsonBody().apply {
                putString("era", era.value)
            }

            // onCompletion runs on success, error or cancellation, so the loading dialog is always
            // removed; collect runs only on an emitted result, so the dialog closes only on
            // success.
            ProfileApi.updateAnyPersonalInfo(jsonBody)
                .flowOn(Dispatchers.IO)
                .onStart {
                    LoadingDialogFragment.newInstance(true).show(dialog.parentFragmentManager)
                }
                .onCompletion {
                    LoadingDialogFragment.dismiss(dialog.parentFragmentManager)
                }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    dialog.dismissAllowingStateLoss()
                }
        }
    }
}
