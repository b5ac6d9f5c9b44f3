/*
 * Lazily creates one shared instance. It holds three arrays of twelve drawable resource ids, one
 * entry per index 0 to 11, and a thirteen-entry array of plain color ints. getColor picks the
 * primary or secondary array by a flag and indexes it by idx; the other arrays are handed out
 * through getters.
 */
package bible;

import com.talrivik.biblelib.R;


public final class ThemeColors {

  private static ThemeColors instance;
  private final Integer[] primaryColors = {
      R.drawable.theme0Primary, R.drawable.theme1Primary, R.drawable.theme2Primary, R.drawable.theme3Primary,
      R.drawable.theme4Primary, R.drawable.theme5Primary, R.drawable.theme6Primary, R.drawable.theme7Primary,
      R.drawable.theme8Primary, R.drawable.theme9Primary, R.drawable.theme10Primary, R.drawable.theme11Primary
  };
  private final Integer[] secondaryColors = {
      R.drawable.theme0Secondary, R.drawable.theme1Secondary, R.drawable.theme2Secondary, R.drawable.theme3Secondary,
      R.drawable.theme4Secondary, R.drawable.theme5Secondary, R.drawable.theme6Secondary, R.drawable.theme7Secondary,
      R.drawable.theme8Secondary, R.drawable.theme9Secondary, R.drawable.theme10Secondary, R.drawable.theme11Secondary
  };
  private final Integer[] tertiaryColors = {
      R.drawable.theme0Tertiary, R.drawable.theme1Tertiary, R.drawable.theme2Tertiary, R.drawable.theme3Tertiary,
      R.drawable.theme4Tertiary, R.drawable.theme5Tertiary, R.drawable.theme6Tertiary, R.drawable.theme7Tertiary,
      R.drawable.theme8Tertiary, R.drawable.theme9Tertiary, R.drawable.theme10Tertiary, R.drawable.theme11Tertiary
  };
  /**
   * Raw color values rather than resource ids, with one more entry than the theme arrays.
   */
  private final Integer[] fallbackColors =
      {-15658735, -16777216, -1, -1, -1, -1, -1, -16777216, -16777216,
          -16777216, -16777216, -16777216, -16777216};

  private ThemeColors() {
  }

  public static ThemeColors getInstance() {
    if (instance == null) {
      instance = new ThemeColors();
    }

    return instance;
  }

  /**
   * theme 1 selects the primary array and every other value the secondary one; an idx outside 0 to
   * 11 throws ArrayIndexOutOfBoundsException.
   */
  public final int getColor(int idx, int theme) {
    return theme == 1 ? this.primaryColors[idx].intValue() : this.secondaryColors[idx].intValue();
  }

  /**
   * Returns the array itself, so a caller's change is seen by every later caller.
   */
  public final Integer[] getTertiaryColors() {
    return this.tertiaryColors;
  }

  public final Integer[] getFallbackColors() {
    return this.fallbackColors;
  }
}
