/*
 * Checked exception that carries an int code next to its message, both taken from a DemoErr or
 * passed in directly; the cause-only constructor sets no code, so getCode returns the default 0.
 */
package com.valdadex.shopassandroid.exception;

/**
 * <p>demo 的异常父类</p>
 *
 */
public class DemoException extends Exception {
    /**
     * 异常代码
     */
    protected int code;

    public DemoException(Throwable cause) {
        super(cause);
    }

    public DemoException(DemoErr err) {
        super(err.getMessage());
        this.code = err.getCode();
    }

    public DemoException(DemoErr err, Throwable cause) {
        super(err.getMessage(), cause);
        this.code = err.getCode();
    }

    public DemoException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DemoException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string by plain concatenation, so a null message appears as the
        // word null inside the quotes.
        return "{\"code\": " + this.code + ", \"message\": \"" + getMessage() + "\"}";
    }
}
