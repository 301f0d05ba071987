// Stand-in for the dalrilor fusion ad SDK (not served by any registry): the material of a loaded native ad (the stand-in never loads one).
package com.dalrilor.fusion;

import android.view.View;
import android.view.ViewGroup;

import com.dalrilor.fusion.model.UnifiedAdDownloadAppInfo;

import java.util.List;

public interface NativeUnifiedAdResponse {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    List<String> getImgList();

    String getActionText();

    int getMaterialType();

    boolean isVideo();

    View getVideoView();

    ViewGroup getViewContainer();

    UnifiedAdDownloadAppInfo getDownloadAppInfo();

    void registerViewForInteraction(List<View> clickViews);
}
