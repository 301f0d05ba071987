package unnamed

import me.relex.largeimage.LargeImageInfo

/**
 * The AI skin editor's sketch callbacks: what AiSkinEditorFragment's sketch listener implements
 * (create video, edit sketch, photo preview, draft confirm, video preview) and the names
 * AiSkinEditorSketchComponent calls them by.
 */
interface AiSkinSketchCallback {
    fun onCreateVideoClick()
    fun onEditSketchClick()
    fun onPhotoClick(info: LargeImageInfo)
    fun onDraftConfirmClick(draftUuid: String)
    fun onPreviewVideo(videoUuid: String)

    /** The sketch video row: generate (or regenerate) the video. */
    fun onGenerateSketchVideo() = onCreateVideoClick()

    /** The sketch image's edit button. */
    fun onSketchEditButtonClick() = onEditSketchClick()

    /** The sketch image's preview: the large image viewer from the cover to the raw image. */
    fun onPreviewImage(rawImageUrl: String?, coverUrl: String?) = onPhotoClick(
        LargeImageInfo.Builder().setThumbnailUrl(coverUrl).setImageUrl(rawImageUrl).build()
    )
}
