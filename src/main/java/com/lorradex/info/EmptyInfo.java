/*
 * Supplies an Info with no content. The type getter returns 0, each String getter returns an empty
 * string rather than null, and getExtras returns an empty map. Calls keep no state, so results are
 * the same on every call.
 */
package com.lorradex.info;

import java.util.HashMap;
import java.util.Map;

import com.lorradex.result.Info;
import com.lorradex.meta.Metadata2;

/**
 * 空状态信息
 */
@Metadata2(data = {
    0, 1, 1021, 17, 
})
public class EmptyInfo extends Info {
    
    @Override
    public int getType() {
        // Type 0 is the only value produced for this empty case.
        return 0;
    }
    
    @Override
    public String getIconUrl() {
        return "";
    }
    
    @Override
    public String getVideoUrl() {
        return "";
    }
    
    @Override
    public Map<String, String> getExtras() {
        // A new HashMap is built on each call, so entries a caller adds go only into its own copy
        // and never show up in later results.
        return new HashMap<>();
    }
    
    @Override
    public String getPrivacyUrl() {
        return "";
    }
    
    @Override
    public String getDeveloperName() {
        return "";
    }
    
    @Override
    public String getVersionName() {
        return "";
    }
    
    @Override
    public String getLandingUrl() {
        return "";
    }
    
    @Override
    public String getPackageName() {
        return "";
    }
    
    @Override
    public String getImageUrl() {
        return "";
    }
    
    @Override
    public String getSource() {
        return "";
    }
    
    @Override
    public String getButtonText() {
        return "";
    }
    
    @Override
    public String getTitle() {
        return "";
    }
    
    @Override
    public String getAppName() {
        return "";
    }
    
    @Override
    public String getDeepLink() {
        return "";
    }
    
    @Override
    public String getDescription() {
        return "";
    }
    
    @Override
    public String getPermissionUrl() {
        return "";
    }
}
