/*
 * Checked exception base type with no members of its own beyond what Exception provides.
 */
package app.playservices;

public class ApiException extends Exception {

}
