package unnamed

import com.velvoto.crucio.api.base.ApiUrl
import okhttp3.Request

/**
 * Requests on the API host for a path given in parts: the parts are joined with no separator
 * (as the path helpers of CommonUtils2 do); [builder] is the ApiUrl the callers name.
 */
object RequestHelpers {
    /** The request factory of the joined path, with no method chosen yet. */
    @JvmStatic
    fun pathBuilder(base: String, part1: String, part2: String, builder: ApiUrl): RequestFactory =
        ApiUrl.buildUri(base + part1 + part2)

    /** A GET of the joined path. */
    @JvmStatic
    fun pathRequest(base: String, part1: String, part2: String, builder: ApiUrl): Request =
        pathBuilder(base, part1, part2, builder).get()

    /** A POST with no parameters of the joined path: an action on the item. */
    @JvmStatic
    fun pathActionRequest(base: String, part1: String, part2: String, builder: ApiUrl): Request =
        pathBuilder(base, part1, part2, builder).post()

    /** A GET of the path. */
    @JvmStatic
    fun urlRequest(builder: ApiUrl, path: String): Request = ApiUrl.buildUri(path).get()
}
