/*
 * Single-method callback interface whose onDone takes no arguments and returns nothing.
 */
package comp;

public interface DoneListener {
    void onDone();
}
