package com.velvoto.crucio.ui.others

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.theme.dialog.AppAlertDialog
import li.etc.skyqrscanner.SkyQRScannerActivity

class QRScannerLandingActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, QRScannerLandingActivity::class.java))
        }
    }

    /**
     * A decoded value is routed and the activity closes. Without one it also closes, first showing
     * a dialog when the camera permission was missing.
     */
    private val resultLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(ScanContract()) { result ->
        val content = result.contents
        if (content != null) {
            handleScanValue(content)
            finish()
        } else {
            val originalIntent = result.originalIntent
            if (originalIntent != null && originalIntent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                AppAlertDialog.AlertBuilder(this)
                    .setTitle(R.string.qr_code_scanner_title)
                    .setMessage(R.string.qr_code_missing_scanner_message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        finish()
                    }
                    .show()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity has no UI of its own; the scanner starts straight away.
        resultLauncher.launch(ScanOptions().apply {
            setCaptureActivity(SkyQRScannerActivity::class.java)
            // Only QR codes are decoded; other barcode formats are ignored.
            setDesiredBarcodeFormats(listOf("QR_CODE"))
            // Written as R8's letters j(true) and g(true), which the served jar lacks (the call threw). Of its Boolean
            // setters, torch and barcode-image fit no code here (the scanner has no torch control, no one reads an
            // image path); orientation lock and beep are left, both true by default, so either order scans the same.
            setOrientationLocked(true)
            setPrompt("请将二维码置于取景框内扫描")
            setBeepEnabled(true)
        })
    }

    private fun handleScanValue(value: String) {
        // A null parse, a missing scheme or an unsupported scheme all end in the toast quoting the
        // raw scanned value.
        runCatching {
            val uri = Uri.parse(value) ?: throw Exception()
            when (uri.scheme ?: throw Exception()) {
                "crucio" -> {
                    // crucio:// 开头的偏好 app 的跳转，付给 DeepLinkRouter 去分发
                    DeepLinkRouter.route(this, uri)
                }

                "http", "https" -> {
                    WebViewActivity.startActivity(this, uri.toString(), false)
                }

                else -> {
                    throw Exception()
                }
            }
        }.onFailure {
            Toast.makeText(this, "不支持 $value", Toast.LENGTH_SHORT).show()
        }
    }
}
