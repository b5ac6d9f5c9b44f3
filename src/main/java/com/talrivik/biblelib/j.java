/*
 * Holds two int constants assigned once in a static initializer.
 */
package com.talrivik.biblelib;

public final class j {
    public static final int a;
    public static final int b;
    
    static {
        a = 2131296495;
        b = 2131296500;
    }
}
