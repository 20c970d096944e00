/*
 * Identifier of the single raw file resource, entry 0x0000 under type byte 0x05.
 */
package com.obtevio.bible_le;

public final class R$raw {
    public static final int equifax=0x7f050000;
}
