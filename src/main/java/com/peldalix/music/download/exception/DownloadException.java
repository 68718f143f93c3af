/*
 * A checked exception that carries an integer code alongside the usual message and cause; each of
 * the four constructors takes the code first, and getCode returns it.
 */
package com.peldalix.music.download.exception;

public class DownloadException extends Exception {

    private int code;

    public DownloadException(int code) {
        this.code = code;
    }

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public DownloadException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
