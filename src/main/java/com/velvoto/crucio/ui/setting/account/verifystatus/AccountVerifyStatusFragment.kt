/*
 * Shows the account's verification status and, for one status, an editor for sending a name, an ID
 * code and an uploaded image. onViewCreated reads an optional extra string from the arguments,
 * sets up insets, binds the two components and the empty view, then fetches the status, and
 * bindStatusView uses the response to choose between the editor and detail layouts. A picked image
 * is compressed and uploaded, and the returned uuid is kept in a field; together with non-empty
 * name and ID code fields it enables submit. Submitting sends these values with the extra string,
 * rebinds the view from the response and sets RESULT_OK on the host activity. Every Rx
 * subscription goes into one CompositeDisposable that is cleared when the view is destroyed.
 */
package com.velvoto.crucio.ui.setting.account.verifystatus

import accountapi.ApiWrapper
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAccountVerifyStatusBinding
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.setting.account.verifystatus.component.AccountVerifyStatusDetailComponent
import com.velvoto.crucio.ui.setting.account.verifystatus.component.AccountVerifyStatusEditorComponent
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.emptyview.EmptyView
import unnamed.FragmentLauncher
import unnamed.Toaster
import errorhandler.ApiErrorHandler
import imageloader.ImageRepository
import imageutil.BitmapUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import li.etc.mediapicker.config.PickerSingleMedia
import unnamed.DimenUtils as ThemeUtils
import li.etc.skycommons.os.setupSystemBars
import li.etc.skycommons.os.viewBindingDelegate
import li.etc.skycommons.view.ViewUtils
import picker.AppContainer
import unnamed.LocalImageBean as ImageUploadRequest
import responsemodel.UploadResponse
import com.velvoto.crucio.rx.RxSchedulers
import rxtransform.RxTransformers
import storage.DownloadPathHelper
import verify.VerifyNameRequest
import verify.VerifyNameResponse
import windowinsets.dispatchWindowInsets

class AccountVerifyStatusFragment : BaseFragment(R.layout.fragment_account_verify_status) {
    private val viewBinding: FragmentAccountVerifyStatusBinding by viewBindingDelegate(FragmentAccountVerifyStatusBinding::bind)
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can still collect
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built on first access without locking, so it must only be touched from one thread;
     * bindComponents is the first use.
     */
    private val detailComponent by lazy(LazyThreadSafetyMode.NONE) { AccountVerifyStatusDetailComponent() }
    /**
     * Edits to either field re-check whether submit is allowed, the upload click opens a
     * single-image picker, and the update click submits.
     */
    private val editorComponent by lazy(LazyThreadSafetyMode.NONE) { AccountVerifyStatusEditorComponent(object : AccountVerifyStatusEditorComponent.Callback {
        override val nameEditorChangeListener: () -> Unit = { updateSubmitState() }
        override val idCodeEditorChangeListener: () -> Unit = { updateSubmitState() }
        override val uploadImageClickListener: () -> Unit = { pickImageLauncher.launch(AppContainer.pickerBuilder().singleImage().build()) }
        override val updateClickListener: () -> Unit = { submit() }
    }) }

    /**
     * Set in initEmptyView and used by loadStatus's callbacks, so initEmptyView must run before
     * any status load.
     */
    private lateinit var emptyView: EmptyView

    /**
     * Registered when the fragment is constructed, which the Activity Result API requires; a null
     * uri, such as from a cancelled pick, does nothing.
     */
    private val pickImageLauncher = registerForActivityResult(PickerSingleMedia()) { uri ->
        uri?.let { uploadImage(uri) }
    }
    /**
     * Passed unchanged into the verify request; stays null when launched without extra data.
     */
    private var extraData: String? = null
    /**
     * Set only by a successful upload; while null or empty, submit stays disabled.
     */
    private var uuid: String? = null

