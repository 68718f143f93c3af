/*
 * Exception for a paused download that carries an integer code like DownloadException; each
 * constructor passes its arguments unchanged to the matching superclass constructor.
 */
package com.peldalix.music.download.exception;

public class DownloadPauseException extends DownloadException {

    public DownloadPauseException(int code) {
        super(code);
    }

    public DownloadPauseException(int code, String message) {
        super(code, message);
    }

    public DownloadPauseException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }

    public DownloadPauseException(int code, Throwable cause) {
        super(code, cause);
    }


}
