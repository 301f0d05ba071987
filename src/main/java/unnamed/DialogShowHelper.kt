package unnamed

/** The Kotlin pages call the dialog helper [DialogUtil] by this name. */
typealias DialogShowHelper = DialogUtil
