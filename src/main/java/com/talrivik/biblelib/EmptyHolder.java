/*
 * Declares a public final class with no declared members.
 */
package com.talrivik.biblelib;

public final class EmptyHolder
{
}
