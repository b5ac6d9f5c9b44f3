package app.map;

/**
 * Single callback carrying the found content as a string.
 */
public interface UrlListener {
   void onUrlFound(String content);
}
