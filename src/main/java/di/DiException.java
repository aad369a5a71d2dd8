/*
 * Unchecked exception holding a message and, optionally, the cause that triggered it.
 */
package di;

public final class DiException extends RuntimeException {

    public DiException(String message) {
        super(message);
    }

    public DiException(String message, Throwable cause) {
        super(message, cause);
    }
}
