/*
 * Lets an activity or fragment pick several media items and hands back their URIs through one
 * listener. launchPicker stores the config, then opens the system picker path when a stored
 * settings flag is on, opens the in-app picker when image read permission is held, or shows a
 * permission dialog whose callback later opens a launcher. All three launchers feed one callback
 * that drops empty results and trims the list to the config's multiSelectCount. The config is
 * saved through SavedStateRegistry so a result arriving after recreation can still be trimmed. The
 * helper must be built while its owner is initializing, because registerForActivityResult has to
 * run before the owner is started.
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
import androidx.lifecycle.Observer
import androidx.savedstate.SavedStateRegistry
import unnamed.ToastUtils
import app.storage.Permissions
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.view.permission.StorageReadPermissionDialog
import com.velvoto.crucio.view.permission.StorageReadPermissionDialog.StorageReadPermissionCallback
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.config.PickerMultipleMedia
import app.util2.PermissionUtils as PermissionChecker
import java.lang.ref.WeakReference

/**
 * 多选媒体选择帮助类
 */
class PickerMultipleHelper : SavedStateRegistry.SavedStateProvider {
    companion object {
        private const val SAVED_STATE = "PickerMultipleHelper.provider_saved_config"
        private const val BUNDLE_CONFIG = "bundle_picker_config"
    }

    /**
     * Held weakly so the helper does not keep its owner alive; read only to pick which permission
     * dialog method to call.
     */
    private var ownerRef: WeakReference<LifecycleOwner?>? = null
    /**
     * Null until launchPicker runs or a saved config is restored; while null, every result is
     * dropped.
     */
    private var config: PickerConfig? = null
    private var resultListener: ((List<Uri>) -> Unit)? = null
    private var pickerLauncher: ActivityResultLauncher<PickerConfig>? = null
    private var photoPickerLauncher: ActivityResultLauncher<PickerConfig>? = null
    private var contentLauncher: ActivityResultLauncher<String>? = null

    /**
     * Shared by all three launchers, so every picker path goes through the same trimming in
     * dispatchResults.
     */
    private val multiResultCallback = ActivityResultCallback<List<Uri>> { uris ->
        dispatchResults(uris)
    }

    private val permissionCallback: StorageReadPermissionCallback = object : StorageReadPermissionCallback {
        // Uses the platform photo picker when the device offers it, otherwise falls back to
        // GetMultipleContents filtered to images; does nothing if no config is set.
        override fun onUseSystemPicker(source: String?) {
            val pickerConfig = config ?: return

            try {
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(App.getContext())) {
                    photoPickerLauncher?.launch(pickerConfig)
                } else {
                    contentLauncher?.launch("image/*")
                }
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        }

        // Called by the permission dialog once read access is granted, so the in-app picker can
        // open without checking permission again.
        override fun onPermissionGranted(source: String?) {
            val pickerConfig = config ?: return
            try {
                pickerLauncher?.launch(pickerConfig)
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        }
    }

    /**
     * @param activity The activity who hold this picker helper
     * @param resultCallback receive media uris callback. When user cancel select, callback will not be invoked, otherwise receive a list.
     */
    constructor(activity: FragmentActivity, resultCallback: ((List<Uri>) -> Unit)) {
        ownerRef = WeakReference(activity)
        resultListener = resultCallback
        pickerLauncher = activity.registerForActivityResult(PickerMultipleMedia(false), multiResultCallback)
        photoPickerLauncher = activity.registerForActivityResult(PickerMultipleMedia(true), multiResultCallback)
        contentLauncher = activity.registerForActivityResult(ActivityResultContracts.GetMultipleContents(), multiResultCallback)
        // 只能是 Activity 的 lifecycle
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Restores the saved config and registers the dialog callback once the activity is
            // created.
            override fun onCreate(owner: LifecycleOwner) {
                restoreState(activity.savedStateRegistry)
                StorageReadPermissionDialog.setResultListener(activity, permissionCallback)
            }
        })
    }

    /**
     * @param fragment The fragment who hold this picker helper
     * @param resultCallback 接收路径回调。当选择取消时，不会回调，否则为列表
     */
    constructor(fragment: Fragment, resultCallback: ((List<Uri>) -> Unit)) {
        ownerRef = WeakReference(fragment)
        resultListener = resultCallback
        pickerLauncher = fragment.registerForActivityResult(PickerMultipleMedia(false), multiResultCallback)
        photoPickerLauncher = fragment.registerForActivityResult(PickerMultipleMedia(true), multiResultCallback)
        contentLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetMultipleContents(), multiResultCallback)
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Only restores state here; the dialog callback is registered later, once the
            // fragment's view exists.
            override fun onCreate(owner: LifecycleOwner) {
                restoreState(fragment.savedStateRegistry)
            }
        })
        // Fires on each view creation and teardown; the callback is registered again for every new
        // non-null view lifecycle owner.
        fragment.viewLifecycleOwnerLiveData.observe(fragment, object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                // 视图创建后注册权限弹窗回调
                if (value != null) {
                    StorageReadPermissionDialog.setResultListener(fragment, permissionCallback)
                }
            }
        })
    }

    @Suppress("SameParameterValue")
    private fun restoreState(registry: SavedStateRegistry) {
        // Registering first makes saveState run on the next save; consuming returns null on a
        // first launch, leaving config as it was.
        registry.registerSavedStateProvider(SAVED_STATE, this)
        val savedState = registry.consumeRestoredStateForKey(SAVED_STATE)
        if (savedState != null) {
            config = savedState.getParcelable(BUNDLE_CONFIG)
        }
    }

    /**
     * With multiSelectCount 3 and five URIs, the listener gets the first three; an empty list, as
     * on cancel, never reaches the listener.
     */
    private fun dispatchResults(uris: List<Uri>) {
        if (config == null) {
            return
        }
        if (uris.isEmpty()) {
            return
        }
        if (uris.size > config!!.multiSelectCount) {
            resultListener?.invoke(uris.take(config!!.multiSelectCount))
        } else {
            resultListener?.invoke(uris)
        }
    }

    fun launchPicker(pickerConfig: PickerConfig) {
        this.config = pickerConfig
        // When this stored flag is on, the permission check is skipped and the system picker path
        // is taken straight away.
        if (MmkvSettings.instance.getBoolean("experiment_feature_system_photo_picker", false)) {
            permissionCallback.onUseSystemPicker(null)
            return
        }
        // The in-app picker is launched directly only when the image read permission is already
        // held.
        val hasReadPermission = PermissionChecker.hasPermissions(App.getContext(), Permissions.imagePermission)
        if (hasReadPermission) {
            try {
                pickerLauncher?.launch(pickerConfig)
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        } else {
            // If the owner has been collected or is neither type, no dialog is shown and the call
            // ends quietly.
            val owner = ownerRef?.get()
            if (owner is FragmentActivity) {
                StorageReadPermissionDialog.showInActivity(owner)
            } else if (owner is Fragment) {
                StorageReadPermissionDialog.showInFragment(owner)
            }
        }
    }

    /**
     * Returns an empty bundle when no config is set, so a later restore leaves config null.
     */
    override fun saveState(): Bundle {
        val bundle = Bundle()
        if (config != null) {
            bundle.putParcelable(BUNDLE_CONFIG, config)
        }
        return bundle
    }
}
