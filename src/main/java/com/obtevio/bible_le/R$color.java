/*
 * Identifier of the one color resource, a selector, at type byte 0x09.
 */
package com.obtevio.bible_le;

public final class R$color {
    public static final int selector=0x7f090000;
}
