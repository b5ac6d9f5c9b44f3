package app.map;

/**
 * No-argument single-method callback; a lambda can implement it.
 */
public interface ResetListener {
    void onReset();
}
