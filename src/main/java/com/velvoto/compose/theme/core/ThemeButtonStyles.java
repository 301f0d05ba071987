/*
 * Creates nine composable lambda singletons when the class is initialized. Six wrap a
 * ComposeLambdaDispatcher and three wrap a SwitchingComposableLambda, each built with its own byte
 * and registered under its own fixed integer key. Every field is static and final, so all readers
 * share one instance per lambda for the life of the process.
 */
package com.velvoto.compose.theme.core;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import unnamed.ComposeLambdaDispatcher;
import unnamed.SwitchingComposableLambda;

/**
 * Holds the shared composable lambda singletons of the theme core components.
 */
public final class ThemeButtonStyles {
    /**
     * Created at class initialization; the static lambda fields below do not read or depend on it.
     */
    public static final ThemeButtonStyles INSTANCE = new ThemeButtonStyles();

    // Each dispatcher picks its composable body by the byte index it is created with.
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1222866476, false,
            new ComposeLambdaDispatcher((byte) 3));
    /**
     * The false argument is the tracked flag, so the instance does not record the scopes that call
     * it. That suits a block that is set once here and never replaced.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1528501005, false,
            new ComposeLambdaDispatcher((byte) 4));
    /**
     * The switching lambdas use bytes 25 to 27, a range apart from the dispatchers' bytes 3 to 8.
     * No two fields share a key or a byte.
     */
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1406238682, false,
            new SwitchingComposableLambda((byte) 25));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1834135534, false,
            new ComposeLambdaDispatcher((byte) 5));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1100604153, false,
            new SwitchingComposableLambda((byte) 26));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-2139770063, false,
            new ComposeLambdaDispatcher((byte) 6));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(411545862, false,
            new ComposeLambdaDispatcher((byte) 7));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-588695372, false,
            new ComposeLambdaDispatcher((byte) 8));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(238698233, false,
            new SwitchingComposableLambda((byte) 27));
}
