package bible;

import com.talrivik.biblelib.ThemeResources;

/**
 * A single lazily created instance. The color arrays are fixed when it is constructed.
 */
public final class ThemeColors {

  private static ThemeColors instance;
  private final Integer[] primaryColors = {
      ThemeResources.theme0Primary, ThemeResources.theme1Primary, ThemeResources.theme2Primary, ThemeResources.theme3Primary,
      ThemeResources.theme4Primary, ThemeResources.theme5Primary, ThemeResources.theme6Primary, ThemeResources.theme7Primary,
      ThemeResources.theme8Primary, ThemeResources.theme9Primary, ThemeResources.theme10Primary, ThemeResources.theme11Primary
  };
  private final Integer[] secondaryColors = {
      ThemeResources.theme0Secondary, ThemeResources.theme1Secondary, ThemeResources.theme2Secondary, ThemeResources.theme3Secondary,
      ThemeResources.theme4Secondary, ThemeResources.theme5Secondary, ThemeResources.theme6Secondary, ThemeResources.theme7Secondary,
      ThemeResources.theme8Secondary, ThemeResources.theme9Secondary, ThemeResources.theme10Secondary, ThemeResources.theme11Secondary
  };
  private final Integer[] tertiaryColors = {
      ThemeResources.theme0Tertiary, ThemeResources.theme1Tertiary, ThemeResources.theme2Tertiary, ThemeResources.theme3Tertiary,
      ThemeResources.theme4Tertiary, ThemeResources.theme5Tertiary, ThemeResources.theme6Tertiary, ThemeResources.theme7Tertiary,
      ThemeResources.theme8Tertiary, ThemeResources.theme9Tertiary, ThemeResources.theme10Tertiary, ThemeResources.theme11Tertiary
  };
  /**
   * This holds 13 literal values, one more than each ThemeResources-based array.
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
   * theme 1 selects the primary color; every other value selects the secondary. idx must be 0 to
   * 11.
   */
  public final int getColor(int idx, int theme) {
    return theme == 1 ? this.primaryColors[idx].intValue() : this.secondaryColors[idx].intValue();
  }

  /**
   * This returns the internal array itself, so a caller's writes change it for every user of the
   * instance.
   */
  public final Integer[] getTertiaryColors() {
    return this.tertiaryColors;
  }

  public final Integer[] getFallbackColors() {
    return this.fallbackColors;
  }
}
