package app.remoteconfig;


/**
 * A catch of Exception also catches this class and its subclass RemoteConfigStatusException.
 */
public class RemoteConfigException extends Exception {

    /**
     * Creates a new RemoteConfigException with a message.
     *
     * @param message detail message
     */
    public RemoteConfigException(String message) {
        super(message);
    }

    /**
     * Creates a new RemoteConfigException with a message and a cause.
     *
     * @param message  detail message
     * @param cause cause of the error
     */
    public RemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
