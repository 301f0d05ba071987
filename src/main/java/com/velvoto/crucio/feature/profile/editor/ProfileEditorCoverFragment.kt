/*
 * Lets the logged-in user replace their profile cover. A button opens the system media picker, the
 * chosen picture goes to a crop screen with a 3:4 ratio, and the cropped result is decoded, saved
 * as a JPEG, uploaded and set as the profile image. The current user is then fetched again, and
 * the cover is redrawn from that user's image id. A loading dialog is shown for the whole upload
 * and is dismissed when the flow completes, whether it succeeded or failed.
 */
package com.velvoto.crucio.feature.profile.editor

import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentProfileEditorCoverBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropPictureRequest
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.feature.crop.CropPicture
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.JsonObjectBuilder2
import unnamed.LocalImageBean
import unnamed.ScreenDisplayHelper
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.DimenUtils
import androidx.core.view.WindowInsetsCompat
import unnamed.setInsetsListener
import app.util2.viewBinding

class ProfileEditorCoverFragment : BaseFragment(R.layout.fragment_profile_editor_cover) {
    val binding by viewBinding(FragmentProfileEditorCoverBinding::bind)
    /**
     * A null uri is ignored, so no upload starts when cropping yields no picture.
     */
    val cropLauncher = registerForActivityResult(CropPicture()) { uri ->
        if (uri != null) {
            uploadCover(uri)
        }
    }
    /**
     * Holds the running upload so that a newer crop result can cancel it before starting its own.
     */
    var uploadJob: Job? = null

    /**
     * The picker gives null when the user backs out, so only a chosen item reaches the crop step.
     */
    internal val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { result ->
            result?.let {
                cropLauncher.launch(CropPictureRequest(it, CropConfig(aspectRatioX = 3, aspectRatioY = 4)))
            }
        }


    /**
     * A null or empty id falls back to the bundled header drawable. Otherwise the image URL is
     * built with the screen width passed in.
     */
    fun loadCover(profileImageUuid: String?) {
        if (!profileImageUuid.isNullOrEmpty()) {
            binding.imageView.setImageURI(
                ApiUrl.Image.buildImageUrl(profileImageUuid, ScreenDisplayHelper(requireContext()).width)
            )
        } else {
            DimenUtils.setImageResource(binding.imageView, R.drawable.bg_profile_header)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // Edge-to-edge drawing puts content under the system bars. Padding therefore takes the
        // status bar's top inset and the navigation bar's right and bottom insets, and leaves the
        // left at zero.
        binding.rootView.setInsetsListener { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, navigationBars.right, navigationBars.bottom)
        }

        // Without a logged-in user, no listeners are set and no cover is loaded, so the page stays
        // inert.
        val user = AuthStore.instance.getCurrentUser() ?: return
        binding.closeView.setOnClickListener {
            // When this fragment is the only page in its host, closing finishes the host.
            if (parentFragmentManager.fragments.all { it === this || it is DialogFragment }) {
                requireActivity().finish()
                return@setOnClickListener
            }
            // Hiding rather than removing keeps the fragment and its view in the manager.
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right_200,
                    R.anim.slide_out_left_200
                )
                .hide(this)
                .commit()
        }
        binding.editorChangeCover.setOnClickListener {
            pickMediaLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.SingleMimeType(
                        "image/*"
                    )
                )
            )
        }
        loadCover(user.profileImageUuid)
    }

    private fun uploadCover(uri: Uri) {
        // Cancelling first stops an earlier upload from finishing after this one and overwriting
        // the cover.
        uploadJob?.cancel()
        uploadJob = lifecycleScope.launch {
            LoadingDialogFragment.newInstance(false).showDialog(parentFragmentManager)

            // flowOn moves only this block to the IO dispatcher. Collection, the completion
            // callback and the dialog calls stay on the lifecycle scope's main dispatcher.
            flow {
                val bitmap =
                    BitmapUtils2.decodeBitmap(App.context.contentResolver, uri, Bitmap.Config.RGB_565)
                val file = BitmapSaver.saveBitmap(
                    bitmap,
                    Bitmap.CompressFormat.JPEG,
                    98,
                    AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
                )
                // Checked after the file is written, so a cancelled job stops before any network
                // call is made.
                currentCoroutineContext().ensureActive()
                // A null upload result becomes a FileNotFoundException carrying the saved path.
                // The flow then ends through the error handler without emitting.
                val image = ResourceApi.uploadImage(LocalImageBean(file.absolutePath, bitmap.width, bitmap.height))?.single()
                    ?: throw FileNotFoundException(file.absolutePath)

                // A second check keeps a cancelled job from changing the profile after the image
                // upload.
                currentCoroutineContext().ensureActive()
                ProfileApi
                    .updateLoginPersonalInfo(
                        JsonObjectBuilder2().apply {
                            putString("profile_image_uuid", image.uuid)
                        }
                    ).single()
                // The reply is read back as the refreshed current user, which also updates the
                // saved profile the other pages show.
                val user = UserApi.fetchCurrentUser(updateCache = true).single()

                emit(user)
            }.flowOn(Dispatchers.IO).catchApiErrorWith { ToastUtils.showToast(it) }
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .collect {
                    // Redraws from the freshly fetched user rather than from the uploaded id, so
                    // the view shows what the server now returns.
                    loadCover(it.profileImageUuid)
                }
        }
    }

    companion object {
        /** Opens the cover editor for the logged-in user in its own page. */
        fun start(context: Context) {
            FragmentLauncher.launch(context, ProfileEditorCoverFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
        }
    }
}
