/*
 * Single shared table of book names and chapter and verse counts. The screens' name lists are cut
 * from it, and chapter navigation is computed from it. verseCounts gives both how many chapters a
 * book has and how many verses each chapter has, and every clamp and navigation method reads only
 * that table. Previous and next positions wrap around the 66 Bible books and skip non-free books
 * when act_main.accessMode is 0, while supplement books never move. Results are ChapterPosition
 * objects in which setChapter receives the book and setVerse the chapter, so getChapter and
 * getVerse read back book and chapter.
 */
package app.data;

import com.talrivik.biblelib.act_main;

/**
 * Book names, chapter and verse counts of the Bible (books 0-38 Old Testament, 39-65 New
 * Testament) and of the supplement books 66-72, which have one chapter each. Chapters and verses
 * are zero-based indices everywhere.
 */
public final class BibleData {

  /**
   * Created on the first getInstance call and then shared, so all callers see the same arrays.
   */
  private static BibleData instance;

  /** Full names of all books, 0-72. */
  public final String[] books = {
      "창세기", "출애굽기", "레위기", "민수기", "신명기", "여호수아", "사사기", "룻기", "사무엘상", "사무엘하",
      "열왕기상", "열왕기하", "역대상", "역대하", "에스라", "느헤미야", "에스더", "욥기", "시편", "잠언",
      "전도서", "아가", "이사야", "예레미야", "예레미야애가", "에스겔", "다니엘", "호세아", "요엘", "아모스",
      "오바댜", "요나", "미가", "나훔", "하박국", "스바냐", "학개", "스가랴", "말라기",
      "마태복음", "마가복음", "누가복음", "요한복음", "사도행전", "로마서", "고린도전서", "고린도후서", "갈라디아서",
      "에베소서", "빌립보서", "골로새서", "데살로니가전서", "데살로니가후서", "디모데전서", "디모데후서", "디도서",
      "빌레몬서", "히브리서", "야고보서", "베드로전서", "베드로후서", "요한일서", "요한이서", "요한삼서", "유다서",
      "요한계시록",
      "사도신경", "주기도문", "교독문", "신앙고백", "축도", "송영", "성시교독"};

  /** Book-group labels of the search screen; its position picks the list below. */
  public final String[] bookNames = {"전체", "구약", "신약", "부록"};

  /** Search lists: item 0 "전체" is the whole group, item n is book n-1 of the group. */
  public final String[] allBookNames = {"전체"};
  /**
   * These initializers read books, so books must stay declared above them: Java runs field
   * initializers in textual order, and books would still be null here otherwise. withAll(0, 39)
   * yields 40 entries, the header at 0 and books 0-38 at positions 1-39.
   */
  public final String[] oldTestamentNames = withAll(0, 39);
  public final String[] newTestamentNames = withAll(39, 66);
  /**
   * The supplements 66-72 give an 8-entry list with the header first.
   */
  public final String[] otherBookNames = withAll(66, 73);

  /** Book lists without a header; item n is book n of the testament. */
  public final String[] oldNames = range(0, 39);
  public final String[] newNames = range(39, 66);

  public final String[] testamentNames = {"구약", "신약"};

  /** Labels of the book buttons on the Bible list screen (the 66 Bible books). */
  public final String[] bookButtonNames = range(0, 66);

