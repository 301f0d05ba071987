/*
 * Holds the is_svip flag plus a map of named integer limits, which is empty and immutable by
 * default.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.Map;

public class SvipLimitInfo {
    @JSONField(name = "is_svip")
    public boolean isSvip;
    @JSONField(name = "limit")
    public Map<String, Integer> limit = Collections.emptyMap();
}
