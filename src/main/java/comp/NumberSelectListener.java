package comp;

/**
 * Receives the int parsed from a tapped NumberPickDialog button's tag.
 */
public interface NumberSelectListener {
    void onNumberSelected(int num);
}
