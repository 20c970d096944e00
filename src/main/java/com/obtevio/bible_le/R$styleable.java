/*
 * Attribute table for Panel: Panel lists the eight R$attr ids, and each Panel_ constant indexes
 * into it, so Panel[Panel_handle] = Panel[2] = 0x7f010002 = R$attr.handle.
 */
package com.obtevio.bible_le;

public final class R$styleable {
    public static final int Panel_animationDuration=0;
    public static final int Panel_closedHandle=7;
    public static final int Panel_content=3;
    public static final int Panel_handle=2;
    public static final int Panel_linearFlying=4;
    public static final int[] Panel={
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
    };
    public static final int Panel_openedHandle=6;
    public static final int Panel_position=1;
    public static final int Panel_weight=5;
}
