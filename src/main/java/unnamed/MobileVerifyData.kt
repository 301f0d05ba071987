package unnamed

/** The mobile verification "data" (token); VerifyMobileFlow decodes it as VerifyInfo. */
typealias MobileVerifyData = VerifyInfo