  /** verseCounts[book][chapter] = number of verses; its row length is the chapter count. */
  public final Integer[][] verseCounts = {
      {31, 25, 24, 26, 32, 22, 24, 22, 29, 32, 32, 20, 18, 24, 21, 16, 27, 33, 38, 18, 34, 24, 20, 67, 34, 35, 46, 22, 35, 43, 55, 32, 20, 31, 29, 43, 36, 30, 23, 23, 57, 38, 34, 34, 28, 34, 31, 22, 33, 26},
      {22, 25, 22, 31, 23, 30, 25, 32, 35, 29, 10, 51, 22, 31, 27, 36, 16, 27, 25, 26, 36, 31, 33, 18, 40, 37, 21, 43, 46, 38, 18, 35, 23, 35, 35, 38, 29, 31, 43, 38},
      {17, 16, 17, 35, 19, 30, 38, 36, 24, 20, 47, 8, 59, 57, 33, 34, 16, 30, 37, 27, 24, 33, 44, 23, 55, 46, 34},
      {54, 34, 51, 49, 31, 27, 89, 26, 23, 36, 35, 16, 33, 45, 41, 50, 13, 32, 22, 29, 35, 41, 30, 25, 18, 65, 23, 31, 40, 16, 54, 42, 56, 29, 34, 13},
      {46, 37, 29, 49, 33, 25, 26, 20, 29, 22, 32, 32, 18, 29, 23, 22, 20, 22, 21, 20, 23, 30, 25, 22, 19, 19, 26, 68, 29, 20, 30, 52, 29, 12},
      {18, 24, 17, 24, 15, 27, 26, 35, 27, 43, 23, 24, 33, 15, 63, 10, 18, 28, 51, 9, 45, 34, 16, 33},
      {36, 23, 31, 24, 31, 40, 25, 35, 57, 18, 40, 15, 25, 20, 20, 31, 13, 31, 30, 48, 25},
      {22, 23, 18, 22},
      {28, 36, 21, 22, 12, 21, 17, 22, 27, 27, 15, 25, 23, 52, 35, 23, 58, 30, 24, 42, 15, 23, 29, 22, 44, 25, 12, 25, 11, 31, 13},
      {27, 32, 39, 12, 25, 23, 29, 18, 13, 19, 27, 31, 39, 33, 37, 23, 29, 33, 43, 26, 22, 51, 39, 25},
      {53, 46, 28, 34, 18, 38, 51, 66, 28, 29, 43, 33, 34, 31, 34, 34, 24, 46, 21, 43, 29, 53},
      {18, 25, 27, 44, 27, 33, 20, 29, 37, 36, 21, 21, 25, 29, 38, 20, 41, 37, 37, 21, 26, 20, 37, 20, 30},
      {54, 55, 24, 43, 26, 81, 40, 40, 44, 14, 47, 40, 14, 17, 29, 43, 27, 17, 19, 8, 30, 19, 32, 31, 31, 32, 34, 21, 30},
      {17, 18, 17, 22, 14, 42, 22, 18, 31, 19, 23, 16, 22, 15, 19, 14, 19, 34, 11, 37, 20, 12, 21, 27, 28, 23, 9, 27, 36, 27, 21, 33, 25, 33, 27, 23},
      {11, 70, 13, 24, 17, 22, 28, 36, 15, 44},
      {11, 20, 32, 23, 19, 19, 73, 18, 38, 39, 36, 47, 31},
      {22, 23, 15, 17, 14, 14, 10, 17, 32, 3},
      {22, 13, 26, 21, 27, 30, 21, 22, 35, 22, 20, 25, 28, 22, 35, 22, 16, 21, 29, 29, 34, 30, 17, 25, 6, 14, 23, 28, 25, 31, 40, 22, 33, 37, 16, 33, 24, 41, 30, 24, 34, 17},
      {6, 12, 8, 8, 12, 10, 17, 9, 20, 18, 7, 8, 6, 7, 5, 11, 15, 50, 14, 9, 13, 31, 6, 10, 22, 12, 14, 9, 11, 12, 24, 11, 22, 22, 28, 12, 40, 22, 13, 17, 13, 11, 5, 26, 17, 11, 9, 14, 20, 23, 19, 9, 6, 7, 23, 13, 11, 11, 17, 12, 8, 12, 11, 10, 13, 20, 7, 35, 36, 5, 24, 20, 28, 23, 10, 12, 20, 72, 13, 19, 16, 8, 18, 12, 13, 17, 7, 18, 52, 17, 16, 15, 5, 23, 11, 13, 12, 9, 9, 5, 8, 28, 22, 35, 45, 48, 43, 13, 31, 7, 10, 10, 9, 8, 18, 19, 2, 29, 176, 7, 8, 9, 4, 8, 5, 6, 5, 6, 8, 8, 3, 18, 3, 3, 21, 26, 9, 8, 24, 13, 10, 7, 12, 15, 21, 10, 20, 14, 9, 6},
      {33, 22, 35, 27, 23, 35, 27, 36, 18, 32, 31, 28, 25, 35, 33, 33, 28, 24, 29, 30, 31, 29, 35, 34, 28, 28, 27, 28, 27, 33, 31},
      {18, 26, 22, 16, 20, 12, 29, 17, 18, 20, 10, 14},
      {17, 17, 11, 16, 16, 13, 13, 14},
      {31, 22, 26, 6, 30, 13, 25, 22, 21, 34, 16, 6, 22, 32, 9, 14, 14, 7, 25, 6, 17, 25, 18, 23, 12, 21, 13, 29, 24, 33, 9, 20, 24, 17, 10, 22, 38, 22, 8, 31, 29, 25, 28, 28, 25, 13, 15, 22, 26, 11, 23, 15, 12, 17, 13, 12, 21, 14, 21, 22, 11, 12, 19, 12, 25, 24},
      {19, 37, 25, 31, 31, 30, 34, 22, 26, 25, 23, 17, 27, 22, 21, 21, 27, 23, 15, 18, 14, 30, 40, 10, 38, 24, 22, 17, 32, 24, 40, 44, 26, 22, 19, 32, 21, 28, 18, 16, 18, 22, 13, 30, 5, 28, 7, 47, 39, 46, 64, 34},
      {22, 22, 66, 22, 22},
      {28, 10, 27, 17, 17, 14, 27, 18, 11, 22, 25, 28, 23, 23, 8, 63, 24, 32, 14, 49, 32, 31, 49, 27, 17, 21, 36, 26, 21, 26, 18, 32, 33, 31, 15, 38, 28, 23, 29, 49, 26, 20, 27, 31, 25, 24, 23, 35},
      {21, 49, 30, 37, 31, 28, 28, 27, 27, 21, 45, 13},
      {11, 23, 5, 19, 15, 11, 16, 14, 17, 15, 12, 14, 16, 9},
      {20, 32, 21},
      {15, 16, 15, 13, 27, 14, 17, 14, 15},
      {21},
      {17, 10, 10, 11},
      {16, 13, 12, 13, 15, 16, 20},
      {15, 13, 19},
      {17, 20, 19},
      {18, 15, 20},
      {15, 23},
      {21, 13, 10, 14, 11, 15, 14, 23, 17, 12, 17, 14, 9, 21},
      {14, 17, 18, 6},
      {25, 23, 17, 25, 48, 34, 29, 34, 38, 42, 30, 50, 58, 36, 39, 28, 27, 35, 30, 34, 46, 46, 39, 51, 46, 75, 66, 20},
      {45, 28, 35, 41, 43, 56, 37, 38, 50, 52, 33, 44, 37, 72, 47, 20},
      {80, 52, 38, 44, 39, 49, 50, 56, 62, 42, 54, 59, 35, 35, 32, 31, 37, 43, 48, 47, 38, 71, 56, 53},
      {51, 25, 36, 54, 47, 71, 53, 59, 41, 42, 57, 50, 38, 31, 27, 33, 26, 40, 42, 31, 25},
      {26, 47, 26, 37, 42, 15, 60, 40, 43, 48, 30, 25, 52, 28, 41, 40, 34, 28, 41, 38, 40, 30, 35, 27, 27, 32, 44, 31},
      {32, 29, 31, 25, 21, 23, 25, 39, 33, 21, 36, 21, 14, 23, 33, 27},
      {31, 16, 23, 21, 13, 20, 40, 13, 27, 33, 34, 31, 13, 40, 58, 24},
      {24, 17, 18, 18, 21, 18, 16, 24, 15, 18, 33, 21, 14},
      {24, 21, 29, 31, 26, 18},
      {23, 22, 21, 32, 33, 24},
      {30, 30, 21, 23},
      {29, 23, 25, 18},
      {10, 20, 13, 18, 28},
      {12, 17, 18},
      {20, 15, 16, 16, 25, 21},
      {18, 26, 17, 22},
      {16, 15, 15},
      {25},
      {14, 18, 19, 16, 14, 20, 28, 13, 28, 39, 40, 29, 25},
      {27, 26, 18, 17, 20},
      {25, 25, 22, 19, 14},
      {21, 22, 18},
      {10, 29, 24, 21, 21},
      {13},
      {15},
      {25},
      {20, 29, 22, 11, 14, 17, 17, 13, 21, 11, 19, 17, 18, 20, 8, 21, 18, 24, 21, 15, 27, 21},
      {1}, {1}, {3}, {3}, {1}, {1}, {3}};

