// Stand-in for the Alipay security SDK's exception (not served by any registry): an error raised with one of its codes.
package com.alipay.alipaysecuritysdk.common.exception;

public class APSecException extends Exception {
    private final APSecExceptionEnums code;

    public APSecException(APSecExceptionEnums code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public APSecExceptionEnums getCode() {
        return code;
    }
}
