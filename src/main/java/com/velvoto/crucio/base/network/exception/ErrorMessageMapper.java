/*
 * A Function1 adapter that casts its argument to String and returns the result of
 * ApiErrorHelperKt$apiError$1.f for it.
 */
package com.velvoto.crucio.base.network.exception;

import kotlin.jvm.functions.Function1;

public final class ErrorMessageMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ApiErrorHelperKt$apiError$1.f((String) obj);
    }
}
