/*
 * Contract for an easy-play view: shown, hidden, ready and error notifications; JSON descriptions
 * of its container, video view and interaction area; bounds and interaction-area updates.
 */
package com.lorradex.easyplay;

import com.lorradex.model2.InteractionAreaInfo;

import org.json.JSONObject;

public interface EasyPlayView {

    void onShown();

    void onHidden();

    JSONObject getContainerInfo();

    JSONObject getCreativeVideoViewInfo();

    JSONObject getEstimatedInteractionAreaInfo();

    void setBounds(int x, int y, int width, int height);

    void updateInteractionArea(InteractionAreaInfo areaInfo, double ratio);

    void setEasyPlayInteractionAreaInfo(InteractionAreaInfo mActionInfo);

    boolean isPlaying();

    void onError();

    void onReady();

}
