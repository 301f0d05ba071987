/*
 * Shows an image captcha fetched from a path passed in the arguments, and sends the typed answer
 * with the mobile number to request a verification code. onViewCreated reads the arguments, wires
 * close, tap-to-reload and confirm, then loads the first image. getCaptchaCode picks the bind or
 * login endpoint by type. On success it emits on the activity-scoped view model's resultEvent and
 * dismisses; on an API error it shows the message, reloads the image, re-enables done and clears
 * the input.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogLandingImageCaptchaBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.createDialogBuilder
import unnamed.createViewBinding
import unnamed.showToast

class ImageCaptchaRequestDialog : BaseDialogFragment(R.layout.dialog_landing_image_captcha) {
    /**
     * Scoped to the host activity, so resultEvent reaches observers outside this dialog.
     */
    private val viewModel: AccountMobileViewModel by activityViewModels()
    val binding: DialogLandingImageCaptchaBinding by createViewBinding(DialogLandingImageCaptchaBinding::bind)
    private var imagePath: String? = null
    internal var mobile: String? = null
    /**
     * 0 selects the login endpoint in getCaptchaCode; any other value selects the bind endpoint.
     */
    private var type: Int = 0
    internal var pendingJob: Job? = null
    /**
     * Kept so a reload can cancel a download still in flight, leaving only the latest request to
     * set the image.
     */
    private var imageJob: Job? = null

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_alert
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments there is no image path or number to work with, so the dialog closes at
        // once.
        val arguments = arguments
        if (arguments != null) {
            // getString with a default returns "" when newInstance stored null, so a missing path
            // reaches loadImageCaptcha as empty and no download starts.
            this.imagePath = arguments.getString("bundle_image", "")
            mobile = arguments.getString("bundle_mobile", "")
            type = arguments.getInt("bundle_type")

            binding.closeView.setOnClickListener { dismissAllowingStateLoss() }
            binding.imageView.setOnClickListener { loadImageCaptcha() }
            // CaptchaConfirmClickListener: a blank answer is refused with the hint; done is disabled while it runs.
            binding.doneView.setOnClickListener(CaptchaConfirmClickListener(this))

            loadImageCaptcha()
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun loadImageCaptcha() {
        val imageCaptchaPath = imagePath
        if (!imageCaptchaPath.isNullOrEmpty()) {
            imageJob?.cancel()
            // The view lifecycle scope cancels the download when the view is destroyed, so the
            // binding is never touched afterwards.
            imageJob = viewLifecycleOwner.lifecycleScope.launch {
                ResourceApi.getCaptchaBitmap(imageCaptchaPath)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        // A failed download clears the old bitmap rather than leaving an outdated
                        // captcha on screen.
                        binding.imageView.setImageBitmap(null)
                    }.collect {
                        binding.imageView.setImageBitmap(it)
                    }
            }
        }
    }

    internal fun getCaptchaCode(mobileValue: String, imageCaptcha: String) {
        // Launched in the fragment's own scope; pendingJob keeps the handle to this request.
        pendingJob = lifecycleScope.launch {
            val flow = if (type != 0) {
                UserApi.bindMobileCaptcha(mobileValue, imageCaptcha)
            } else {
                UserApi.loginMobileCaptcha(mobileValue, imageCaptcha)
            }
            flow.flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    // On failure show the message and request a fresh captcha image
                    showToast(message)
                    loadImageCaptcha()
                    // Done is re-enabled here because the confirm listener disabled it while the
                    // request ran.
                    binding.doneView.isEnabled = true
                    binding.editTextView.text.clear()
                }
                .collect {
                    // The host is told of success before the dialog closes.
                    viewModel.resultEvent.emit(Unit)
                    dismissAllowingStateLoss()
                }
        }
    }

    companion object {
        /**
         * Nullable mobile and path are stored as given and become "" when read in onViewCreated.
         */
        fun newInstance(type: Int, mobile: String?, imagePath: String?): ImageCaptchaRequestDialog {
            val bundle = Bundle().apply {
                putString("bundle_image", imagePath)
                putString("bundle_mobile", mobile)
                putInt("bundle_type", type)
            }
            return ImageCaptchaRequestDialog().apply {
                arguments = bundle
            }
        }
    }
}
