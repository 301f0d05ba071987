package unnamed;

/**
 * The screen behind an image-preview click (ClickAction kind 8): the click checks that it is there
 * and then opens the image with LargePhotoActivity itself, so the host needs no members.
 */
public interface ImagePreviewHost {
}
