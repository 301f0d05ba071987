// Stand-in for an exception of the Xiaomi push SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// an unchecked error with a message.
package com.xiaomi.mipush.sdk.m;

public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
