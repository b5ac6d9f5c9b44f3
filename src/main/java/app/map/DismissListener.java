package app.map;

/**
 * Single callback with no arguments, fired on dismissal.
 */
public interface DismissListener {
   void onDismiss();
}