  /**
   * Private so getInstance is the only way to obtain the table.
   */
  private BibleData() {
  }

  /**
   * Synchronized so two threads arriving first at once still create a single instance.
   */
  public static synchronized BibleData getInstance() {
    if (instance == null) {
      instance = new BibleData();
    }
    return instance;
  }

  /**
   * Copies books[from..to-1]; range(39, 66) gives 27 names with book 39 at index 0. Bounds outside
   * 0-73 make the copy throw.
   */
  private String[] range(int from, int to) {
    String[] names = new String[to - from];
    System.arraycopy(books, from, names, 0, names.length);
    return names;
  }

  /**
   * The same copy shifted one slot right with the header in slot 0, so list position n is book
   * from + n - 1. For example, withAll(66, 73) has 8 entries and position 3 is book 68.
   */
  private String[] withAll(int from, int to) {
    String[] names = new String[to - from + 1];
    names[0] = "전체";
    System.arraycopy(books, from, names, 1, to - from);
    return names;
  }

  /**
   * No bounds check: indices outside 0-72 throw ArrayIndexOutOfBoundsException.
   */
  public final String getBookName(int book) {
    return books[book];
  }

  /** Free set of the trial version: Genesis, Psalms, Matthew, Acts and the supplements. */
  public static boolean isFreeBook(int book) {
    return book == 0 || book == 18 || book == 39 || book == 43 || (book >= 66 && book <= 72);
  }