    // Decodes the picked image, stores it as a JPEG file and uploads it
    private fun compressAndUpload(uri: Uri): SingleSource<UploadResponse> {
        // Blocks until the flow's single emission arrives; single() throws if the flow emits none
        // or more than one, and inside defer that becomes the Single's error.
        val bitmap = runBlocking { ImageRepository.loadBitmap(App.context, uri).single() }
        val file = BitmapUtils.saveToFile(bitmap, Bitmap.CompressFormat.JPEG, 90, DownloadPathHelper.UploadDirs.UploadDir.newUpload.absolutePath)
        // The request carries the saved file's path plus the decoded bitmap's width and height.
        return ResourceApi.uploadImage(ImageUploadRequest(file.absolutePath, bitmap.width, bitmap.height))
    }

    /**
     * Called with both the loaded status and the submit response, so a successful submit switches
     * the screen without reloading.
     */
    private fun bindStatusView(r: VerifyNameResponse) {
        val textRes: Int
        val iconRes: Int
        val textColor: Int
        val cardColor: Int
        // Status text, icon, text color and card color resources for each verify status
        when (r.status) {
            "default" -> {
                textRes = 2131888894
                viewBinding.editorLayout.root.visibility = View.GONE
                viewBinding.detailLayout.root.visibility = View.VISIBLE
                detailComponent.bindData(r)
                textColor = 2131099675
                iconRes = 2131231223
                cardColor = 2131099676
            }
            "auditpass" -> {
                textRes = 2131888889
                viewBinding.editorLayout.root.visibility = View.GONE
                viewBinding.detailLayout.root.visibility = View.VISIBLE
                detailComponent.bindData(r)
                textColor = 2131099677
                iconRes = 2131231222
                cardColor = 2131099678
            }
            "unknown" -> {
                // The only branch that shows the editor and does not bind the detail component.
                viewBinding.editorLayout.root.visibility = View.VISIBLE
                viewBinding.detailLayout.root.visibility = View.GONE
                textColor = 2131099801
                iconRes = 2131231224
                textRes = 2131888899
                cardColor = 2131099805
            }
            else -> {
                // Any status not listed shows the detail layout with no status text, icon or card
                // color.
                textRes = -1
                iconRes = 0
                textColor = -1
                cardColor = -1
                viewBinding.editorLayout.root.visibility = View.GONE
                viewBinding.detailLayout.root.visibility = View.VISIBLE
                detailComponent.bindData(r)
            }
        }
        // Runs for every status; an icon id of 0 from the else branch clears the image.
        viewBinding.statusIconView.setImageResource(iconRes)
        viewBinding.statusTextView.apply {
            // Only the else branch sets -1, and then textColor is never read.
            if (textRes < 0) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = App.context.getString(textRes)
                setTextColor(ContextCompat.getColor(context, textColor))
            }
        }
        // When the else branch skips this, the card keeps whatever colors it already had.
        if (cardColor >= 0) {
            viewBinding.typeView.setCardColors(cardColor, strokeColorRes = cardColor)
        }
    }

    private fun loadStatus() {
        // Failure shows the error on the empty view, whose retry listener calls this again;
        // success hides the empty view and binds the status.
        val d = ApiWrapper
            .getVerifyStatus()
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(onError = ApiErrorHandler.create { message ->
                emptyView.showError(true, message)
            }, onSuccess = { s ->
                emptyView.hide()
                bindStatusView(s)
            })
        disposables.add(d)
    }

    private fun initEmptyView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)

        // The retry listener lets the user repeat a failed status load without leaving the screen.
        emptyView
            .Builder()
            .setRetryListener { loadStatus() }
            .build()
    }

    private fun bindComponents() {
        viewBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Both components get viewLifecycleOwner, so their observers follow the view's lifetime
        // rather than the fragment's.
        editorComponent.bindView(viewBinding.editorLayout, viewLifecycleOwner)
        detailComponent.bind(viewBinding.detailLayout, viewLifecycleOwner)
    }

    private fun setupWindowInsets() {
        // Status bar icons are dark outside night mode and light in night mode.
        requireActivity().window.setupSystemBars(isLightStatusBar = !ThemeUtils.isNightMode(resources))
        ViewUtils.doOnApplyWindowInsets(viewBinding.root) { view, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Ignoring visibility keeps the top padding stable even while the status bar is
            // hidden.
            val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(bottom = navigationBarInsets.bottom, top = statusBarInsets.top)
            // Passes the insets on to child views after the root has taken its padding.
            dispatchWindowInsets(insets)
        }
    }

    private fun updateSubmitState() {
        // For example, uuid "a1", name "x" and an empty ID code give false, so the button stays
        // disabled.
        val isOk = !uuid.isNullOrEmpty() && editorComponent.nameValue.isNotEmpty() && editorComponent.idCodeValue.isNotEmpty()
        editorComponent.setSubmitEnabled(isOk)
    }

    private fun submit() {
        val s = VerifyNameRequest.create(editorComponent.nameValue, editorComponent.idCodeValue, uuid, extraData)
        LoadingDialogFragment.newInstance(false).show(parentFragmentManager)
        val d = ApiWrapper
            .submitVerifyInfo(s)
            .compose { RxSchedulers.ioToMain(it) }
            .doFinally { LoadingDialogFragment.dismissLoading(parentFragmentManager) }
            .subscribeBy(onError = ApiErrorHandler.create { message -> Toaster.show(message) }, onSuccess = { r ->
                bindStatusView(r)
                requireActivity().setResult(Activity.RESULT_OK)
            })
        disposables.add(d)
    }

    private fun uploadImage(uri: Uri) {
        LoadingDialogFragment.newInstance(false).show(parentFragmentManager)
        val d = Single
            .defer { compressAndUpload(uri) }
            .compose(RxTransformers.applySchedulers())
            .doFinally { LoadingDialogFragment.dismissLoading(parentFragmentManager) }
            .subscribeBy(onError = ApiErrorHandler.create { message -> Toaster.show(message) }, onSuccess = { s: UploadResponse ->
                uuid = s.uuid
                editorComponent.bindUploadedImage(s)

                updateSubmitState()
            })
        disposables.add(d)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops pending callbacks from touching the destroyed view binding.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        extraData = arguments?.getString("bundle_extra_data")
        setupWindowInsets()
        bindComponents()
        initEmptyView(view)
        loadStatus()
        // Runs last so submit starts disabled until an image is uploaded and both fields are
        // filled.
        updateSubmitState()
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, extraData: String?) {
            // A null or empty string sends no bundle, so the fragment reads null extra data.
            val data = if (!extraData.isNullOrEmpty()) {
                Bundle().apply {
                    putString("bundle_extra_data", extraData)
                }
            } else {
                null
            }
            FragmentLauncher.start(
                activity,
                AccountVerifyStatusFragment::class.java.name,
                BaseActivity.createLaunchConfig(),
                data
            )
        }

        @JvmStatic
        fun launchForResult(activity: Activity, extraData: String?) {
            val data = if (!extraData.isNullOrEmpty()) {
                Bundle().apply {
                    putString("bundle_extra_data", extraData)
                }
            } else {
                null
            }
            // Uses the same request code, 98, as launchFromFragment, so callers can match either
            // path in the result.
            FragmentLauncher.startForResult(
                activity,
                98,
                AccountVerifyStatusFragment::class.java.name,
                BaseActivity.createLaunchConfig(),
                data
            )
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment) {
            // Sends no arguments, so a submission started this way carries null extra data.
            FragmentLauncher.startForResultFromFragment(
                fragment,
                98,
                AccountVerifyStatusFragment::class.java.name,
                BaseActivity.createLaunchConfig(),
                null
            )
        }
    }
}
