/*
 * Single-method callback interface receiving a new integer index through onIndexChanged.
 */
package comp;

public interface IndexListener {
    void onIndexChanged(int newIndex);
}
