/*
 * Shows the signed-in user's profile cover and lets them replace it. The picker-and-crop step
 * returns a URI. The bitmap from that URI is compressed to a JPEG cache file, uploaded, and set as
 * the profile image, and the uuid that comes back is displayed. The upload runs on the IO
 * dispatcher inside a job tied to the view lifecycle. A loading dialog is shown first and
 * dismissed when the flow completes, and a new upload cancels any one still running.
 */
package com.velvoto.crucio.ui.profile.editor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentProfileEditorCoverBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.tools.media.PickerConfigProvider
import com.velvoto.crucio.tools.media.setDrawableResource
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.crop.CropConfig
import com.velvoto.crucio.ui.crop.CropHelper
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import app.image.ImageUrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import li.etc.lifecycle.launchWhenCreated
import unnamed.LocalImageBean as ImageUploadRequest
import app.storage.AppStorage
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import ui.ScreenUtils
import unnamed.DimenUtils as ThemeUtils
import ui.setStatusBarStyle
import widget.setWindowInsetsListener
import unnamed.BitmapSaver
import unnamed.setWindowInsetsListener

class ProfileEditorCoverFragment : BaseFragment(R.layout.fragment_profile_editor_cover) {
    private val bindingDelegate = FragmentBindingUtils.viewBinding(this, FragmentProfileEditorCoverBinding::bind)
    private val binding by bindingDelegate
    /**
     * Built as a field, so its callback exists before the view does; each cropped-image URI it
     * delivers starts uploadCover.
     */
    private val cropHelper = CropHelper(this) { uri -> uploadCover(uri) }
    /**
     * Holds the upload in progress, so a new pick can cancel it before starting another.
     */
    private var coverJob: Job? = null

    private fun applyWindowInsets() {
        // Uses the light status bar style only when night mode is off.
        requireActivity().window.setStatusBarStyle(lightStatusBar = !ThemeUtils.isNightMode(resources))

        binding.root.setWindowInsetsListener { _, windowInsetsCompat ->
            val root = binding.root
            // Ignoring visibility keeps the top padding the same height even while the status bar
            // is hidden.
            val statusBarInset = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            val navigationBarInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Left and right padding stay as laid out; only top and bottom follow the system bars.
            root.setPadding(root.paddingLeft, statusBarInset.top, root.paddingRight, navigationBarInset.bottom)
        }
    }

    private fun showCover(uuid: String?) {
        // A null or empty uuid shows the loading placeholder instead of requesting an image.
        if (uuid.isNullOrEmpty()) {
            binding.imageView.setDrawableResource(R.drawable.placeholder_image_loading)
        } else {
            // Asks for an image sized to the screen width; on a 1080 px wide screen, for example,
            // the 1080 px version is requested.
            val size = ScreenUtils.getScreenSize(binding.imageView.context).width
            binding.imageView.setImageURI(ImageUrlBuilder.buildImageUrl(uuid, size))
        }
    }

    private fun uploadCover(uri: Uri) {
        // Cancelling first means a quick second pick never lets two uploads race to set the
        // profile image.
        coverJob?.cancel()
        coverJob = launchWhenCreated(viewLifecycleOwner.lifecycle) {
            LoadingDialogFragment.newInstance(false).show(parentFragmentManager)
            flow {
                val bitmap = FlowBitmap
                    .loadBitmap(App.getContext(), uri)
                    .single()

                // Recompresses as JPEG at quality 90 into a fresh upload file in the external
                // image cache.
                val cacheFile = BitmapSaver.compressToFile(
                    bitmap,
                    Bitmap.CompressFormat.JPEG,
                    90,
                    AppStorage.ExternalCache.ImageCache.createUploadFile().absolutePath
                )
                // Stops here if the job was cancelled, so no upload starts after a newer pick.
                currentCoroutineContext().ensureActive()

                val imageBean = ResourceApi.uploadImage(
                    ImageUploadRequest(
                        cacheFile.absolutePath,
                        bitmap.width,
                        bitmap.height
                    )
                ).single()
                // Checked again so a cancelled job does not go on to change the profile image.
                currentCoroutineContext().ensureActive()

                val coverImageUuid = ProfileApi.updateProfileImage(imageBean.uuid).single()
                emit(coverImageUuid)
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .collect {
                    showCover(it.profileImageUuid)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()

        // With no signed-in user the method returns before the listeners are set, so the buttons
        // do nothing; the insets are already applied.
        val user = AuthStore.getInstance().getUser() ?: return

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.pickButton.setOnClickListener {
            // Crops to a square no wider than 1080 px before the result reaches uploadCover.
            cropHelper.openPicker(
                CropConfig.Builder().setAspectRatio(1, 1).setMaxWidth(1080).build(),
                PickerConfigProvider.getPickerConfigBuilder().build()
            )
        }

        showCover(user.profileImageUuid)
    }

    companion object {
        fun start(context: Context) {
            // Opens this fragment by its class name in a host activity.
            FragmentLauncher.launchFragment(context, ProfileEditorCoverFragment::class.java.name, BaseActivity.createBundle(2), null)
        }
    }
}
