/*
 * Lets a Fragment or FragmentActivity pick an image and then crop it, passing the cropped Uri to a
 * callback. Both result launchers are registered on the owner at construction. launchPicker stores
 * the crop settings and opens the picker. The pick handler sends an OK result on to
 * CropImageActivity, and the crop handler hands the final Uri to the caller. cropConfig is the
 * state shared between these steps, so the helper saves and restores it through the owner's
 * saved-state registry, letting a pick result that arrives after recreation still start the crop.
 */
package com.velvoto.crucio.ui.ai_gallery.picker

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
import com.velvoto.crucio.App
import com.velvoto.crucio.ui.crop.CropConfig
import com.velvoto.crucio.ui.crop.CropImageActivity
import java.lang.ref.WeakReference
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage

/**
 * 分离Fragment与AiCropHelper的状态
 */
class AiCropHelper: SavedStateRegistry.SavedStateProvider {
    /**
     * Held weakly so the helper does not keep a destroyed owner alive; launchPicker reads it on
     * each call and opens nothing once it is cleared.
     */
    private val ownerRef: WeakReference<LifecycleOwner>
    private val savedStateKey: String
    private val resultCallback: ((uri: Uri) -> Unit)?

    private val cropLauncher: ActivityResultLauncher<Intent>
    private val pickerLauncher: ActivityResultLauncher<Intent>

    var cropConfig: CropConfig? = null

    constructor(fragment: Fragment, savedStateKey: String? = null, resultCallback: ((uri: Uri) -> Unit)?) {
        // The same key is used both to register the provider and to consume restored state; two
        // helpers on one owner need different keys, since the registry rejects a second provider
        // under the same key.
        this.savedStateKey = savedStateKey ?: "AiCropHelper.provider_saved_config"
        this.ownerRef = WeakReference(fragment)
        this.resultCallback = resultCallback
        // Must run while the fragment is being set up, before it is started; the handler
        // properties are already set here because Kotlin runs property initialisers before a
        // secondary constructor body.
        pickerLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), pickResultHandler)
        cropLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), cropResultHandler)
        // Restoring waits for onCreate, when the owner's registry has been restored and can be
        // read.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                bindSavedState(this@AiCropHelper, fragment.savedStateRegistry)
            }
        })
    }

    constructor(activity: FragmentActivity, savedStateKey: String? = null, resultCallback: ((uri: Uri) -> Unit)?) {
        this.savedStateKey = savedStateKey ?: "AiCropHelper.provider_saved_config"
        this.ownerRef = WeakReference(activity)
        this.resultCallback = resultCallback
        pickerLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), pickResultHandler)
        cropLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), cropResultHandler)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                bindSavedState(this@AiCropHelper, activity.savedStateRegistry)
            }
        })
    }

    companion object {
        private fun bindSavedState(aiCropHelper: AiCropHelper, registry: SavedStateRegistry) {
            aiCropHelper.restoreSavedState(registry)
        }
    }

    // A picked image is handed on to the crop screen
    private val pickResultHandler = ActivityResultCallback<ActivityResult> { result ->
        val uri = result.data?.data
        val config = cropConfig
        // A cancelled pick, missing data or no stored config ends the flow without a callback.
        if (result.resultCode == Activity.RESULT_OK && uri != null && config != null) {
            cropLauncher.launch(CropImageActivity.createIntent(App.context, uri, config))
        }
    }

    private val cropResultHandler = ActivityResultCallback<ActivityResult> { result ->
        val uri = result.data?.data
        // Cancelling the crop gives the caller no callback.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            resultCallback?.invoke(uri)
        }
    }

    fun launchPicker(cropConfig: CropConfig) {
        // Stored before launching so the pick handler and saveState see it; it stays stored even
        // if no picker opens.
        this.cropConfig = cropConfig
        val owner = ownerRef.get()
        // A fragment not attached to a host gives a null context, and the picker is then skipped.
        val context = when (owner) {
            is FragmentActivity -> owner
            is Fragment -> owner.context
            else -> null
        }
        if (context != null) {
            pickerLauncher.launch(PickAiImage().createIntent(context, Unit))
        }
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        // With no config the bundle is empty, so a later restore sets cropConfig to null.
        cropConfig?.let { bundle.putParcelable("bundle_crop_config", it) }
        return bundle
    }

    private fun restoreSavedState(registry: SavedStateRegistry) {
        registry.registerSavedStateProvider(savedStateKey, this)
        // Null on a fresh start, which leaves cropConfig unchanged.
        val state = registry.consumeRestoredStateForKey(savedStateKey)
        if (state != null) {
            cropConfig = state.getParcelable("bundle_crop_config")
        }
    }
}
