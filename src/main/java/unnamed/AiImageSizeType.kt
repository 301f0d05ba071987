package unnamed

/** A payable AI image size, under the name the creator screen and its collector use. */
typealias AiImageSizeType = AiImageSizeTypeBean
