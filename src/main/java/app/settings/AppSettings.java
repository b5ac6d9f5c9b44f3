/*
 * Keeps user settings in one shared object backed by a private SharedPreferences file. The
 * constructor loads every value once into fields, getters read those fields, and each setter
 * updates its field and commits that single key at once. If loading any value throws, the whole
 * file is wiped and defaults are loaded. Some getters adjust values on read: the book index is
 * checked against BibleData's book count, and the font size is capped at 100. The Context from the
 * first caller is kept for opening preferences and for reading display density.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import app.data.BibleData;

/**
 * This class provides app settings with convinience methods for get value and update value.
 * Provide setter methods that store value to shared preferences and initialized.
 * Provide getter methods that retrieve value to userSetting.
 *
 */
public final class AppSettings {
    /**
     * Set by the first getInstance call. Nothing in this class clears it, so every later call
     * returns the same object with the same loaded values.
     */
    private static AppSettings instance;

    // Textual Variables
    private final String prefsFileName = "key_setting_elim_bible_v2";
    /**
     * Each key below names one stored value, and these exact strings are what is saved in the
     * file. Renaming a key leaves values saved under the old name unread, and the default is
     * loaded instead.
     */
    private final String userInputKey = "pref_user_input";
    private final String bookKey = "pref_book";
    private final String chapterKey = "pref_chapter";
    private final String verseKey = "pref_verse";
    private final String fontSizeKey = "pref_font_size";
    private final String playModeKey = "pref_play_mode";
    private final String readingSpeedKey = "pref_reading_speed";
    private final String wifiWarningKey = "pref_wifi_warning";
    /**
     * Existing saved data uses this spelling, so it must stay exactly as written for the stored
     * background to be found.
     */
    private final String backgroundKey = "pref_backgorund";
    private final String fontColorKey = "pref_font_color";
    private final String verseRepeatKey = "pref_verse_repeat";
    private final String highlightReadKey = "pref_highlight_read";
    private final String screenAlwaysOnKey = "pref_screen_always_on";
    private final String backgroundTypeKey = "pref_background_type";
    private final String customColorBgKey = "pref_custom_color_bg";
    private final String prevHymnNoKey = "prev_hymn_no";
    private final String prevHymnTextSizeKey = "prev_hymn_text_size";
    private final String readingSpeedAacKey = "pref_reading_speed_aac";
    private final String prevHymnTypeKey = "prev_hymn_type";
    private final String playerBufferRateKey = "pref_player_buffer_rate";
    private final String textAlignTypeKey = "pref_text_align_type";
    private final String readingTextTypeKey = "pref_reading_text_type";
    private final String fileDestinationKey = "pref_file_destination";
    private final String externalPathKey = "pref_external_path";
    private final String bookMarkTabKey = "pref_book_mark_tab";

    /**
     * Default reading font size, used when none has been saved. getFontSizePx multiplies the
     * current size by display density.
     */
    private final float baseSize = 20;

    // Logical Variables
    private int userInput;
    /**
     * These fields mirror the stored values. initialize fills them, and each setter keeps its
     * field and its key in step.
     */
    private int book;
    private int prevHymnNo;
    private float prevHymnTextSize;
    private int chapter;
    private int verse;
    private float fontSize;
    private int playMode;
    private float readingSpeed;
    private boolean wifiWarning;
    private int background;
    private int fontColor;
    private boolean verseRepeat;
    private boolean highlightRead;
    private boolean screenAlwaysOn;
    private int backgroundType;
    private int customColorBg;
    private int readingSpeedAac;
    private int prevHymnType;
    private float playerBufferRate;
    private int textAlignType;
    private int readingTextType;
    private String externalPath;
    private int fileDestination;
    private int bookMarkTab;

    // Android-specific Variables
    private SharedPreferences prefs;
    /**
     * Kept from the first getInstance call. It is used to open the preferences file and, in
     * getFontSizePx, to read display density.
     */
    private Context context;

