/*
 * JSON pair of start and end colours, kept as unparsed RGBA strings.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class GradientDto {
    @JSONField(name = "start_rgba")
    public String startRgba;
    @JSONField(name = "end_rgba")
    public String endRgba;
}
