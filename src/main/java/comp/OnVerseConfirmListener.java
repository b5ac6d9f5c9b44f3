/*
 * Receives VerseSelectDialog's whole-Bible book index and zero-based chapter and verse when OK is
 * pressed.
 */
package comp;

public interface OnVerseConfirmListener {
    void onConfirm(int book, int chapter, int verse);
}
