package app.remoteconfig;

/**
 * Carries an int status code next to the message. The code is stored exactly as given, with no
 * range check, so zero or negative values are kept too.
 */
public class RemoteConfigStatusException extends RemoteConfigException {
    private final int code;

    /**
     * Creates a new RemoteConfigStatusException with a status code and a message.
     *
     * @param code status code
     * @param message detail message
     */
    public RemoteConfigStatusException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Creates a new RemoteConfigStatusException with a status code, a message and a cause.
     *
     * @param code status code
     * @param message  detail message
     * @param cause cause of the error
     */
    public RemoteConfigStatusException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * @return the status code this exception was created with
     */
    public int getCode() {
        return code;
    }
}
