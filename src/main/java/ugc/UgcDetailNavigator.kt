/*
 * Starts the detail screen that fits a UGC collection: video, short-form or the default detail
 * activity. open does nothing when the context or the collection is null. startDetailActivity adds
 * the animation type and the collection's bundle to the intent and reuses an existing instance on
 * the back stack.
 */
package ugc

import android.content.Context
import android.content.Intent
import app.model.ugc.UgcCollection
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.ui.ugc.detail.UgcDetailRepository
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2

object UgcDetailNavigator {

    fun open(context: Context?, ugcCollection: UgcCollection?, animationType: Int = 1) {
        if (ugcCollection != null && context != null) {
            startDetailActivity(context, ugcCollection, animationType)
        }
    }

    fun startDetailActivity(context: Context, ugcCollection: UgcCollection, animationType: Int) {
        val intent =
            when {
                ugcCollection.type == "video" -> {
                    Intent(context, PugcDetailActivity2::class.java)
                }

                ugcCollection.isShortForm -> {
                    Intent(context, SugcDetailActivity::class.java)
                }

                else -> {
                    Intent(context, UgcDetailActivity2::class.java)
                }
            }
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and clears the activities
        // above it, instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtras(UgcDetailRepository.toBundle(ugcCollection))
        context.startActivity(intent)
    }
}
