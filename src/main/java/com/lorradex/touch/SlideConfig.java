/*
 * Holds three optional slide settings, read from a JSON string nested inside a config object, and
 * uses them to judge whether a directional slide went far enough. isDynamicSlide is true when
 * minThreshold is zero or more, when calcMethod is 1, or when GestureUtil reports the angle as
 * enabled. The listeners use that result to choose between isSlideTriggered and their own legacy
 * checks.
 */
package com.lorradex.touch;

import unnamed.DisplayUtil;
import com.lorradex.util.GestureUtil;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 884, 21})
public final class SlideConfig {
    public int minThreshold;
    public int slideAngle;
    public int calcMethod;
    public SlideConfig(JSONObject slideConfig) {
        this.minThreshold = -1;
        this.slideAngle = 0;
        this.calcMethod = 0;
        try {
            // The dynamic_creative value is itself a JSON string and is parsed a second time. A
            // missing object or an empty string keeps the defaults. Any exception is swallowed,
            // leaving whatever values were set up to that point.
            JSONObject jsonObject = slideConfig != null ? slideConfig.optJSONObject("creative") : null;
            String str = jsonObject != null ? jsonObject.optString("dynamic_creative") : null;
            if (str == null) {
                str = "";
            }
            if (str.length() > 0) {
                JSONObject c = new JSONObject(str);
                this.minThreshold = c.optInt("slide_min_threshold", -1);
                this.slideAngle = c.optInt("slide_angle", 0);
                this.calcMethod = c.optInt("slide_calculation_method", 0);
            }
        } catch (Exception unused) {
        }
    }

    public final boolean isSlideTriggered(float moveX, float moveY, String direction, int defaultThreshold) {
        if (!GestureUtil.isDirectionMatched(moveX, moveY, direction, this.slideAngle)) {
            return false;
        }
        float slideDistance = GestureUtil.getSlideDistance(moveX, moveY, direction, this.calcMethod);
        if (slideDistance <= 0.0f) {
            return false;
        }
        int distancePx = DisplayUtil.pxToDp(AppContext.getContext(), slideDistance);
        // A configured threshold of zero or more overrides the caller's default. Example: with
        // minThreshold -1 and a default of 50, the slide must measure more than 50 dp.
        int threshold = this.minThreshold >= 0 ? this.minThreshold : defaultThreshold;
        return distancePx > threshold;
    }


    public final boolean isDynamicSlide(){
        return this.minThreshold >=0
                || GestureUtil.isAngleEnabled(this.slideAngle)
                || this.calcMethod == 1;
    }
}
