package analytics

import com.alibaba.fastjson.JSONObject

/**
 * 实现 JsonConvertible 以取得所需序列化结果
 */
interface JsonConvertible {
  /**
   * Returns this object's serialized form as a fastjson JSONObject.
   */
  fun toJson(): JSONObject
}
