/*
 * Fastjson bean with two portrait draft sketch elapsed times in milliseconds; each reads 0 when
 * absent.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SketchTimings {
    @JSONField(name = "portrait_draft_sketch_elapsed_ms")
    public long draftSketchElapsedMs;

    @JSONField(name = "portrait_draft_sketch_for_svip_elapsed_ms")
    public long draftSketchForSvipElapsedMs;
}
