/*
 * Holds two integer flags that both start at 1. The boolean checks are true only when a flag is
 * exactly 1, and toJson writes both flags under the keys "ah" and "am".
 */
package com.lorradex.model2;

import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;
import org.json.JSONObject;

@Metadata2(value = {0x0, 0x1, 0x5f, 0x2a})
public class FlagState {

    public int hintFlag = 1;
    public int modeFlag = 1;

    public boolean isModeFlag() {
        return modeFlag == 1;
    }

    public boolean isHintFlag() {
        return hintFlag == 1;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ah", hintFlag);
            json.put("am", modeFlag);
        } catch (Exception e) {
            AppLog.debug(e.toString());
        }
        return json;
    }

    public void setModeFlag(int modeFlag) {
        this.modeFlag = modeFlag;
    }

    public void setHintFlag(int hintFlag) {
        this.hintFlag = hintFlag;
    }
}
