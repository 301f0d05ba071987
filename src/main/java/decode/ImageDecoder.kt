package decode

import drawable2.ImageModel
import drawable2.QualityInfo
import drawable2.ToastUtil
import imageoptions.ImageDecodeOptions

interface ImageDecoder {

  /**
   * Decodes encodedImage into an ImageModel, using length, qualityInfo and options.
   */
  fun decode(
      encodedImage: ToastUtil,
      length: Int,
      qualityInfo: QualityInfo,
      options: ImageDecodeOptions
  ): ImageModel
}
