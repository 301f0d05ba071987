package com.velvoto.crucio.feature.setting.faceverify2

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.permission.CameraPermissionDialog
import com.velvoto.theme.button.AppStyleButton

// actionType 0 handles the verify button click, the others forward a message string
class IdCardFragmentClickHandler(
    private val fragment: AccountFaceVerify2IDCardFragment,
    private val actionType: Byte,
) : (Any?) -> Unit {
    /**
     * value is cast unchecked: an AppStyleButton for action 0 and a String otherwise, so a wrong
     * type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (actionType) {
            0.toByte() -> {
                val b = value as AppStyleButton
                // Without camera permission only the permission dialog is shown; the user must tap
                // again after granting.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.CAMERA,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    CameraPermissionDialog.show(fragment)
                    return
                }
                // Both fields are trimmed, so whitespace-only input counts as empty and the click
                // silently does nothing.
                val name = fragment.binding.nameEditText.text?.trim()?.toString() ?: ""
                val idNumber = fragment.binding.idNumberEditText.text?.trim()?.toString() ?: ""
                if (name.isEmpty() || idNumber.isEmpty()) {
                    return
                }
                // The loading dialog is shown before launching; the fragment's token request
                // dismisses it when it completes.
                LoadingDialogFragment.create().show(fragment.parentFragmentManager)
                // fetchToken launches in the view lifecycle scope, so the request is cancelled if
                // the view is destroyed.
                fragment.fetchToken(name, idNumber)
            }

            1.toByte() -> fragment.postErrorState(value as String)
            else -> fragment.postCancelState(value as String)
        }
    }
}
