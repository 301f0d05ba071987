/*
 * Lets a Fragment or FragmentActivity pick one image and receive its Uri. Each constructor
 * registers three result launchers on the host, and all of them feed one callback that drops null
 * results and forwards the Uri. pick() stores the config and then takes one of three paths: the
 * system-picker path when an experiment flag is on, the media picker when storage read permission
 * is granted, or StorageReadPermissionDialog otherwise. The dialog's callback later launches a
 * picker with that stored config. The config is also saved in the host's SavedStateRegistry, so a
 * dialog result that arrives after the host is recreated still finds it.
 */
package com.velvoto.crucio.base.tools.media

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
import com.velvoto.crucio.App
import com.velvoto.crucio.view.permission.StorageReadPermissionDialog
import li.etc.mediapicker.config.PickerConfig
import li.etc.mediapicker.config.PickerSingleMedia
import java.lang.ref.WeakReference
import unnamed.ToastUtils
import unnamed.ExperimentConfig
import unnamed.PermissionType
import unnamed.PermissionUtils

/**
 * 注意：该类依赖context，因此不要作为单例使用
 */
class PickerSingleHelper : SavedStateRegistry.SavedStateProvider {
    companion object {}

    /**
     * Held weakly so the helper does not keep the host alive. It is read only in pick() to show
     * the permission dialog.
     */
    private val hostRef: WeakReference<LifecycleOwner>
    private val uriCallback: (Uri) -> Unit

    /**
     * Holds the last config passed to pick(), or the one restored from saved state. The permission
     * callbacks do nothing while it is null.
     */
    private var pickerConfig: PickerConfig? = null

    /**
     * Shared by all three launchers. dispatchResult filters out null results.
     */
    private val activityResultCallback = ActivityResultCallback<Uri?> {
        dispatchResult(it)
    }
    private var singleMediaLauncher: ActivityResultLauncher<PickerConfig?>? = null
    private var photoPickerLauncher: ActivityResultLauncher<PickerConfig?>? = null
    /**
     * GetContent takes a MIME type string instead of a PickerConfig.
     */
    private var getContentLauncher: ActivityResultLauncher<String?>? = null

    /**
     * 在 [Fragment] 中使用此构造
     */
    constructor(fragment: Fragment, resultCallback: (Uri) -> Unit) {
        hostRef = WeakReference(fragment)
        uriCallback = resultCallback
        singleMediaLauncher = fragment.registerForActivityResult(PickerSingleMedia(false), activityResultCallback)
        photoPickerLauncher = fragment.registerForActivityResult(PickerSingleMedia(true), activityResultCallback)
        getContentLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent(), activityResultCallback)
        // Restoring is deferred to the host's onCreate, when its saved state can be read.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                restoreSavedConfig(fragment.savedStateRegistry)
            }
        })

        // view 创建后再绑定StorageReadPermissionDialog
        fragment.viewLifecycleOwnerLiveData.observe(fragment, object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                if (value == null) {
                    return
                }

                fragment.viewLifecycleOwnerLiveData.removeObserver(this)
                StorageReadPermissionDialog.setResultListener(fragment, permissionCallback)
            }
        })
    }

    /**
     * Handles the outcomes of the permission dialog. Both methods launch with the stored
     * pickerConfig.
     */
    private val permissionCallback = object : StorageReadPermissionDialog.StorageReadPermissionCallback {
        override fun onUseSystemPicker(permission: String?) {
            val cfg = pickerConfig ?: return
            // single picker
            val supported = try {
                // If this availability check throws, a toast is shown and nothing is launched.
                ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(App.getContext())
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
                return
            }

            try {
                if (supported) {
                    photoPickerLauncher?.launch(cfg)
                } else {
                    getContentLauncher?.launch("image/*")
                }
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        }

        override fun onPermissionGranted(permission: String?) {
            val cfg = pickerConfig ?: return

            try {
                singleMediaLauncher?.launch(cfg)
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        }
    }

    /**
     * 在 [FragmentActivity] 中使用此构造
     */
    constructor(activity: FragmentActivity, resultCallback: (Uri) -> Unit) {
        hostRef = WeakReference(activity)
        uriCallback = resultCallback
        singleMediaLauncher = activity.registerForActivityResult(PickerSingleMedia(false), activityResultCallback)
        photoPickerLauncher = activity.registerForActivityResult(PickerSingleMedia(true), activityResultCallback)
        getContentLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent(), activityResultCallback)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // An activity needs no view wait, so the dialog listener is bound right away in
                // onCreate.
                restoreSavedConfig(activity.savedStateRegistry)

                // 绑定权限弹框
                StorageReadPermissionDialog.setResultListener(activity, permissionCallback)
            }
        })
    }

    /**
     * A null result, such as from a cancelled picker, never reaches uriCallback.
     */
    private fun dispatchResult(uri: Uri?) {
        if (uri != null) {
            uriCallback.invoke(uri)
        }
    }

    private fun restoreSavedConfig(registry: SavedStateRegistry) {
        // The same key is used to register this provider and to read back its earlier bundle. The
        // bundle key must match the one written in saveState.
        registry.registerSavedStateProvider("PickerSingleHelper.provider_saved_config", this)
        val bundle = registry.consumeRestoredStateForKey("PickerSingleHelper.provider_saved_config")
        bundle?.run {
            pickerConfig = getParcelable("bundle_picker_config")
        }
    }

    fun pick(pickerConfig: PickerConfig) {
        // 记录config
        this.pickerConfig = pickerConfig

        // 如果启用实验特性，那么直接视为权限授权
        if (ExperimentConfig.getBoolean("experiment_feature_system_photo_picker", false)) {
            // Passing null goes straight to the system picker path and skips the permission check
            // entirely.
            permissionCallback.onUseSystemPicker(null)
            return
        }

        val granted = PermissionUtils.isGranted(App.getContext(), PermissionType.STORAGE_READ)
        if (granted) {
            try {
                singleMediaLauncher?.launch(pickerConfig)
            } catch (e: Exception) {
                ToastUtils.show("无法打开相册选图")
                e.printStackTrace()
            }
        } else {
            // 没有权限，拉起权限框
            val host = hostRef.get()
            if (host is FragmentActivity) {
                StorageReadPermissionDialog.showInActivity(host)
                return
            }

            if (host is Fragment) {
                StorageReadPermissionDialog.showInFragment(host)
                return
            }
        }
    }

    /**
     * Returns an empty bundle when no config was set, so a later restore leaves pickerConfig null.
     */
    override fun saveState(): Bundle {
        val bundle = Bundle()

        val c = pickerConfig
        if (c != null) {
            bundle.putParcelable("bundle_picker_config", c)
        }

        return bundle
    }
}
