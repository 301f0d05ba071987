package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/** The scores of a PK, keyed by the uuid of each room taking part. */
public class PkScoreResponse {
    @JSONField(name = "scores")
    public Map<String, Long> scores;
}
