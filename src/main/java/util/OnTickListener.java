package util;

/**
 * Each argument is one part of the remaining time, not a running total.
 */
public interface OnTickListener {

    /**
     * @param hours current hours remaining
     * @param minutes current minutes remaining
     * @param seconds current seconds remaining
     */
    void onTick(int hours, int minutes, int seconds);

}
