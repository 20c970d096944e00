/*
 * Identifiers of the eight attributes that R$styleable.Panel lists in entry order, from
 * animationDuration at 0x7f010000 to closedHandle at 0x7f010007.
 */
package com.obtevio.bible_le;

public final class R$attr {
    public static final int animationDuration=0x7f010000;
    public static final int closedHandle=0x7f010007;
    public static final int content=0x7f010003;
    public static final int handle=0x7f010002;
    public static final int linearFlying=0x7f010004;
    public static final int openedHandle=0x7f010006;
    public static final int position=0x7f010001;
    public static final int weight=0x7f010005;
}
