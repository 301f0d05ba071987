/*
 * Routes one callback value by actionType. Type 0 treats the value as the verify button: without
 * camera permission it shows the permission dialog and stops. With permission it shows a loading
 * dialog and starts the token fetch. Type 1 passes a String to
 * FetchTokenCoroutine.onTokenVerified, and any other type passes it to
 * ProcessResponseCoroutine.onVerifyFailed.
 */
package com.velvoto.crucio.feature.setting.faceverify2

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.permission.CameraPermissionDialog
import com.velvoto.theme.button.AppStyleButton
import kotlinx.coroutines.launch

// actionType 0 handles the verify button click, the others forward a message string
class StandaloneFragmentClickHandler(
    private val fragment: AccountFaceVerify2StandaloneFragment,
    private val actionType: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionType) {
            0.toByte() -> {
                val b = value as AppStyleButton
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.CAMERA,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    CameraPermissionDialog.show(fragment)
                    return
                }
                LoadingDialogFragment.create().show(fragment.parentFragmentManager)
                // Launched in the view lifecycle scope, so the fetch is cancelled if the fragment
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = FetchTokenCoroutine(fragment),
                )
            }

            // The value must be a String here; any other type throws ClassCastException.
            1.toByte() -> FetchTokenCoroutine.onTokenVerified(fragment, value as String)
            else -> ProcessResponseCoroutine.onVerifyFailed(fragment, value as String)
        }
    }
}
