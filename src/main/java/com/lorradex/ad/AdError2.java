/*
 * Holds an integer error code and a message, both set by the constructor and read through getters,
 * with a toString that prints them under fixed labels.
 */
package com.lorradex.ad;

import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 1553, 17})
public class AdError2 {
    public int code;
    public String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }

    public String toString() {
        return "GMCustomAdError{mCode=" + this.code + ", mMessage='" + this.message + '\'' + '}';
    }
}
