package unnamed

// The image formats ImageDecoder can name, each with the file extension it is saved under.

@JvmField val JPEG = DecodedImageResult("JPEG", "jpeg")
@JvmField val PNG = DecodedImageResult("PNG", "png")
@JvmField val GIF = DecodedImageResult("GIF", "gif")
@JvmField val BMP = DecodedImageResult("BMP", "bmp")
@JvmField val ICO = DecodedImageResult("ICO", "ico")
@JvmField val WEBP_LOSSY = DecodedImageResult("WEBP_SIMPLE", "webp")
@JvmField val WEBP_LOSSLESS = DecodedImageResult("WEBP_LOSSLESS", "webp")
@JvmField val WEBP_EXTENDED = DecodedImageResult("WEBP_EXTENDED", "webp")
@JvmField val WEBP_EXTENDED_ALPHA = DecodedImageResult("WEBP_EXTENDED_WITH_ALPHA", "webp")
@JvmField val WEBP_ANIMATED = DecodedImageResult("WEBP_ANIMATED", "webp")
@JvmField val HEIC = DecodedImageResult("HEIF", "heif")
@JvmField val AVIF = DecodedImageResult("AVIF", "avif")
@JvmField val TIFF = DecodedImageResult("DNG", "dng")

/** A compiled Android XML header: recognised, but reported to callers as UNKNOWN. */
@JvmField val TIFF_SIGNATURE_ONLY = DecodedImageResult("BINARY_XML", "xml")
