package app.map;

/**
 * Single callback carrying the text that was found.
 */
public interface TextFoundListener {
   void onTextFound(String text);
}
