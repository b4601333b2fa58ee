package app.screentime.lock;

/**
 * Reports a new value of the hour picker and of the minute picker.
 */
public interface Callback {
    void onMinutesChanged(int minutes);

    void onHoursChanged(int hours);
}
