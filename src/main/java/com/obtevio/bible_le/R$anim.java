/*
 * Identifiers of the app's two slide animation resources, under type byte 0x04.
 */
package com.obtevio.bible_le;

public final class R$anim {
    public static final int slide_in_right=0x7f040000;
    public static final int slide_out_left=0x7f040001;
}
