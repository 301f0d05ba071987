package unnamed

import android.app.Activity
import android.content.Intent
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorChooseAiCharacterActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The character picked on the choose screen goes back to the moment editor as the
 * "bundle_ai_character" JSON extra (what MomentEditorResultHandler decodes), and the screen closes.
 */
class AiCharacterPickCollector(private val activity: MomentEditorChooseAiCharacterActivity) : FlowCollector<AiCharacterBean> {
    override suspend fun emit(value: AiCharacterBean) {
        val data = Intent().putExtra("bundle_ai_character", JsonHolder.json.encodeToString(AiCharacterBean.serializer(), value))
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
