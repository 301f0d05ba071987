package unnamed

/**
 * The shared JSON holder under the names the api response collectors reference it by before they
 * decode a body (RecommendResponseCollector, ResponseDecodingCollector7, DialogResultCollector,
 * DiscussionCommentsCollector).
 */
typealias ApiResponseDecoder = JsonHolder

typealias ApiCodecInterceptor = JsonHolder
