/*
 * Picks a folder path: one for a fixed package name, compared ignoring case, and another for all
 * others.
 */
package bible;

import android.content.Context;

public final class BiblePaths {

  public static final String getBiblePath(Context context) {
    String path;
    if (context.getPackageName().equalsIgnoreCase("com.example.embible.kor")) {
      path = "/emBibleKor/";
    } else {
      path = "/emBible/";
    }

    return path;
  }
}
