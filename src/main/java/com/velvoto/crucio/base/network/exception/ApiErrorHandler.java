/*
 * Turns a failed request's Throwable into a user-facing message and, for some server failure
 * codes, into an action on the current screen's BaseActivityViewModel. unwrapException runs first:
 * an HTTP failure of type 20 becomes an ApiResponseException, either ticket-expired when a marker
 * header is present or a failure-code exception parsed from the JSON body. getErrorMessage maps
 * the unwrapped error to a string resource or to its own message. handleErrorWithCallback takes
 * that message, dispatches on exception type and code, and ends by calling exactly one callback.
 * The view model is looked up again from the app's current-activity reference on every dispatch.
 */
package com.velvoto.crucio.base.network.exception;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.base.BaseActivityViewModel;

import java.lang.ref.Reference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import li.etc.skyhttpclient.exception.HttpException;

import unnamed.ApiActionRequiredBean;
import unnamed.JsonHolder;
import unnamed.NetworkMonitor;

public final class ApiErrorHandler {
    public static final ApiErrorHandler instance = new ApiErrorHandler();

    private ApiErrorHandler() {
    }

    /**
     * No code callback is passed, so failure codes outside the specially handled ones always reach
     * the callback as the plain message.
     */
    public final void handleError(Throwable error, Function1 callback) {
        handleErrorWithCallback(error, callback, null);
    }

    /**
     * The handler argument is ignored; this behaves exactly like handleError.
     */
    public static void handleErrorWithCallback$default(ApiErrorHandler handler, Throwable error, Function1 errorCallback) {
        handleErrorWithCallback(error, errorCallback, null);
    }

    /**
     * On every path exactly one callback runs once. It gets an empty string when a view model was
     * asked to react, even if no view model was found. Otherwise it gets the mapped message, or
     * errorCodeCallback gets the message, code and exception. The message is computed before
     * dispatch because getErrorMessage unwraps the error itself.
     */
    public static void handleErrorWithCallback(Throwable error, Function1 errorCallback, Function3 errorCodeCallback) {
        String errorMessage = getErrorMessage(error);
        // getErrorMessage returns null for cancellation and may return a null exception message,
        // so callbacks never receive null and a cancelled request reports an empty string.
        if (errorMessage == null) {
            errorMessage = "";
        }
        Throwable unwrapped = unwrapException(error);
        if (unwrapped instanceof ApiResponseException) {
            // Type 4 carries a server code that selects the reaction. Type 5 is handled as ticket
            // expiry, matching the ticket-expire text getErrorMessage gives it. Every other type
            // just reports the message.
            switch (((ApiResponseException) unwrapped).getType()) {
                case 4:
                    int code = ((ApiResponseException) unwrapped).getCode();
                    // The codes are checked in this order: 2 maintenance, 101 bind mobile, 103
                    // VIP, 104 action required, 200–299 account verify, 300–399 face verify, then
                    // the caller. For example, code 250 calls accountVerify(250) and then the
                    // callback with "". Code 404 goes to errorCodeCallback if one was given, and
                    // to errorCallback with the message otherwise.
                    if (code != 2) {
                        if (code != 101) {
                            if (code != 103) {
                                if (code != 104) {
                                    if (200 <= code && code < 300) {
                                        BaseActivityViewModel currentViewModel2 = getCurrentViewModel();
                                        if (currentViewModel2 != null) {
                                            currentViewModel2.accountVerify(((ApiResponseException) unwrapped).getCode());
                                        }
                                        errorCallback.invoke("");
                                        return;
                                    } else if (300 <= code && code < 400) {
                                        BaseActivityViewModel currentViewModel3 = getCurrentViewModel();
                                        if (currentViewModel3 != null) {
                                            currentViewModel3.faceVerify();
                                        }
                                        errorCallback.invoke("");
                                        return;
                                    } else if (errorCodeCallback != null) {
                                        errorCodeCallback.invoke(errorMessage, Integer.valueOf(((ApiResponseException) unwrapped).getCode()), unwrapped);
                                        return;
                                    } else {
                                        errorCallback.invoke(errorMessage);
                                        return;
                                    }
                                } else {
                                    // The raw data is decoded only to check that it is a valid
                                    // ApiActionRequiredBean. The view model receives the raw
                                    // string itself. If decoding fails, the stack trace is printed
                                    // and the plain message is reported instead of an action.
                                    String rawData = ((ApiResponseException) unwrapped).getRawData();
                                    if (rawData == null) {
                                        rawData = "";
                                    }
                                    // This holds either the decoded bean or the caught Throwable,
                                    // so the checks below tell success from failure by type.
                                    Object parseResult;
                                    try {
                                        Json json = JsonHolder.INSTANCE.json();
                                        json.getSerializersModule();
                                        parseResult = json.decodeFromString(ApiActionRequiredBean.Companion.serializer(), rawData);
                                    } catch (Throwable th2) {
                                        parseResult = th2;
                                    }
                                    Throwable th = parseResult instanceof Throwable ? (Throwable) parseResult : null;
                                    if (th != null) {
                                        th.printStackTrace();
                                    }
                                    ApiActionRequiredBean apiActionRequiredBean = (ApiActionRequiredBean) (parseResult instanceof Throwable ? null : parseResult);
                                    if (apiActionRequiredBean != null) {
                                        BaseActivityViewModel currentViewModel4 = getCurrentViewModel();
                                        if (currentViewModel4 != null) {
                                            currentViewModel4.actionRequired(rawData);
                                        }
                                        errorCallback.invoke("");
                                        return;
                                    }
                                    errorCallback.invoke(errorMessage);
                                    return;
                                }
                            } else {
                                // The VIP reaction gets both the message, which getErrorMessage
                                // defaults to a VIP alert text, and the server's raw data.
                                BaseActivityViewModel currentViewModel5 = getCurrentViewModel();
                                if (currentViewModel5 != null) {
                                    currentViewModel5.vipRequired(errorMessage, ((ApiResponseException) unwrapped).getRawData());
                                }
                                errorCallback.invoke("");
                                return;
                            }
                        } else {
                            BaseActivityViewModel currentViewModel6 = getCurrentViewModel();
                            if (currentViewModel6 != null) {
                                currentViewModel6.bindMobile();
                            }
                            errorCallback.invoke("");
                            return;
                        }
                    } else {
                        // The maintenance reaction gets the message, which falls back to a
                        // maintenance text when the server sent none, together with the raw data.
                        BaseActivityViewModel currentViewModel7 = getCurrentViewModel();
                        if (currentViewModel7 != null) {
                            currentViewModel7.serverMaintenance(errorMessage, ((ApiResponseException) unwrapped).getRawData());
                        }
                        errorCallback.invoke("");
                        return;
                    }
                case 5:
                    BaseActivityViewModel currentViewModel9 = getCurrentViewModel();
                    if (currentViewModel9 != null) {
                        currentViewModel9.ticketExpired();
                    }
                    errorCallback.invoke("");
                    return;
                default:
                    errorCallback.invoke(errorMessage);
                    return;
            }
        }
        // Errors that are not ApiResponseException after unwrapping, such as other HTTP failures
        // or plain exceptions, only report the message.
        errorCallback.invoke(errorMessage);
    }

