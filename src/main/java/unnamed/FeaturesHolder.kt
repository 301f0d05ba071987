package unnamed

/** The server constants' feature switches, under the names the send bars read. */
object FeaturesHolder {
    val features: Features get() = Features(ApiConstantsHolder.getConstants())

    class Features(private val constants: ConstantBean) {
        /** Whether the message bar offers photo picking (enable_message_photo_feature). */
        val pickPhotoEnabled: Boolean get() = constants.enableMessagePhotoFeature
    }
}
