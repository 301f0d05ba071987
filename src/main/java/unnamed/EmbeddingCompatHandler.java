/*
 * Dynamic proxy handler that forwards every invocation, with its proxy, method and arguments, to a
 * named EmbeddingCompat companion lambda through callLibraryLambda.
 */
package unnamed;

import androidx.window.embedding.EmbeddingCompat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class EmbeddingCompatHandler implements InvocationHandler {
    @Override
    public final Object invoke(Object obj, Method method, Object[] args) {
        return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.EmbeddingCompat$Companion", "emptyActivityEmbeddingProxy$lambda$2", obj, method, args);
    }
}
