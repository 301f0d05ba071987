// Stand-in for the share SDK's tracker kind (the app names only its business tracker, BIZ); a is the
// name its tracker threads carry.
package com.xingin.xhssharesdk.b;

public enum r {
    BIZ("biz");

    public final String a;

    r(String name) {
        this.a = name;
    }
}
