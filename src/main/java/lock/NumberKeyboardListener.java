/*
 * Both kinds of key arrive through one callback, so implementers branch on -1 before using the
 * value as a digit.
 */
package lock;

/**
 * Listener of the number keyboard: a digit 0 to 9, or -1 for delete.
 */
public interface NumberKeyboardListener {
    void onNumber(int number);
}
