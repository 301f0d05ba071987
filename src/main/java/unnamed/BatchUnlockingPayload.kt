package unnamed

/** The batch unlocking product "data"; BatchUnlockingProductCollector decodes it as BatchUnlockResponse. */
typealias BatchUnlockingPayload = BatchUnlockResponse
