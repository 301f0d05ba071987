/*
 * Abstract base exposing a public, mutable input stream; its constructor accepts a Context and
 * does nothing with it.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public abstract class BaseStreamSource {
    public InputStream stream;

    public BaseStreamSource(Context context) {}
}
