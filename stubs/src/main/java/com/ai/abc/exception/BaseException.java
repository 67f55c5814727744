// Stand-in for the platform's exception module: the business exception; its error code is not kept.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {

    public BaseException(String code, String message) {
        super(message);
    }

    public BaseException(String message) {
        super(message);
    }
}
