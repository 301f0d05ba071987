// Stand-in for the Xiaomi push SDK's internal protocol exception (not served by any registry).
package com.xiaomi.push;

public class jw extends Exception {
    public jw(String message) {
        super(message);
    }
}
