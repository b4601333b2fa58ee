package app.screentime.lock;

/**
 * 时间工具类。
 */
public final class TimeUtils {
    /**
     * 将秒数转换为小时。
     *
     * @param seconds 秒数
     * @return 小时数
     */
    public static final int secondsToHours(int seconds) {
        return hoursOf(seconds);
    }

    /**
     * 取秒数在一小时内的分钟数。
     *
     * @param seconds 秒数
     * @return 分钟数
     */
    public static final int secondsToMinuteOfHour(int seconds) {
        return minuteOfHour(seconds);
    }

    /**
     * 将小时和分钟转换为秒数。
     *
     * @param hours 小时数
     * @param minutes 分钟数
     * @return 秒数
     */
    public static final int hoursAndMinutesToSeconds(int hours, int minutes) {
        return toSeconds(hours, minutes);
    }
    private static final int hoursOf(int seconds) {
        // Integer division drops the remainder, so 3725 gives 1.
        return seconds / 3600;
    }
    private static final int minuteOfHour(int seconds) {
        // Gives whole minutes within the hour: 3725 gives 2, and 7260 gives 1.
        return (seconds / 60) % 60;
    }
    private static final int toSeconds(int hours, int minutes) {
        // Leftover seconds dropped above do not come back: 1 hour and 2 minutes gives 3720, not
        // 3725.
        return hours * 3600 + minutes * 60;
    }
}
