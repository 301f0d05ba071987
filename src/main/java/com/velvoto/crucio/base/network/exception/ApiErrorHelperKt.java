/*
 * Flow operators that wrap a flow in FlowKt.catch_ with a catch action. The three overloads differ
 * only in whether the caller supplies a handler, taking one or two arguments, that is passed into
 * the catch action.
 */
package com.velvoto.crucio.base.network.exception;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class ApiErrorHelperKt {
    public static final Flow apiError(Flow flow) {
        return FlowKt.catch_(flow, new ApiErrorHelperKt$apiError$1(null));
    }

    public static final Flow apiError(Flow flow, Function1 errorHandler) {
        return FlowKt.catch_(flow, new ApiErrorHelperKt$apiError$2(errorHandler, null));
    }

    public static final Flow apiError(Flow flow, Function2 errorHandler) {
        return FlowKt.catch_(flow, new ApiErrorHelperKt$apiError$3(errorHandler, null));
    }
}
