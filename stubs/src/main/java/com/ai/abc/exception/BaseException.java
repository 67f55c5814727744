// Stand-in for the platform's exception module: the business exception with an error code.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {

    private final String code;

    public BaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public BaseException(String message) {
        this(null, message);
    }

    public String getCode() {
        return code;
    }
}
