/*
 * Callback interface that receives a boolean saying whether something is opening.
 */
package app.map;

public interface ToggleListener {
    void onToggle(boolean opening);
}
