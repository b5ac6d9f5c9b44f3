/*
 * Holds three int constants assigned in a static initializer rather than inline.
 */
package com.talrivik.biblelib;

public final class i_2 {
    public static final int a;
    public static final int b;
    public static final int c;
    
    static {
        a = 2131165187;
        b = 2131165190;
        c = 2131165191;
    }
}
