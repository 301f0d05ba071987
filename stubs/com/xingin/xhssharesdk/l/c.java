// Stand-in for the Xiaohongshu share SDK's empty-url error (not served by any registry).
package com.xingin.xhssharesdk.l;

public class c extends Exception {
    public c() {
        super("empty url");
    }
}
