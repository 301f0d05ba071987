/*
 * Extends pgla with four methods whose bodies are empty, so every call does nothing.
 */
package app;

import com.volcengine.mobsecBiz.matrix.pgla;

public class LoaderBase extends pgla {
    private static final void noopPrivate() {}

    public static final void noop() {}

    public static final void release() {}

    public strictfp void noopStrict() {}
}
