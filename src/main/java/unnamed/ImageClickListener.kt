package unnamed

import android.net.Uri
import android.view.View
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder
import com.velvoto.crucio.feature.others.LargePhotoActivity
import me.relex.largeimage.LargeImageInfo

/**
 * The tap on a picked-image thumbnail; [kind] 0 is the AI single chat sendbar's input image
 * (SwitchedInvokeFunction 15): the image is shown large, growing from the tapped thumbnail.
 */
class ImageClickListener(
    private val uri: Uri,
    private val binder: AiChatSingleDetailSendbarBinder,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val info = LargeImageInfo.Builder().setUri(uri).setSourceView(v).build()
        LargePhotoActivity.start(v.context, info)
    }
}
