/*
 * Unchecked exception that carries only a message string, with no cause attached.
 */
package app.watch.ui;

public final class ErrorMessageException extends RuntimeException {
    public ErrorMessageException(String str) {
        super(str);
    }
}
