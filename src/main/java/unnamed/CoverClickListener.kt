package unnamed

import android.net.Uri
import android.view.View
import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentHeaderCardBinding
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentHeaderBinder
import me.relex.largeimage.LargeImageInfo

/**
 * The picture of an image message in the story3 dialogue-comment header card (ActionFunction case
 * 28): opens the large photo viewer on the picture, growing from the card's comment image and
 * showing the two requests that image view already loads — [imageUri] as the picture, [lowResUri]
 * (its low-resolution request) until it arrives.
 */
class CoverClickListener(
    private val binder: Story3DialogueCommentHeaderBinder,
    private val imageUri: Uri,
    private val image: ImageBean,
    private val lowResUri: Uri?,
    private val binding: IncludeStory3DialogueCommentHeaderCardBinding,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val info = LargeImageInfo.Builder()
            .setUri(imageUri)
            .setThumbnailUri(lowResUri)
            .setSize(image.width, image.height)
            .setSourceView(binding.commentImageView)
            .build()
        LargePhotoActivity.startWithDefaults(v.context, info)
    }
}
