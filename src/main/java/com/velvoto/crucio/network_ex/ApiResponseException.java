/*
 * Checked exception for failed API responses, carrying a type constant that says which stage
 * failed and a server code, or UNKNOWN_API_CODE when none exists. Instances come only from the
 * static factories, which pair each type with its code and message.
 */
package com.velvoto.crucio.network_ex;

public class ApiResponseException extends Exception {

    public static final int TYPE_RESPONSE_BODY_NULL = 1;
    public static final int TYPE_RESPONSE_IO_ERROR = 2;
    /**
     * Server returned a failure code.
     */
    public static final int TYPE_SERVER_ERROR = 4;
    /**
     * Api no response.
     */
    public static final int TYPE_API_DATA_NULL = 3;
    /**
     * Api ticket expire.
     */
    public static final int TYPE_API_TICKET_EXPIRE = 5;
    /**
     * Holds one of the TYPE_ constants; their numeric values do not follow declaration order, so
     * compare against the constants themselves.
     */
    public final int type;
    public final int code;

    public static final int UNKNOWN_API_CODE = -1;

    private ApiResponseException(int type, int code, String message) {
        super(message);
        this.type = type;
        this.code = code;
    }

    public static ApiResponseException failureCodeException(int code, String msg) {
        return new ApiResponseException(TYPE_SERVER_ERROR, code, msg);
    }

    public static ApiResponseException responseBodyNullException() {
        return new ApiResponseException(TYPE_RESPONSE_BODY_NULL, UNKNOWN_API_CODE, null);
    }

    /**
     * Only the cause's message is kept; the throwable is not attached as the cause.
     */
    public static ApiResponseException responseIOException(Throwable e) {
        return new ApiResponseException(TYPE_RESPONSE_IO_ERROR, UNKNOWN_API_CODE, e.getMessage());
    }

    public static ApiResponseException apiResponseNullException(int code, String message) {
        return new ApiResponseException(TYPE_API_DATA_NULL, code, message);
    }

    public static ApiResponseException apiTicketExpire() {
        return new ApiResponseException(TYPE_API_TICKET_EXPIRE, UNKNOWN_API_CODE, null);
    }
}
