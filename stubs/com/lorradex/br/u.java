// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the tree's copy calls: the rewarded
// video page's reporter (see qh: nothing is reported).
package com.lorradex.br;

public final class u {
    private static final qh REPORTER = new qh("rewarded video");

    private u() {
    }

    public static qh hl() {
        return REPORTER;
    }
}
