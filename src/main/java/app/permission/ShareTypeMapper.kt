/*
 * Holds fixed lookup data: a vendor set, four target type names, and a mapping from share type
 * codes 1 to 9 to channel name strings.
 */
package app.permission

object ShareTypeMapper {

    @JvmField
    val vendorBlocklist = setOf("oppo")

    @JvmField
    val targetTypes = arrayOf("male", "female", "video", "all")

    /**
     * Null or any code outside 1 to 9 yields an empty string.
     */
    fun typeToName(type: Int?): String {
        return when (type) {
            1 -> "weixin"
            2 -> "pengyouquan"
            3 -> "qq"
            4 -> "qzone"
            5 -> "weibo"
            6 -> "douyin"
            7 -> "kuaishou"
            8 -> "xiaohongshu"
            9 -> "universal"
            else -> ""
        }
    }
}
