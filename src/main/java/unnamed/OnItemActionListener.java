package unnamed;

/**
 * Callback for one item action, given an image and an int.
 */
public interface OnItemActionListener {
    void onItemAction(EncodedImage2 encodedImage, int i);
}
