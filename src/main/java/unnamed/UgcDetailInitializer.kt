/*
 * Maps a type byte to one deferred action on UgcDetailActivity2: reloading, building the toolbar,
 * header or adapter wired to the activity's listener objects, reporting loaded data with null
 * arguments, or launching the camera or the image picker. Types 1 to 3 return the object they
 * build, and every other type runs its action and returns Unit.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailAdapter
import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailHeaderComponent
import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailToolbarComponent

class UgcDetailInitializer(val activity: UgcDetailActivity2, val type: Byte) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0.toByte() -> activity.detailLoader.requestReload(false)
            1.toByte() -> return UgcDetailToolbarComponent(activity.ToolbarListener())
            2.toByte() -> return UgcDetailHeaderComponent(activity.HeaderCallbackImpl())
            // The listener is set inside apply, so the caller receives the adapter already wired.
            3.toByte() -> return UgcDetailAdapter().apply { listener = activity.AdapterListener() }
            4.toByte() -> activity.detailLoader.onDataLoaded(activity, null, null, false)
            5.toByte() -> activity.cameraLauncher.launch(Unit)
            else -> activity.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        return Unit
    }
}
