package unnamed

/** The xyg products "data" (ProductApi.getProducts); ProductXygFlow decodes the same endpoint as XygProductResponse. */
typealias ProductXygData = XygProductResponse
