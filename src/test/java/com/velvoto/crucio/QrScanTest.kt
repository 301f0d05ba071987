package com.velvoto.crucio

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.android.Intents
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.Size
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraManager
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import com.velvoto.crucio.ui.others.QRScannerLandingActivity
import com.velvoto.crucio.ui.permission.CameraPermissionDialog
import li.etc.skyqrscanner.CustomViewfinderView
import li.etc.skyqrscanner.SkyQRScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The settings page's "scan QR code" row asks for the camera first (CameraPermissionDialog, the system request):
 * denied, nothing opens; granted, the QR scanner opens with the landing screen's prompt over its viewfinder. The
 * device has no camera (Robolectric gives no camera and no frames), so the scanner shows the scanner library's camera
 * error, whose OK closes the scanner and its landing screen and brings the settings page back. Given a camera
 * (ShadowCamera, fed one preview frame that holds a QR code made with zxing's encoder), the scanner decodes the frame,
 * returns the text to the landing screen, and the landing screen opens the crucio:// link it holds: a user's profile.
 */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {

    @Test
    fun scannerOpensOnceTheCameraIsGrantedClosesWithoutACameraAndOpensTheLinkItScans() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        home.supportFragmentManager.find<ProfileMeFragment>().requireView()
            .findViewById<View>(R.id.floating_setting)!!.performClick()
        val settings = await<SettingFragment2>(run)
        val scanRow = home.getString(R.string.setting_main_scan_qr_code)

        // Denied in the system request: the permission screen closes and no scanner opens.
        clickText(settings.requireView(), scanRow)
        answerCameraRequest(run, granted = false)
        run.proceed(1.0)
        assertTrue(run.topActivity !is QRScannerLandingActivity && run.topActivity !is SkyQRScannerActivity)
        assertTrue(dialogs(settings.requireActivity().supportFragmentManager).none { it is CameraPermissionDialog })
        assertTrue(await<SettingFragment2>(run) === settings)

        // Granted: the landing screen starts the scanner, which shows its prompt over the project's viewfinder.
        val denied = shadowOf(settings.requireActivity()).lastRequestedPermission
        clickText(settings.requireView(), scanRow)
        answerCameraRequest(run, granted = true, after = denied)
        val scanner = awaitActivity<SkyQRScannerActivity>(run)
        assertEquals("请将二维码置于取景框内扫描", scanner.binding.scannerView.statusView.text.toString())
        assertTrue(scanner.binding.scannerView.viewFinder is CustomViewfinderView)

        // No camera on this device: the scanner library reports it; OK closes the scanner, then the landing screen.
        val error = awaitDialog(run)
        assertEquals(
            scanner.getString(R.string.zxing_msg_camera_framework_bug),
            shadowOf(error).message.toString()
        )
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(await<SettingFragment2>(run) === settings)
        assertTrue(scanner.isDestroyed)

        // With a back camera (Robolectric's ShadowCamera, which hands over the preview frames given to it), the row
        // opens the scanner again; its surface comes up and the camera previews. A frame holding a QR code of a
        // profile link is decoded: the scanner returns the text and the landing screen opens the link, 白露's profile.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) } // the scanner's beep, the one sound
        clickText(settings.requireView(), scanRow)
        val live = awaitActivity<SkyQRScannerActivity>(run)
        val barcodeView = live.binding.scannerView.barcodeView
        val camera = awaitValue(run) {
            val preview = (0 until barcodeView.childCount).map(barcodeView::getChildAt).filterIsInstance<TextureView>()
                .firstOrNull { it.width > 0 && it.surfaceTextureListener != null } ?: return@awaitValue null
            // As the system does once the view's layer is drawn: its surface texture becomes available at its size.
            if (preview.surfaceTexture == null) preview.setSurfaceTexture(SurfaceTexture(false))
            preview.surfaceTextureListener!!.onSurfaceTextureAvailable(preview.surfaceTexture!!, preview.width, preview.height)
            cameraOf(barcodeView.cameraInstance)?.takeIf { shadowOf(it).isPreviewing && barcodeView.previewFramingRect != null }
        }
        val frame = qrFrame("crucio://profile/u2", cameraManagerOf(barcodeView.cameraInstance)!!.naturalPreviewSize,
            barcodeView.previewFramingRect)
        val profile = awaitValue(run) {
            if (run.topActivity is SkyQRScannerActivity) shadowOf(camera).invokePreviewCallback(frame)
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.findOrNull<ProfileUserFragment>()
        }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(live).resultCode)
        assertEquals("crucio://profile/u2", shadowOf(live).resultIntent.getStringExtra(Intents.Scan.RESULT))
        assertTrue(live.isDestroyed && shadowOf(camera).isReleased)
        awaitValue(run) { profile.binding.headerMemberLayout.userNameView.text.toString().takeIf { it == "白露" } }
    }

    /** A camera preview frame (NV21, [size]) that is white but for a QR code of [text] filling [crop]. */
    private fun qrFrame(text: String, size: Size, crop: Rect): ByteArray {
        val side = minOf(crop.width(), crop.height())
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(size.width * size.height * 3 / 2) { 0xFF.toByte() }
        frame.fill(0x80.toByte(), size.width * size.height, frame.size)
        for (y in 0 until side) for (x in 0 until side) {
            if (matrix[x, y]) frame[(crop.top + y) * size.width + crop.left + x] = 0
        }
        return frame
    }

    private fun cameraManagerOf(instance: CameraInstance?): CameraManager? = instance?.let {
        CameraInstance::class.java.getDeclaredMethod("getCameraManager").apply { isAccessible = true }.invoke(it)
            as CameraManager?
    }

    private fun cameraOf(instance: CameraInstance?): Camera? = cameraManagerOf(instance)?.camera

    private fun <T : Any> awaitValue(run: StartRun, value: () -> T?): T {
        for (step in 1..40) {
            value()?.let { return it }
            run.proceed(0.25)
        }
        return value() ?: throw AssertionError("not reached in time (top: ${run.topActivity})")
    }

    /** The camera permission screen is up and has asked the system (anew, after [after]); the user answers. */
    private fun answerCameraRequest(run: StartRun, granted: Boolean, after: Any? = null) {
        for (step in 1..40) {
            val activity = run.topActivity as FragmentActivity
            val dialog = dialogs(activity.supportFragmentManager).filterIsInstance<CameraPermissionDialog>().firstOrNull()
            val request = shadowOf(activity).lastRequestedPermission
            if (dialog != null && dialog.isResumed && request != null && request !== after &&
                request.requestedPermissions.contentEquals(arrayOf(Manifest.permission.CAMERA))
            ) {
                if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
                val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                // As the system's permission screen answers: through the activity's own dispatch, which also ends its
                // pending request (a second request while one is pending is answered at once as cancelled).
                val answer = Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
                android.app.Activity::class.java
                    .getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.javaPrimitiveType, Intent::class.java)
                    .apply { isAccessible = true }
                    .invoke(activity, request.requestCode, answer)
                return
            }
            run.proceed(0.25)
        }
        throw AssertionError("the camera permission request did not come (top: ${run.topActivity})")
    }

    private fun dialogs(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }

    private fun awaitDialog(run: StartRun): AlertDialog {
        for (step in 1..40) {
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            if (dialog != null && dialog.isShowing) return dialog
            run.proceed(0.25)
        }
        throw AssertionError("no dialog came (top: ${run.topActivity})")
    }

    private inline fun <reified A> awaitActivity(run: StartRun): A {
        for (step in 1..40) {
            val top = run.topActivity
            if (top is A) return top
            run.proceed(0.25)
        }
        throw AssertionError("${A::class.simpleName} did not open (top: ${run.topActivity})")
    }

    /** Runs the program until the top screen holds a resumed [F] (up to 10 s). */
    private inline fun <reified F : Fragment> await(run: StartRun): F {
        for (step in 1..40) {
            val found = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.findOrNull<F>()
            if (found != null && found.isResumed) return found
            run.proceed(0.25)
        }
        throw AssertionError("${F::class.simpleName} did not open (top: ${run.topActivity})")
    }

    /** Taps the Compose row whose merged texts hold [text], through its click action, as a tap does. */
    private fun clickText(root: View, text: String) {
        val owner = composeRoot(root) ?: throw AssertionError("no Compose content under $root")
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val row = nodes(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: throw AssertionError("no clickable \"$text\"")
        row.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private inline fun <reified T> FragmentManager.findOrNull(): T? =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().singleOrNull()

    private inline fun <reified T> FragmentManager.find(): T =
        findOrNull<T>() ?: throw AssertionError("no ${T::class.simpleName}")
}
