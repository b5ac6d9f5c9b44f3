package app.settings;

/**
 * This class provides ui flags with convinience methods for get value and update value.
 */
public final class UiFlags {
    /**
     * Flags live only in memory for the life of the process. They are never persisted and start as
     * false.
     */
    private static UiFlags instance;

    // Logical Variables
    private boolean enabledA;
    private boolean enabledB;
    private boolean enabledC;
    private boolean enabledD;
    
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private UiFlags() { }

    /**
     * Static Constructor
     *
     * @return Mengembalikan instance objek tunggal dari kelas UiFlags
     */
    public static UiFlags getInstance() {
        if (instance == null) {
            instance = new UiFlags();
        }
        return instance;
    }

    /**
     * Lets callers check for the instance without creating one.
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    public final void setEnabledA(boolean enabledA) {
        this.enabledA = enabledA;
    }

    public final void setEnabledB(boolean enabledB) {
        this.enabledB = enabledB;
    }

    public final void setEnabledC(boolean enabledC) {
        this.enabledC = enabledC;
    }

    public final boolean isEnabledA() {
        return this.enabledA;
    }

    public final void setEnabledD(boolean enabledD) {
        this.enabledD = enabledD;
    }

    public final boolean isEnabledB() {
        return this.enabledB;
    }

    public final boolean isEnabledC() {
        return this.enabledC;
    }

    public final boolean isEnabledD() {
        return this.enabledD;
    }

    // Names the callers use for the same four flags: busy = A, clear-pending = B,
    // restore-pending (layout-pending, opened-from-search, play-requested, bible-mode) = C,
    // next-pending = D.
    public final void setBusy(boolean busy) { this.enabledA = busy; }
    public final boolean isBusy() { return this.enabledA; }
    public final void setClearPending(boolean pending) { this.enabledB = pending; }
    public final boolean isClearPending() { return this.enabledB; }
    public final boolean isRestorePending() { return this.enabledC; }
    public final void setLayoutPending(boolean pending) { this.enabledC = pending; }
    public final void setOpenedFromSearch(boolean opened) { this.enabledC = opened; }
    public final void setPlayRequested(boolean requested) { this.enabledC = requested; }
    public final void setBibleMode(boolean bibleMode) { this.enabledC = bibleMode; }
    public final void setNextPending(boolean pending) { this.enabledD = pending; }
    public final boolean isNextPending() { return this.enabledD; }
}
