// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the steps of a verification protocol: the client (face) step, then an optional document step, walked in that order.
package com.veldavan.face.config;

import java.util.ArrayList;
import java.util.List;

public class ProtocolContent {
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public OSSConfig dtOSSConfig;
    public String token;
    /** The sampling mode and type of the behaviour token (protocol keys). */
    public String sampleMode;
    public String type;
    /** Index of the current step in the flow. */
    public int currentIndex;

    private List<Object> flow() {
        List<Object> steps = new ArrayList<>();
        if (androidClientConfig != null) {
            steps.add(androidClientConfig);
        }
        if (docConfig != null) {
            steps.add(docConfig);
        }
        return steps;
    }

    /** The current step's type name, or null past the end. */
    public String getCurrentProtocolName() {
        List<Object> steps = flow();
        return currentIndex < steps.size() ? steps.get(currentIndex).getClass().getSimpleName() : null;
    }

    public boolean hasNextProtocol() {
        return currentIndex + 1 < flow().size();
    }

    /** The step after the current one, or null. */
    public Object getNextProtocol() {
        List<Object> steps = flow();
        return currentIndex + 1 < steps.size() ? steps.get(currentIndex + 1) : null;
    }
}
