package unnamed

/** The "data" of the bind-mobile captcha call; BindMobileCaptchaFlow decodes it as CaptchaBean (mobile, image captcha path). */
typealias CaptchaLoginData = CaptchaBean