    /**
     * Reads the tracked current activity and returns the BaseActivityViewModel scoped to it
     * through ViewModelProvider, so the same instance that activity already uses is returned. The
     * result is null when there is no reference, the reference is cleared, or the activity is not
     * a BaseActivity.
     */
    public static BaseActivityViewModel getCurrentViewModel() {
        Reference activityReference = App.AppHolder.getCurrentActivityRef();
        Activity currentActivity;
        if (activityReference != null) {
            currentActivity = (Activity) activityReference.get();
        } else {
            currentActivity = null;
        }
        if (currentActivity instanceof BaseActivity) {
            return new ViewModelProvider((ViewModelStoreOwner) currentActivity).get(BaseActivityViewModel.class);
        }
        return null;
    }

    /** The name most Kotlin callers use for {@link #getErrorMessage(Throwable)}. */
    public static String getErrorMessageFrom(Throwable error) {
        return getErrorMessage(error);
    }

    /**
     * Returns null only for a cancelled operation. Otherwise it returns a localized resource
     * string or an exception's own message, which can itself be null. For example, a type-4 error
     * with code 500 and an empty message yields the parse-error string formatted with 500.
     */
    public static String getErrorMessage(Throwable error) {
        String message;
        Throwable unwrapped = unwrapException(error);
        if (unwrapped instanceof CancellationException) {
            return null;
        }
        if (unwrapped instanceof ApiResponseException) {
            switch (((ApiResponseException) unwrapped).getType()) {
                case 1:
                case 3:
                    return App.getContext().getString(R.string.api_response_success_parse_null);
                case 2:
                    return App.getContext().getString(R.string.api_response_success_parse_error);
                case 4:
                    // Code 1 always uses the unauthorized text and ignores any server message.
                    // Codes 2, 103 and all others prefer a non-empty server message and fall back
                    // to a resource text.
                    switch (((ApiResponseException) unwrapped).getCode()) {
                        case 1:
                            return App.getContext().getString(R.string.api_response_failure_unauthorized);
                        case 2:
                            String message2 = ((ApiResponseException) unwrapped).getMessage();
                            if (message2 == null || message2.length() == 0) {
                                return App.getContext().getString(R.string.api_maintenance);
                            }
                            return ((ApiResponseException) unwrapped).getMessage();
                        case 103:
                            String message3 = ((ApiResponseException) unwrapped).getMessage();
                            if (message3 == null || message3.length() == 0) {
                                return App.getContext().getString(R.string.vip_alert_default_message);
                            }
                            return ((ApiResponseException) unwrapped).getMessage();
                        default:
                            String message4 = ((ApiResponseException) unwrapped).getMessage();
                            if (message4 == null || message4.length() == 0) {
                                return App.getContext().getString(R.string.api_response_failure_parse_error, Integer.valueOf(((ApiResponseException) unwrapped).getCode()));
                            }
                            return ((ApiResponseException) unwrapped).getMessage();
                    }
                case 5:
                    return App.getContext().getString(R.string.ticket_expire_message);
                case 6:
                    return App.getContext().getString(R.string.api_response_success_timeout);
                default:
                    return App.getContext().getString(R.string.api_response_unknown);
            }
        }
        if (unwrapped instanceof HttpException) {
            // For HTTP type 10 the network state is checked first, so an offline device reports no
            // network even if the cause was a timeout. After that the cause picks an unknown-host
            // or timeout text, and any other or missing cause gets the generic failure text.
            if (((HttpException) unwrapped).getType() == 10) {
                if (!NetworkMonitor.Companion.getInstance().getNetworkAvailable().get()) {
                    return App.getContext().getString(R.string.api_response_failure_no_network);
                }
                Throwable cause = ((HttpException) unwrapped).getCause();
                if (cause != null) {
                    Throwable th = cause;
                    if (th instanceof UnknownHostException) {
                        return App.getContext().getString(R.string.api_response_failure_unknown_host);
                    }
                    if (th instanceof SocketTimeoutException) {
                        return App.getContext().getString(R.string.api_response_failure_timeout);
                    }
                }
                return App.getContext().getString(R.string.api_response_failure_unknown_error);
            }
            // Other HTTP failure types, including a type 20 that unwrapException could not
            // convert, fall back to the exception's own message.
            message = ((HttpException) unwrapped).getMessage();
        } else {
            // Non-HTTP errors use their own message as is, which may be null.
            message = unwrapped.getMessage();
        }
        return message;
    }

