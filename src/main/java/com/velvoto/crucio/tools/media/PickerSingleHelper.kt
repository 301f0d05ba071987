/*
 * Picks one image for a Fragment or FragmentActivity and hands the chosen Uri to resultCallback.
 * launchPicker stores the config and then takes one of three paths. It opens the system picker
 * when an experiment flag is on, opens the app's picker when image permission is held, and
 * otherwise shows a storage permission dialog. The dialog's answer comes back through
 * permissionCallback, which opens one of the pickers. Both constructors register all three
 * launchers, and the config is saved through the owner's SavedStateRegistry so it survives
 * recreation while the dialog is pending.
 */
package com.velvoto.crucio.tools.media

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.view.permission.StorageReadPermissionDialog
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.config.PickerSingleMedia
import app.storage.Permissions
import app.util2.PermissionUtils
import unnamed.Toaster
import java.lang.ref.WeakReference

class PickerSingleHelper : SavedStateRegistry.SavedStateProvider {
    /**
     * Held weakly, so once the owner has been collected, launchPicker shows no dialog.
     */
    private var ownerRef: WeakReference<LifecycleOwner>? = null
    var resultCallback: ((Uri?) -> Unit)? = null

    var pickerConfig: PickerConfig? = null
    private var photoPickerLauncher: ActivityResultLauncher<PickerConfig>? = null
    private var pickVisualMediaLauncher: ActivityResultLauncher<PickerConfig>? = null
    private var contentLauncher: ActivityResultLauncher<String>? = null

    /**
     * Shared by all three launchers, so every pick result ends in deliverUri.
     */
    private val pickCallback = ActivityResultCallback<Uri?> { uri -> deliverUri(uri) }
    private val permissionCallback = object : StorageReadPermissionDialog.StorageReadPermissionCallback {
        override fun onUseSystemPicker(source: String?) {
            // Nothing opens until launchPicker has set a config.
            pickerConfig?.let { config ->
                try {
                    // When the system photo picker is present, the visual-media launcher gets the
                    // config. Otherwise only the image MIME type is passed and the config goes
                    // unused.
                    if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(App.getContext())) {
                        pickVisualMediaLauncher?.launch(config)
                    } else {
                        // System photo picker unavailable: fall back to a plain content picker
                        contentLauncher?.launch("image/*")
                    }
                } catch (e: Exception) {
                    // A failed launch shows a toast and prints the stack trace instead of
                    // propagating.
                    Toaster.showMessage("无法打开相册选图")
                    e.printStackTrace()
                }
            }
        }

        override fun onPermissionGranted(source: String?) {
            pickerConfig?.let { config ->
                try {
                    // Permission was granted, so the app's own picker opens with the stored
                    // config.
                    photoPickerLauncher?.launch(config)
                } catch (e: Exception) {
                    Toaster.showMessage("无法打开相册选图")
                    e.printStackTrace()
                }
            }
        }
    }

    constructor(fragment: Fragment, resultCallback: ((Uri?) -> Unit)?) {
        ownerRef = WeakReference(fragment)
        this.resultCallback = resultCallback

        // Registration happens in the constructor because the Activity Result API rejects it once
        // the owner is STARTED, so the helper has to be created before then.
        photoPickerLauncher = fragment.registerForActivityResult(PickerSingleMedia(false), pickCallback)
        pickVisualMediaLauncher = fragment.registerForActivityResult(PickerSingleMedia(true), pickCallback)
        contentLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent(), pickCallback)
        // Config restore waits for onCreate, when the registry has its restored bundle available.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                restoreConfig(fragment.savedStateRegistry)
            }
        })
        // The dialog listener is reattached each time a non-null view lifecycle owner appears,
        // that is, after every view recreation.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
            if (viewLifecycleOwner != null) {
                StorageReadPermissionDialog.setResultListener(fragment, permissionCallback)
            }
        }
    }

    constructor(activity: FragmentActivity, resultCallback: ((Uri?) -> Unit)?) {
        ownerRef = WeakReference(activity)
        this.resultCallback = resultCallback

        photoPickerLauncher = activity.registerForActivityResult(PickerSingleMedia(false), pickCallback)
        pickVisualMediaLauncher = activity.registerForActivityResult(PickerSingleMedia(true), pickCallback)
        contentLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent(), pickCallback)
        // For an activity, restoring the config and attaching the dialog listener both happen in
        // onCreate.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                restoreConfig(activity.savedStateRegistry)
                StorageReadPermissionDialog.setResultListener(activity, permissionCallback)
            }
        })
    }

    private fun restoreConfig(registry: SavedStateRegistry) {
        // Registering as a provider makes saveState run when the owner saves its state. The
        // consumed bundle is null on a fresh start, which leaves pickerConfig unchanged.
        registry.registerSavedStateProvider(PROVIDER_SAVED_CONFIG, this)
        registry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)?.run {
            pickerConfig = getParcelable(BUNDLE_PICKER_CONFIG)
        }
    }

    private fun deliverUri(uri: Uri?) {
        // A null Uri, as from a cancelled pick, never reaches the callback.
        uri?.let { resultCallback?.invoke(it) }
    }

    override fun saveState(): Bundle {
        return Bundle().apply {
            // With no config the bundle is empty, and a later restore sets pickerConfig to null.
            pickerConfig?.let { putParcelable(BUNDLE_PICKER_CONFIG, it) }
        }
    }

    fun launchPicker(pickerConfig: PickerConfig) {
        // Stored before any branch, so a dialog answer that arrives later, even after recreation
        // through saveState, still finds the config.
        this.pickerConfig = pickerConfig
        // When this flag is on (it defaults to off), the system picker path runs directly and the
        // permission check is skipped.
        if (MmkvSettings.getBoolean("experiment_feature_system_photo_picker", false)) {
            permissionCallback.onUseSystemPicker(null)
            return
        }
        if (PermissionUtils.hasPermissions(App.getContext(), Permissions.imagePermission)) {
            try {
                photoPickerLauncher?.launch(pickerConfig)
            } catch (e: Exception) {
                Toaster.showMessage("无法打开相册选图")
                e.printStackTrace()
            }
        } else {
            // An owner that is neither an activity nor a fragment, or one already collected, gets
            // no dialog and nothing opens.
            val owner = ownerRef?.get()
            if (owner is FragmentActivity) {
                StorageReadPermissionDialog.showInActivity(owner)
            } else if (owner is Fragment) {
                StorageReadPermissionDialog.showInFragment(owner)
            }
        }
    }

    companion object {
        /**
         * Key for this helper's saved-state provider; registering it twice on one registry throws.
         */
        private const val PROVIDER_SAVED_CONFIG = "PickerSingleHelper.provider_saved_config"
        private const val BUNDLE_PICKER_CONFIG = "bundle_picker_config"
    }
}
