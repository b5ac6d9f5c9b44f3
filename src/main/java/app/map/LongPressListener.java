/*
 * One callback carrying three int values and then the held text.
 */
package app.map;

/**
 * LinkClickThread passes chapter, verse, the held cell's count and its text.
 */
public interface LongPressListener {
   void onLongPress(int chapter, int verse, int hitIndex, String foundIn);
}
