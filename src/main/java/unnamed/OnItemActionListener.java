/*
 * Callback interface that receives an EncodedImage together with an int for an item action.
 */
package unnamed;

import com.facebook.imagepipeline.image.EncodedImage;

public interface OnItemActionListener {
    void onItemAction(EncodedImage encodedImage, int i);
}
