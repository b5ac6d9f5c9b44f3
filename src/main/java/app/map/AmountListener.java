/*
 * Callback interface that delivers a single float amount to its implementer.
 */
package app.map;

public interface AmountListener {
    void onAmount(float amount);
}
