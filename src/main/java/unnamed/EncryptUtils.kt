package unnamed

/** The gunzip helper (gunzipToString) under the name its callers use: FileUtils. */
typealias EncryptUtils = FileUtils
