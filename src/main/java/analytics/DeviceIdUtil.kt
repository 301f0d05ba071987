/*
 * Checks whether an Android ID is usable: a null or empty value, or any entry of invalidIds,
 * fails.
 */
package analytics

import java.util.Locale

/** 校验设备 ID 是否有问题*/
object DeviceIdUtil {
  @JvmStatic
  fun isValidAndroidId(androidId: String?): Boolean {
    if (androidId.isNullOrEmpty()) {
      return false
    }
    // Lowercasing with the English locale makes the match case-insensitive, so an upper-case form
    // of a listed ID also fails.
    if (invalidIds.contains(androidId.lowercase(Locale.ENGLISH))) {
      return false
    }
    return true
  }

  @JvmStatic
  fun reportThrowable(throwable: Throwable) {

  }

  object Logger {
    @JvmStatic
    fun debug(text: String) {

    }

    @JvmStatic
    fun info(text: String) {

    }

    @JvmStatic
    fun warn(text: String) {

    }

    @JvmStatic
    fun error(text: String) {

    }
  }

  @JvmField
  val invalidIds = listOf("9774d56d682e549c", "0123456789abcdef")
}
