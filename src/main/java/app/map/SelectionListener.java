/*
 * Callback receiving section, chapter, selection index and a displayName string.
 */
package app.map;

public interface SelectionListener {
   void onSelectionMade(int section, int chapter, int selection, String displayName);
}
