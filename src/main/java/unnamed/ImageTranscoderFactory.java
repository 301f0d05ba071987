package unnamed;

import com.facebook.imagepipeline.transcoder.ImageTranscoder;

/**
 * Creates an ImageTranscoder from a decoded image result and a boolean.
 */
public interface ImageTranscoderFactory {
   ImageTranscoder createImageTranscoder(DecodedImageResult decodedImageResult, boolean def);
}