    /**
     * The handler argument is ignored; this behaves exactly like getErrorMessage.
     */
    public static String getErrorMessage$default(ApiErrorHandler handler, Throwable error) {
        return getErrorMessage(error);
    }

    /**
     * Only an HttpException of type 20 is converted; anything else is returned unchanged. The
     * ticket-expire header wins over the body. Otherwise the body must be a JSON object with an
     * integer "code". The "message" content and the "data" element, re-encoded as JSON text, are
     * optional. For example, the body {"code":103,"message":"","data":{"x":1}} gives
     * createFailureCodeException(103, "", "{\"x\":1}").
     */
    public static Throwable unwrapException(Throwable error) {
        Throwable th = error;
        if (!(th instanceof ApiResponseException) && (th instanceof HttpException) && ((HttpException) th).getType() == 20) {
            Throwable apiResponseException = null;
            Map<String, List<String>> responseHeaders = ((HttpException) error).getResponseHeaders();
            if (responseHeaders != null && responseHeaders.containsKey("X-Crucio-Ticket-Expire")) {
                apiResponseException = ApiResponseException.Companion.createTicketExpireException();
            } else {
                String responseBody2 = ((HttpException) error).getResponseBody();
                if (responseBody2 != null) {
                    Object parseResult;
                    try {
                        Json json = JsonHolder.INSTANCE.json();
                        json.getSerializersModule();
                        parseResult = json.decodeFromString(JsonObject.Companion.serializer(), responseBody2);
                    } catch (Throwable th2) {
                        parseResult = th2;
                    }
                    // A body that does not parse as a JSON object is dropped without logging, and
                    // the original error is kept.
                    JsonObject jsonObject = (JsonObject) (parseResult instanceof Throwable ? null : parseResult);
                    if (jsonObject != null) {
                        JsonElement jsonElement = jsonObject.get((Object) "code");
                        if (jsonElement != null) {
                            JsonPrimitive jsonPrimitive = JsonElementKt.getJsonPrimitive(jsonElement);
                            if (jsonPrimitive != null) {
                                Integer intOrNull = JsonElementKt.getIntOrNull(jsonPrimitive);
                                // A missing or non-integer "code" leaves apiResponseException
                                // null, so the original HTTP error is returned.
                                if (intOrNull != null) {
                                    int intValue = intOrNull.intValue();
                                    String str;
                                    JsonElement jsonElement2 = jsonObject.get((Object) "message");
                                    if (jsonElement2 != null) {
                                        JsonPrimitive jsonPrimitive2 = JsonElementKt.getJsonPrimitive(jsonElement2);
                                        if (jsonPrimitive2 != null) {
                                            // A JSON null message becomes a Java null here, which
                                            // getErrorMessage later treats like an empty message.
                                            str = JsonElementKt.getContentOrNull(jsonPrimitive2);
                                        } else {
                                            str = null;
                                        }
                                    } else {
                                        str = null;
                                    }
                                    String data = null;
                                    JsonElement jsonElement3 = jsonObject.get((Object) "data");
                                    if (jsonElement3 != null) {
                                        Json json = JsonHolder.INSTANCE.json();
                                        json.getSerializersModule();
                                        data = json.encodeToString(JsonElement.Companion.serializer(), jsonElement3);
                                    }
                                    apiResponseException = ApiResponseException.Companion.createFailureCodeException(intValue, str, data);
                                }
                            }
                        }
                    }
                }
            }
            // Falls back to the original error whenever no ApiResponseException could be built.
            return apiResponseException == null ? (Exception) error : apiResponseException;
        }
        return error;
    }
}
