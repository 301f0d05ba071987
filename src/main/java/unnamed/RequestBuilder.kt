package unnamed

/** RequestBuilder(url, params).get(): the request factory of a full URL, RequestFactory. */
typealias RequestBuilder = RequestFactory
