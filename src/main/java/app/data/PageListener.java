/*
 * Single no-argument hook that page-layout observers implement.
 */
package app.data;

/**
 * Told by LyricsController after every page layout.
 */
public interface PageListener {
  void onPageChanged();
}
