package com.lorradex.webbridge;

/*
 * 渲染回调的抽象接口
 */
public interface RenderFinishCallback {
    /*
     * 渲染完成时回调
     */
    void onRenderFinish();
}
