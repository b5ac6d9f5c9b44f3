/*
 * Called by the save and delete confirm listeners after a successful database change.
 */
package comp;

public interface RefreshListener {
    void onRefresh();
}
