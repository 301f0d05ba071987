/*
 * Turns an InputStream into a value of the type parameter T.
 */
package com.lorradex.net;

import java.io.InputStream;

public interface StreamParser<T> {
    T parse(InputStream inputStream);
}
