package unnamed

/** The "data" of the verification-before call; AccountApi.verificationBefore (ApiTokenFlow) emits AccountVerificationBean. */
typealias VerificationBeforeData = AccountVerificationBean