  public final boolean hasBook(int book) {
    // hasBook, hasChapter and isBookAvailable all delegate to isFreeBook, so changing the free set
    // changes all three together.
    return isFreeBook(book);
  }

  public static boolean hasChapter(int book) {
    return isFreeBook(book);
  }

  public static boolean isBookAvailable(int book) {
    return isFreeBook(book);
  }

  /** Position of the book inside its group (Old Testament, New Testament, supplements). */
  public final int getBookIndex(int book) {
    // Tested from the highest group down so each book is offset by its own group's first index.
    // For example, book 43 gives 4, book 70 gives 4 and book 18 stays 18.
    if (book >= 66) return book - 66;
    if (book >= 39) return book - 39;
    return book;
  }

  /** Clamps a typed zero-based chapter to the chapters of the book. */
  public final int getChapterByIndex(int book, int chapter) {
    // Example: book 7 has 4 chapters, so chapter 9 becomes 3 and chapter -2 becomes 0.
    return clamp(chapter, verseCounts[book].length);
  }

  /** Clamps a typed zero-based verse to the verses of the chapter. */
  public final int getVerseByIndex(int book, int chapter, int verse) {
    // The chapter is clamped first, so an out-of-range chapter reads the last chapter's count. For
    // example, book 7, chapter 9, verse 30 clamps to chapter 3 with 22 verses and returns 21.
    return clamp(verse, verseCounts[book][clamp(chapter, verseCounts[book].length)].intValue());
  }

