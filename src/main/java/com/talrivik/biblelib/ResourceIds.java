/*
 * Holds two fixed ints, firstResId and secondResId, as public static constants.
 */
package com.talrivik.biblelib;

public final class ResourceIds
{
    public static final int firstResId = 2131165231;
    public static final int secondResId = 2131165245;
}
