package app.screentime.lock;

/**
 * Reports a selected value and intermediate changes as separate int callbacks.
 */
public interface Callback {
    void onValueSelected(int i);

    void onValueChanged(int i);
}