    /**
     * Static Constructor
     * @param context AppSettings membutuhkan instance dari context untuk mendapatkan shared preferences dari aplikasi
     * 
     * @return Mengembalikan instance objek tunggal dari kelas AppSettings
     */
    public static AppSettings getInstance(Context context) {
        // Creates the instance lazily without locking. Once the instance exists, the context
        // passed by any later call is ignored.
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /**
     * Constructor pribadi. objek kelas ini hanya dapat di-instantiate dengan memanggil static constructor.
     * 
     */
    private AppSettings(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app.
        this.prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // Loads every value now, so getters afterwards read fields and never touch storage.
        this.initialize();
    }

    // initial values.
    private void initialize() {
        try {
            // Each read uses a typed getter with a default. If a key holds a value of another
            // type, the getter throws ClassCastException and control moves to the catch block.
            this.userInput = prefs.getInt(this.userInputKey, 0);
            this.prevHymnNo = prefs.getInt(this.prevHymnNoKey, 0);
            // The hymn text size defaults to 40, separately from the reading font default
            // baseSize.
            this.prevHymnTextSize = prefs.getFloat(this.prevHymnTextSizeKey, 40.0f);

            this.book = this.prefs.getInt(this.bookKey, 0);
            this.chapter = this.prefs.getInt(this.chapterKey, 0);
            this.verse = this.prefs.getInt(this.verseKey, 0);
            // With nothing saved, fontSize starts at baseSize, 20.
            this.fontSize = this.prefs.getFloat(this.fontSizeKey, this.baseSize);
            this.playMode = this.prefs.getInt(this.playModeKey, 0);
            this.readingSpeed = this.prefs.getFloat(this.readingSpeedKey, 1.0f);
            // wifiWarning, highlightRead and screenAlwaysOn default to true, while verseRepeat
            // defaults to false.
            this.wifiWarning = this.prefs.getBoolean(this.wifiWarningKey, true);
            this.background = this.prefs.getInt(this.backgroundKey, 0);
            // Colors are stored as packed ARGB ints. The defaults are black text and a white
            // custom background.
            this.fontColor = this.prefs.getInt(this.fontColorKey, Color.BLACK);
            this.verseRepeat = this.prefs.getBoolean(this.verseRepeatKey, false);
            this.highlightRead = this.prefs.getBoolean(this.highlightReadKey, true);
            this.screenAlwaysOn = this.prefs.getBoolean(this.screenAlwaysOnKey, true);
            // backgroundType and readingTextType default to 1 and 3 rather than 0.
            this.backgroundType = this.prefs.getInt(this.backgroundTypeKey, 1);
            this.customColorBg = this.prefs.getInt(this.customColorBgKey, Color.WHITE);
            this.textAlignType = this.prefs.getInt(this.textAlignTypeKey, 0);
            this.readingTextType = this.prefs.getInt(this.readingTextTypeKey, 3);
            this.fileDestination = this.prefs.getInt(this.fileDestinationKey, 0);
            // Without a saved path this is null, so callers of getExternalPath must handle null.
            this.externalPath = this.prefs.getString(this.externalPathKey, null);
            this.prevHymnType = this.prefs.getInt(this.prevHymnTypeKey, 0);
            this.readingSpeedAac = this.prefs.getInt(this.readingSpeedAacKey, 0);
            this.playerBufferRate = this.prefs.getFloat(this.playerBufferRateKey, 3.0f);
            this.bookMarkTab = this.prefs.getInt(this.bookMarkTabKey, 0);
        } catch (Exception error) {
            // Recovery clears every key in the file, not only the one that failed, and commits
            // synchronously before the values are read again.
            SharedPreferences.Editor se = this.prefs.edit();
            se.clear();
            se.commit();

            // After the clear, each getter finds no key and returns its default, so these repeated
            // reads give the same values as a first run.
            this.userInput = prefs.getInt(this.userInputKey, 0);
            this.prevHymnNo = prefs.getInt(this.prevHymnNoKey, 0);
            this.prevHymnTextSize = prefs.getFloat(this.prevHymnTextSizeKey, 40.0f);

            this.book = this.prefs.getInt(this.bookKey, 0);
            this.chapter = this.prefs.getInt(this.chapterKey, 0);
            this.verse = this.prefs.getInt(this.verseKey, 0);
            this.fontSize = this.prefs.getFloat(this.fontSizeKey, this.baseSize);
            this.playMode = this.prefs.getInt(this.playModeKey, 0);
            this.readingSpeed = this.prefs.getFloat(this.readingSpeedKey, 1.0f);
            this.wifiWarning = this.prefs.getBoolean(this.wifiWarningKey, true);
            this.background = this.prefs.getInt(this.backgroundKey, 0);
            this.fontColor = this.prefs.getInt(this.fontColorKey, Color.BLACK);
            this.verseRepeat = this.prefs.getBoolean(this.verseRepeatKey, false);
            this.highlightRead = this.prefs.getBoolean(this.highlightReadKey, true);
            this.screenAlwaysOn = this.prefs.getBoolean(this.screenAlwaysOnKey, true);
            this.backgroundType = this.prefs.getInt(this.backgroundTypeKey, 1);
            this.customColorBg = this.prefs.getInt(this.customColorBgKey, Color.WHITE);
            this.textAlignType = this.prefs.getInt(this.textAlignTypeKey, 0);
            this.readingTextType = this.prefs.getInt(this.readingTextTypeKey, 3);
            this.fileDestination = this.prefs.getInt(this.fileDestinationKey, 0);
            this.externalPath = this.prefs.getString(this.externalPathKey, null);
            this.prevHymnType = this.prefs.getInt(this.prevHymnTypeKey, 0);
            this.readingSpeedAac = this.prefs.getInt(this.readingSpeedAacKey, 0);
            this.playerBufferRate = this.prefs.getFloat(this.playerBufferRateKey, 3.0f);
            this.bookMarkTab = this.prefs.getInt(this.bookMarkTabKey, 0);
        }

    }

    public final int getUserInput() {
        return this.userInput;
    }

    /**
     * Stores the size without bounds. The cap of 100 is applied only when getFontSize or
     * getFontSizePx reads it.
     */
    public final void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        // Every setter follows this pattern: assign the field, put the one key, then commit().
        // commit() writes to storage on the caller's thread before returning.
        SharedPreferences.Editor se = this.prefs.edit();
        se.putFloat(this.fontSizeKey, this.fontSize);
        se.commit();
    }

