/*
 * Runs a pick-then-crop flow for one image and hands the cropped Uri to resultCallback. Each
 * constructor registers the picker, content and crop launchers on its owner. Every picker result
 * goes to launchCrop, which starts CropImageActivity, and that result goes to onCropResult.
 * openPicker stores the crop and picker settings, then takes one of three paths: the system picker
 * when an experiment setting is on, the in-app picker when image permission is held, or the
 * storage permission dialog, whose callback launches a picker. The stored settings are saved as
 * instance state and restored when the owner is created, so a crop can go on after the owner is
 * recreated.
 */
package com.velvoto.crucio.ui.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import unnamed.ToastUtils
import app.storage.Permissions
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.view.permission.StorageReadPermissionDialog
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.config.PickerSingleMedia
import app.util2.PermissionUtils
import java.lang.ref.WeakReference

class CropHelper : SavedStateRegistry.SavedStateProvider {

    /**
     * Launchers are registered in the constructor, so the helper has to be built during the
     * owner's initial setup, where androidx allows registerForActivityResult.
     */
    constructor(
        fragment: Fragment,
        resultCallback: ((Uri) -> Unit)?,
    ) : super() {
        this.ownerRef = WeakReference(fragment)
        this.resultCallback = resultCallback

        singlePickLauncher = fragment.registerForActivityResult(PickerSingleMedia(false), uriCallback)
        photoPickerLauncher = fragment.registerForActivityResult(PickerSingleMedia(true), uriCallback)
        cropLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultCallback
        )
        contentLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent(), uriCallback)

        // Restoring waits for ON_CREATE because the registry's restored state can only be read
        // once the owner is created. If the owner is already created, the observer gets onCreate
        // right away.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.savedStateRegistry.restoreSavedConfig()
            }
        })
        // The permission dialog callback is attached once the fragment's view exists
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
            if (viewLifecycleOwner != null) {
                // This runs for every non-null view owner, so the listener is set again each time
                // the fragment's view is recreated.
                StorageReadPermissionDialog.setResultListener(fragment, permissionCallback)
            }
        }
    }

    constructor(
        activity: FragmentActivity,
        resultCallback: ((Uri) -> Unit)?,
    ) : super() {
        this.ownerRef = WeakReference(activity)
        this.resultCallback = resultCallback

        singlePickLauncher = activity.registerForActivityResult(PickerSingleMedia(false), uriCallback)
        photoPickerLauncher = activity.registerForActivityResult(PickerSingleMedia(true), uriCallback)
        cropLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            activityResultCallback
        )
        contentLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent(), uriCallback)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                activity.savedStateRegistry.restoreSavedConfig()
                // An activity has no view lifecycle, so the dialog listener is set at creation
                // together with the state restore.
                StorageReadPermissionDialog.setResultListener(activity, permissionCallback)
            }
        })
    }

    /**
     * As the fragment constructor, with the key its saved state is kept under: two helpers on one
     * owner need different keys, since a key can be registered only once.
     */
    constructor(
        fragment: Fragment,
        savedStateKey: String?,
        resultCallback: ((Uri) -> Unit)?,
    ) : this(fragment, resultCallback) {
        // providerKey is set after the delegated constructor has added the observer, so it takes
        // effect only when onCreate is dispatched after construction. A null key keeps the
        // default.
        providerKey = savedStateKey ?: PROVIDER_KEY
    }

    /**
     * Each constructor delegates to super, so Kotlin runs these property initializers before the
     * constructor body, and the callbacks exist when the launchers are registered.
     */
    private val uriCallback = ActivityResultCallback { uri: Uri? ->
        launchCrop(uri)
    }

    private val activityResultCallback = ActivityResultCallback { result: ActivityResult ->
        onCropResult(result)
    }

    private val permissionCallback = object : StorageReadPermissionDialog.StorageReadPermissionCallback {
        override fun onUseSystemPicker(source: String?) {
            // If openPicker has stored no settings, the dialog result is ignored.
            val config = pickerConfig ?: return

            try {
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(App.getContext())) {
                    photoPickerLauncher?.launch(config)
                } else {
                    contentLauncher?.launch("image/*")
                }
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        }

        override fun onPermissionGranted(source: String?) {
            val config = pickerConfig ?: return

            try {
                // Permission has now been granted, so this uses the in-app picker, just as
                // openPicker does when permission was already held.
                singlePickLauncher?.launch(config)
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val PROVIDER_KEY = "CropHelper.provider_saved_config"
        private const val BUNDLE_CONFIG = "bundle_crop_config"
        private const val PICKER_CONFIG = "bundle_picker_config"
    }

    private var singlePickLauncher: ActivityResultLauncher<PickerConfig>? = null
    private var photoPickerLauncher: ActivityResultLauncher<PickerConfig>? = null
    private var cropLauncher: ActivityResultLauncher<Intent>? = null
    private var contentLauncher: ActivityResultLauncher<String>? = null

    private var ownerRef: WeakReference<LifecycleOwner>? = null
    private var resultCallback: ((Uri) -> Unit)? = null

    private var providerKey = PROVIDER_KEY
    /**
     * Set by openPicker or by restored state. While it is null, launchCrop does nothing.
     */
    private var config: CropConfig? = null
    private var pickerConfig: PickerConfig? = null

    fun openPicker(cropConfig: CropConfig, pickerConfig: PickerConfig) {
        config = cropConfig
        this.pickerConfig = pickerConfig

        // With this setting on (it defaults to off), the permission check is skipped and the
        // system picker path runs directly.
        if (MmkvSettings.getBoolean2("experiment_feature_system_photo_picker", false)) {
            permissionCallback.onUseSystemPicker(null)
            return
        }

        if (PermissionUtils.hasPermissions(App.getContext(), Permissions.imagePermission)) {
            try {
                singlePickLauncher?.launch(pickerConfig)
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        } else {
            // The owner is held weakly. If it has been collected, or is neither type, no dialog is
            // shown and the request is dropped.
            val owner = ownerRef?.get()
            if (owner is FragmentActivity) {
                StorageReadPermissionDialog.showInActivity(owner)
            } else if (owner is Fragment) {
                StorageReadPermissionDialog.showInFragment(owner)
            }
        }
    }

    /**
     * A key is left out when its value is null, so restoring gives null for that field.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            config?.let {
                putParcelable(BUNDLE_CONFIG, it)
            }
            pickerConfig?.let {
                putParcelable(PICKER_CONFIG, it)
            }
        }
    }

    private fun SavedStateRegistry.restoreSavedConfig() {
        // Registering throws if the key is already registered on this registry, which is why a
        // second helper needs its own key. consumeRestoredStateForKey returns the bundle once, and
        // null on later calls or a fresh start.
        registerSavedStateProvider(providerKey, this@CropHelper)
        consumeRestoredStateForKey(providerKey)?.let {
            config = it.getParcelable(BUNDLE_CONFIG)
            pickerConfig = it.getParcelable(PICKER_CONFIG)
        }
    }

    /**
     * A null uri, as from a cancelled picker, or a missing config ends the flow without any
     * callback.
     */
    private fun launchCrop(uri: Uri?) {
        val config = config
        if (uri != null && config != null) {
            cropLauncher?.launch(CropImageActivity.createIntent(App.getContext(), uri, config))
        }
    }

    /**
     * Only RESULT_OK with a Uri in the returned intent's data reaches the callback. Cancellations
     * and empty results are dropped.
     */
    private fun onCropResult(result: ActivityResult) {
        val data = result.data
        val uri = data?.data

        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            resultCallback?.invoke(uri)
        }
    }
}
