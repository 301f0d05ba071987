// Stand-in for an exception of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name
// is the one its optimizer gave it, as its callers use it): an unchecked error with a message.
package com.talnobex.ixvovo.openadsdk.e;

public class d extends RuntimeException {
    public d(String message) {
        super(message);
    }
}
