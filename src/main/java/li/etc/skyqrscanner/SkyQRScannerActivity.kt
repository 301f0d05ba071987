/*
 * Full-screen QR scanning screen built on the ZXing embedded library. onCreate inflates the
 * layout, makes the bars transparent, registers itself as torch listener and creates a
 * CaptureManager for the scanner view. It configures that manager from the launching intent and
 * saved state, then starts decoding. Every later lifecycle, permission-result and save-state
 * callback is forwarded to that manager after the superclass call. The manager therefore exists
 * only after onCreate, and the other overrides depend on that order.
 */
package li.etc.skyqrscanner

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.journeyapps.barcodescanner.CaptureManager
import li.etc.skyqrscanner.databinding.ActivityQrScannerBinding
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import unnamed.InsetsApplyFunction
import unnamed.SwitchClickListener
import unnamed.ViewUtils2
import li.etc.skycommons.view.ViewInsetsUtils
import unnamed.doOnApplyWindowInsets

@Suppress("PrivatePropertyName")
class SkyQRScannerActivity : AppCompatActivity(), DecoratedBarcodeView.TorchListener {
    /**
     * Inflated on first access, without locking, which relies on access from the main thread only.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityQrScannerBinding.inflate(layoutInflater) }
    lateinit var captureManager: CaptureManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        ViewInsetsUtils.doOnApplyWindowInsets(binding.rootView, InsetsApplyFunction(this, 24.toByte()))
        binding.cancelView.setOnClickListener(SwitchClickListener(this, 22.toByte()))

        // Set before the CaptureManager is created, so torch changes made through the scanner view
        // reach this activity.
        binding.scannerView.setTorchListener(this)
        captureManager = CaptureManager(this, binding.scannerView)
        // Applies the scan options carried by the launching intent and restores any state saved by
        // onSaveInstanceState below.
        captureManager.initializeFromIntent(intent, savedInstanceState)
        // With false, no dialog is shown when camera permission is missing.
        captureManager.setShowMissingCameraPermissionDialog(false, "")
        // Starts decoding right away. The camera itself follows the onResume and onPause
        // forwarding.
        captureManager.decode()
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // release the capture manager: mark destroyed, stop the timer, drop pending callbacks
        captureManager.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }

    /**
     * The scanner view sees each key first. Only keys it does not consume reach the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        binding.scannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)

    // The layout has no torch control, so a torch change has nothing to update.
    override fun onTorchOn() {
    }

    override fun onTorchOff() {
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