    /**
     * Stored under its own key. Its default is 0 when nothing has been saved.
     */
    public final void setUserInput(int userInput) {
        this.userInput = userInput;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.userInputKey, this.userInput);
        se.commit();
    }

    /**
     * A null value removes the key, so the next load returns the null default.
     */
    public final void setExternalPath(String externalPath) {
        this.externalPath = externalPath;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putString(this.externalPathKey, this.externalPath);
        se.commit();
    }

    public final void setWifiWarning(boolean wifiWarning) {
        this.wifiWarning = wifiWarning;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putBoolean(this.wifiWarningKey, this.wifiWarning);
        se.commit();
    }

    /**
     * Checks the saved book against BibleData's books array. With 5 books, a value of 7 exceeds
     * the last index 4, so book, chapter and verse all become 0. The reset changes only the
     * fields; the stored keys keep their old values until a setter writes them.
     */
    public final int getBook() {
        BibleData instance = BibleData.getInstance();
        if(this.book > (instance.books.length - 1)) {
            this.book = 0;
            this.chapter = 0;
            this.verse = 0;
        }
        return this.book;
    }

    public final void setPrevHymnTextSize(float prevHymnTextSize) {
        this.prevHymnTextSize = prevHymnTextSize;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putFloat(this.prevHymnTextSizeKey, this.prevHymnTextSize);
        se.commit();
    }

    /**
     * No range check here; an out-of-range index is reset only when getBook reads it.
     */
    public final void setBook(int book) {
        this.book = book;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.bookKey, this.book);
        se.commit();
    }

    public final void setVerseRepeat(boolean verseRepeat) {
        this.verseRepeat = verseRepeat;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putBoolean(this.verseRepeatKey, this.verseRepeat);
        se.commit();
    }

    /**
     * Returns the field as loaded or last set. It reflects a reset by getBook only after getBook
     * has been called.
     */
    public final int getChapter() {
        return this.chapter;
    }

    public final void setPlayerBufferRate(float playerBufferRate) {
        this.playerBufferRate = playerBufferRate;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putFloat(this.playerBufferRateKey, this.playerBufferRate);
        se.commit();
    }

    /**
     * Chapter and verse are saved independently of the book, and nothing here checks that they fit
     * that book.
     */
    public final void setChapter(int chapter) {
        this.chapter = chapter;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.chapterKey, this.chapter);
        se.commit();
    }

    public final void setScreenAlwaysOn(boolean state) {
        this.screenAlwaysOn = state;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putBoolean(this.screenAlwaysOnKey, this.screenAlwaysOn);
        se.commit();
    }

    public final int getVerse() {
        return this.verse;
    }

    public final void setVerse(int verse) {
        this.verse = verse;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.verseKey, this.verse);
        se.commit();
    }

    /**
     * Caps the in-memory size at 100 on read, so a stored 120 is returned as 100. There is no
     * lower bound, and the capped value is not saved.
     */
    public final float getFontSize() {
        int maxSize = 100;
        if(this.fontSize > maxSize)
            this.fontSize = maxSize;
        return this.fontSize;
    }

    public final void setPlayMode(int playMode) {
        this.playMode = playMode;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.playModeKey, this.playMode);
        se.commit();
    }

    /**
     * Get the playback font size in pixels. This converts the playback font setting for this app
     * to pixels procecessing the font size according to the device DPI.
     *
     * @return The playback font size in pixels.
     */
    public final float getFontSizePx() {
        // Applies the same cap as getFontSize, then scales by display density: a size of 20 on a
        // density of 2.0 gives 40 pixels.
        int maxSize = 100;
        if(this.fontSize > maxSize)
            this.fontSize = maxSize;
        return this.fontSize * this.context.getResources().getDisplayMetrics().density;
    }

    public final void setBackground(int background) {
        this.background = background;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.backgroundKey, this.background);
        se.commit();
    }

    public final int getPlayMode() {
        return this.playMode;
    }

    public final void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.fontColorKey, this.fontColor);
        se.commit();
    }

    /**
     * Returns the value loaded at startup, which defaults to 1.0.
     */
    public final float getReadingSpeed() {
        return this.readingSpeed;
    }

    public final void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.backgroundTypeKey, this.backgroundType);
        se.commit();
    }

    /**
     * Stores a packed color int. Its default is Color.WHITE.
     */
    public final void setCustomColorBg(int customColorBg) {
        this.customColorBg = customColorBg;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.customColorBgKey, this.customColorBg);
        se.commit();
    }

    public final boolean isWifiWarning() {
        return this.wifiWarning;
    }

    public final int getBackground() {
        return this.background;
    }

    public final void setTextAlignType(int textAlignType) {
        this.textAlignType = textAlignType;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.textAlignTypeKey, this.textAlignType);
        se.commit();
    }

    public final int getFontColor() {
        return this.fontColor;
    }

    public final void setReadingTextType(int readingTextType) {
        this.readingTextType = readingTextType;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.readingTextTypeKey, this.readingTextType);
        se.commit();
    }

    /**
     * Hymn number, type and text size are each saved by their own setter, and nothing here ties
     * them together.
     */
    public final void setPrevHymnNo(int prevHymnNo) {
        this.prevHymnNo = prevHymnNo;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.prevHymnNoKey, this.prevHymnNo);
        se.commit();
    }

    public final boolean isVerseRepeat() {
        return this.verseRepeat;
    }

    public final void setReadingSpeedAac(int readingSpeedAac) {
        this.readingSpeedAac = readingSpeedAac;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.readingSpeedAacKey, this.readingSpeedAac);
        se.commit();
    }

    public final boolean isScreenAlwaysOn() {
        return this.screenAlwaysOn;
    }

    public final int getBackgroundType() {
        return this.backgroundType;
    }

    /**
     * Stored as given, with no range check. Its default is 0.
     */
    public final void setPrevHymnType(int prevHymnType) {
        this.prevHymnType = prevHymnType;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.prevHymnTypeKey, this.prevHymnType);
        se.commit();
    }

    public final int getCustomColorBg() {
        return this.customColorBg;
    }

    public final void setBookMarkTab(int bookMarkTab) {
        this.bookMarkTab = bookMarkTab;
        SharedPreferences.Editor se = this.prefs.edit();
        se.putInt(this.bookMarkTabKey, this.bookMarkTab);
        se.commit();
    }

    public final int getTextAlignType() {
        return this.textAlignType;
    }

    public final int getReadingTextType() {
        return this.readingTextType;
    }

    /**
     * Returns null when no path was saved or when null was set.
     */
    public final String getExternalPath() {
        return this.externalPath;
    }

    public final int getPrevHymnNo() {
        return this.prevHymnNo;
    }

    public final float getPrevHymnTextSize() {
        return this.prevHymnTextSize;
    }

    public final int getPrevHymnType() {
        return this.prevHymnType;
    }

    public final int getReadingSpeedAac() {
        return this.readingSpeedAac;
    }

    /**
     * Returns the float loaded at startup or last set. Its default is 3.0, and setPlayerBufferRate
     * accepts any value.
     */
    public final float getPlayerBufferRate() {
        return this.playerBufferRate;
    }

    /**
     * Returns the saved value. It is 0 when never set or after initialize has cleared the file.
     */
    public final int getBookMarkTab() {
        return this.bookMarkTab;
    }


}
