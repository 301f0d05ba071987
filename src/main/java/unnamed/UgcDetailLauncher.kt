/*
 * Opens the detail screen for a UGC collection, picking one of three activities by the
 * collection's type and short-form flag. The collection travels as a JSON string extra together
 * with an animation type, and the default variant fixes that type at 1.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2

object UgcDetailLauncher {
    @JvmStatic
    fun startDetailActivity(context: Context?, collection: UgcCollectionBean?, shareAnimationType: Int) {
        // A null context or collection makes the call a silent no-op.
        if (collection == null || context == null) return
        // Order matters: a video collection goes to the video detail even when it is also short
        // form, so only non-video short-form collections reach the short detail.
        val clazz = when {
            collection.type == "video" -> PugcDetailActivity2::class.java
            collection.isShortForm -> SugcDetailActivity::class.java
            else -> UgcDetailActivity2::class.java
        }

        val intent = Intent(context, clazz)
            .putExtra("BaseActivity.INTENT_ANIMATION_TYPE", shareAnimationType)
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of that activity and clears the
        // activities above it, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        // Reading the collection back needs the key bundle_collection and UgcCollectionBean's
        // serializer.
        bundle.putString(
            "bundle_collection",
            JsonProvider.json.encodeToString(UgcCollectionBean.serializer(), collection)
        )
        intent.putExtras(bundle)
        context.startActivity(intent)
    }


    @JvmStatic
    fun startDetailActivityDefault(context: Context?, collection: UgcCollectionBean?) {
        startDetailActivity(context, collection, 1)
    }
}
