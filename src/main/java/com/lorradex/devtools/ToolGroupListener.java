/*
 * Callbacks for debug-settings requests; every method is an empty default, so a caller overrides
 * only the ones its request reports through.
 */
package com.lorradex.devtools;

import com.lorradex.debugtool.DebugSetting;

import java.util.ArrayList;
import java.util.Map;

public abstract class ToolGroupListener {
    public void onError(DebugSetting error){};
    public void onResult(ArrayList<DebugSetting> settings){};
    public void onGroupsLoaded(ArrayList<String> distinctGroups){};
    public void onGroupParamsLoaded(Map<String, String> map){};
    public void onNoParams(){};
}
