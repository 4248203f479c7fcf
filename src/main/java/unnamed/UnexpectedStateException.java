/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package unnamed;

public final class UnexpectedStateException extends RuntimeException {

    public UnexpectedStateException(String message) {
        super(message);
    }

    private static final long serialVersionUID = -2556382523004027815L;
}
