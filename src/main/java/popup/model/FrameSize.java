/*
 * JSON-mapped width and height pair; keys absent from the payload leave the ints at zero.
 */
package popup.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FrameSize {
    @JSONField(name = "width")
    public int width;
    @JSONField(name = "height")
    public int height;
}
