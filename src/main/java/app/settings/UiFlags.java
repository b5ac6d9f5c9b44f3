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
}
