/*
 * Receiver for a component's show, end and close events, each carrying a ComponentEvent.
 */
package com.talnobex.ixvovo.openadsdk.component;

public interface ComponentListener {

    void onShow(ComponentEvent event);

    void onEnd(ComponentEvent event);

    void onClose(ComponentEvent event);
}
