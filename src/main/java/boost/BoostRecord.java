/*
 * JSON model pairing a user_uuid with its boost_value.
 */
package boost;

import com.alibaba.fastjson.annotation.JSONField;

public class BoostRecord {
    @JSONField(name = "user_uuid")
    public String userUuid;

    @JSONField(name = "boost_value")
    public long boostValue;
}
