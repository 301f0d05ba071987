package unnamed

import unnamed.UiHelper as ContextUtils
import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.web.WebViewActivity

/**
 * A click listener that holds no target; actionType selects the branch. 11 opens the AI content
 * convention page, 12 and 13 pick the weixin bubble style (1), 14 and any other value the qq
 * bubble style (0).
 */
class SharedClickListener(val actionType: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            11.toByte() -> {
                val activity = ContextUtils.getActivity(view.context)
                WebViewActivity.start(activity, ApiUrl.toHttpsCdnUrl("/legal/self_regulation_convention"), false)
            }
            12.toByte() -> StoryResource2.saveBubbleStyle(1)
            13.toByte() -> StoryResource2.saveBubbleStyle(1)
            14.toByte() -> StoryResource2.saveBubbleStyle(0)
            else -> StoryResource2.saveBubbleStyle(0)
        }
    }
}
