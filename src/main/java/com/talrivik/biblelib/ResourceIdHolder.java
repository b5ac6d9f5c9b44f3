/*
 * Holds one fixed int, resId, as a public static constant.
 */
package com.talrivik.biblelib;

public final class ResourceIdHolder
{
    public static final int resId = 2131034112;
}