  /**
   * Upper bound first, then lower: with count 0 the index drops to -1 and is raised back to 0, so
   * the result is never negative.
   */
  private static int clamp(int index, int count) {
    if (index >= count) index = count - 1;
    return index < 0 ? 0 : index;
  }

  /** The same chapter; index 0 is its first verse. */
  public final ChapterPosition getCurrentPosition(int book, int chapter) {
    // No clamping here: book and chapter are stored as given.
    return new ChapterPosition(this).setChapter(book).setVerse(chapter).setIndex(0);
  }

  /**
   * The chapter before, crossing into the last chapter of the previous book; Genesis 1 goes to
   * Revelation's last chapter. In trial mode (act_main.accessMode 0) the crossing skips the books
   * outside the free set, so Genesis 1 goes to the last chapter of Acts. A supplement book has only
   * itself. index = last verse of it.
   */
  public final ChapterPosition getPreviousPosition(int book, int chapter) {
    // Only Bible books move; for books 66-72 the same chapter is kept, and it must be 0 because
    // their rows hold a single entry.
    if (book < 66) {
      chapter--;
      if (chapter < 0) {
        // (book + 65) % 66 is book - 1, with 0 wrapping to 65. Only this jump to another book
        // consults the free set, and the loop ends only because free books exist below 66.
        do book = (book + 65) % 66; while (act_main.accessMode == 0 && !isFreeBook(book));
        chapter = verseCounts[book].length - 1;
      }
    }
    // Trial trace from book 0, chapter 0: books 65 down to 44 are skipped, book 43 has 28
    // chapters, so chapter 27 with 31 verses gives index 30. Outside trial mode the same start
    // gives book 65, chapter 21, index 20.
    return new ChapterPosition(this).setChapter(book).setVerse(chapter)
        .setIndex(verseCounts[book][chapter].intValue() - 1);
  }

  /**
   * The chapter after, crossing into the first chapter of the next book; Revelation's last
   * chapter goes to Genesis 1. In trial mode (act_main.accessMode 0) the crossing skips the books
   * outside the free set: Genesis, Psalms, Matthew, Acts, then Genesis again. A supplement book
   * has only itself.
   */
  public final ChapterPosition getNextPosition(int book, int chapter) {
    // A supplement book keeps its position, so the result is the same book and chapter with index
    // 0.
    if (book < 66) {
      chapter++;
      if (chapter >= verseCounts[book].length) {
        // (book + 1) % 66 wraps 65 to 0. Trial trace: from book 18's last chapter, 149, books
        // 19-38 are skipped and the result is book 39, chapter 0.
        do book = (book + 1) % 66; while (act_main.accessMode == 0 && !isFreeBook(book));
        chapter = 0;
      }
    }
    return new ChapterPosition(this).setChapter(book).setVerse(chapter).setIndex(0);
  }

  /**
   * Audio files are the download temp file or "B<book+1>_<chapter+1>.dat" (2 and 3 digits) of an
   * existing Bible chapter; supplements have no audio. Type codes start at 6.
   */
  public final boolean isValidHeader(String name, int type) {
    // Type is checked first, so any type below 6 rejects even the temp file name.
    if (type < 6 || name == null) return false;
    if (name.equals("bible_temp.elim")) return true;
    // matches needs the whole name to fit, so extra characters reject it, and it guarantees the
    // digits that parseInt reads below.
    if (!name.matches("[Bb]\\d\\d_\\d\\d\\d\\.dat")) return false;
    // The book digits sit at 1-2 and the chapter digits at 4-6. For example, B08_005.dat gives
    // book 7, chapter 4, which fails because book 7 has 4 chapters, while B01_001.dat gives 0 and
    // 0 and passes.
    int book = Integer.parseInt(name.substring(1, 3)) - 1;
    int chapter = Integer.parseInt(name.substring(4, 7)) - 1;
    // B67_001.dat parses to book 66 and fails book < 66.
    return book >= 0 && book < 66 && chapter >= 0 && chapter < verseCounts[book].length;
  }
}
