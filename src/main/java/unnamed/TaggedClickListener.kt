package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFCollectionIntroDialog
import me.relex.largeimage.LargeImageInfo

/**
 * One click listener for several tagged views; kind picks the branch and how the captured values are
 * cast. Kind 3 is the author-says image of the story footer (first: the reader callback, second: the
 * ImageBean, third: the shown preview url, fourth: the full-width jpeg url): the image opens large from
 * the tapped view, with the preview as its thumbnail. Kinds 0 and 1 are the AI IF collection intro
 * dialog (first: the dialog): 0, a tap on the backdrop, closes it; 1, a tap on the text, is taken
 * here so it does not reach the backdrop and the dialog stays open.
 */
class TaggedClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Byte,
) : View.OnClickListener {
    constructor(target: Any?, kind: Byte) : this(target, null, null, null, kind)

    override fun onClick(view: View) {
        when (kind) {
            0.toByte() -> (first as AIIFCollectionIntroDialog).dismiss()
            1.toByte() -> Unit
            3.toByte() -> {
                val callback = first as StoryViewCallback? ?: return
                val image = second as ImageBean
                val info = LargeImageInfo.Builder()
                    .setSize(image.width, image.height)
                    .setUrl(fourth as String)
                    .setThumbnailUrl(third as String)
                    .setSourceView(view)
                    .build()
                callback.onImageLoaded(info)
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
