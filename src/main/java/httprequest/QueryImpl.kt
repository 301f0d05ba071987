package httprequest

import unnamed.QueryParams

/** The query parameters of a request, under the name the live PK api builds them by. */
typealias QueryImpl = QueryParams

/** `queries["key"] = value`: the same as [QueryParams.put]. */
operator fun QueryParams.set(key: String, value: String?) = put(key, value)
