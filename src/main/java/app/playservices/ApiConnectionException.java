/*
 * Checked exception type that extends ApiException and adds no fields or behaviour of its own.
 */
package app.playservices;

public class ApiConnectionException extends ApiException {
}
