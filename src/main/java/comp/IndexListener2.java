package comp;

/**
 * Receives the index forwarded from a version selection in BibleListButtonView.
 */
public interface IndexListener2 {
    void onIndexSelected(int index);
}
