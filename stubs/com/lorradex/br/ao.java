// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the tree's copy calls: the full-screen
// video page's reporter (see qh: nothing is reported).
package com.lorradex.br;

public final class ao {
    private static final qh REPORTER = new qh("full-screen video");

    private ao() {
    }

    public static qh hl() {
        return REPORTER;
    }
}
