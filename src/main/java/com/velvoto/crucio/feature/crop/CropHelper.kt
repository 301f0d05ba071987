/*
 * Picks one image, sends it to a crop screen, and passes the cropped image's Uri to the caller's
 * callback. Each constructor registers four result launchers on a fragment or activity host.
 * pickImage stores both configs, then opens the app's media picker if image-read permission is
 * held. Otherwise it shows a permission dialog, whose callback opens either that picker or a
 * system picker; a stored setting can skip straight to the system picker. Every picked Uri goes
 * through launchCrop, and both configs are saved in the host's SavedStateRegistry so a result
 * arriving after recreation can still be cropped.
 */
package com.velvoto.crucio.feature.crop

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
import androidx.lifecycle.Observer
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.view.permission.StorageReadPermissionDialog
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.config.PickerSingleMedia
import java.lang.ref.WeakReference
import com.velvoto.crucio.instances.MmkvSettings
import app.util2.PermissionUtils
import app.storage.Permissions
import unnamed.ToastUtils

class CropHelper : SavedStateRegistry.SavedStateProvider {
    /**
     * Null until pickImage or a restore sets it; while null, launchCrop drops any picked image.
     */
    private var cropConfig: CropConfig? = null
    /**
     * While null, both permission callbacks do nothing.
     */
    private var pickerConfig: PickerConfig? = null

    private val mediaPickerLauncher: ActivityResultLauncher<PickerConfig>
    private val photoPickerLauncher: ActivityResultLauncher<PickerConfig>
    private val cropLauncher: ActivityResultLauncher<Intent>
    private val contentLauncher: ActivityResultLauncher<String>
    private val callback: (uri: Uri) -> Unit

    /**
     * Shared by all three picker launchers; a cancelled pick delivers null, which launchCrop
     * ignores.
     */
    private val uriCallback = ActivityResultCallback<Uri?> { uri ->
        launchCrop(uri)
    }
    /**
     * Only a RESULT_OK result that carries a data Uri reaches the caller, so a cancelled crop is
     * silent.
     */
    private val activityResultCallback = ActivityResultCallback<ActivityResult> { result ->
        val uri = result.data?.data
        if (result.resultCode == FragmentActivity.RESULT_OK && uri != null) {
            callback.invoke(uri)
        }
    }

    /**
     * Registered with the dialog as its result listener, and also called directly by pickImage
     * when the setting forces the system picker.
     */
    private val permissionCallback = object : StorageReadPermissionDialog.StorageReadPermissionCallback {
        // 无存储权限时改用系统相册或内容选择器
        override fun onUseSystemPicker(s: String?) {
            pickerConfig?.let { config ->
                try {
                    if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(App.getContext())) {
                        photoPickerLauncher.launch(config)
                    } else {
                        contentLauncher.launch("image/*")
                    }
                } catch (e: Exception) {
                    ToastUtils.show("无法打开相册选图")
                    e.printStackTrace()
                }
            }
        }

        override fun onPermissionGranted(s: String?) {
            pickerConfig?.let { config ->
                try {
                    mediaPickerLauncher.launch(config)
                } catch (e: Exception) {
                    ToastUtils.show("无法打开相册选图")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Held weakly so the helper does not keep the host alive; if it is cleared, pickImage shows no
     * dialog.
     */
    private val hostRef: WeakReference<LifecycleOwner>
    private val savedStateKey: String

    constructor(
        fragment: Fragment,
        providerSavedKey: String? = null,
        callback: (uri: Uri) -> Unit
    ) {
        // Two helpers on the same host need different keys, because the registry rejects a second
        // provider under a key already in use.
        savedStateKey = providerSavedKey ?: "CropHelper.provider_saved_config"
        hostRef = WeakReference(fragment)
        this.callback = callback

        mediaPickerLauncher = fragment.registerForActivityResult(PickerSingleMedia(false), uriCallback)
        photoPickerLauncher = fragment.registerForActivityResult(PickerSingleMedia(true), uriCallback)
        cropLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), activityResultCallback)
        contentLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent(), uriCallback)

        // Restores in the host's onCreate, after its saved state is available to read.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                restoreFromRegistry(fragment.savedStateRegistry)
            }
        })

        // 等到视图创建后再注册权限回调
        fragment.viewLifecycleOwnerLiveData.observe(fragment, object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                if (value != null) {
                    // Removing itself on the first non-null value means the listener is set only
                    // once, for the first view.
                    fragment.viewLifecycleOwnerLiveData.removeObserver(this)
                    StorageReadPermissionDialog.setResultListener(fragment, permissionCallback)
                }
            }
        })
    }

    constructor(activity: FragmentActivity, providerSavedKey: String? = null, callback: (uri: Uri) -> Unit) {
        savedStateKey = providerSavedKey ?: "CropHelper.provider_saved_config"
        hostRef = WeakReference(activity)
        this.callback = callback

        mediaPickerLauncher = activity.registerForActivityResult(PickerSingleMedia(false), uriCallback)
        photoPickerLauncher = activity.registerForActivityResult(PickerSingleMedia(true), uriCallback)
        cropLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), activityResultCallback)
        contentLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent(), uriCallback)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                restoreFromRegistry(activity.savedStateRegistry)
                // The activity has no view lifecycle, so the listener is set here together with
                // the restore.
                StorageReadPermissionDialog.setResultListener(activity, permissionCallback)
            }
        })
    }

    private fun launchCrop(uri: Uri?) {
        val config = cropConfig
        if (uri != null && config != null) {
            // Builds the crop intent from the application context and the stored crop config.
            cropLauncher.launch(CropImageActivity.createIntent(App.getContext(), uri, config))
        }
    }

    private fun restoreFromRegistry(registry: SavedStateRegistry) {
        registry.registerSavedStateProvider(savedStateKey, this)
        // Returns null on a fresh start, leaving the configs untouched; restored values can only
        // be consumed once.
        registry.consumeRestoredStateForKey(savedStateKey)?.let {
            cropConfig = it.getParcelable(BUNDLE_CROP_CONFIG)
            pickerConfig = it.getParcelable(BUNDLE_PICKER_CONFIG)
        }
    }

    fun pickImage(cropConfig: CropConfig, pickerConfig: PickerConfig) {
        this.cropConfig = cropConfig
        this.pickerConfig = pickerConfig

        // When this setting is on, the permission check and dialog are skipped.
        if (MmkvSettings.getBoolean2("experiment_feature_system_photo_picker", false)) {
            permissionCallback.onUseSystemPicker(null)
            return
        }

        if (PermissionUtils.hasPermissions(App.getContext(), Permissions.imagePermission)) {
            try {
                mediaPickerLauncher.launch(pickerConfig)
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        } else {
            // If the host is gone, or is neither type, no branch matches and nothing is shown.
            hostRef.get().let { host ->
                when (host) {
                    is FragmentActivity -> {
                        StorageReadPermissionDialog.showInActivity(host)
                    }
                    is Fragment -> {
                        StorageReadPermissionDialog.showInFragment(host)
                    }
                }
            }
        }
    }

    /**
     * Writes only non-null configs; a missing key reads back as null on restore.
     */
    override fun saveState(): Bundle {
        val bundle = Bundle()
        cropConfig?.let {
            bundle.putParcelable(BUNDLE_CROP_CONFIG, it)
        }
        pickerConfig?.let {
            bundle.putParcelable(BUNDLE_PICKER_CONFIG, it)
        }
        return bundle
    }

    companion object {
        private const val BUNDLE_CROP_CONFIG = "bundle_crop_config"
        private const val BUNDLE_PICKER_CONFIG = "bundle_picker_config"
    }
}
