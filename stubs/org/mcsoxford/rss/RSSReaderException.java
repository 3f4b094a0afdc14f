package org.mcsoxford.rss;

/**
 * Part of the android-rss replacement (not served): any HTTP or parse failure.
 */
public class RSSReaderException extends Exception {

    public RSSReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
