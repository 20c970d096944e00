/*
 * Identifiers of array resources such as month names, week days, plan orders and library filter
 * choices, each 0x7f06 plus an entry index from 0x0000 to 0x0009.
 */
package com.obtevio.bible_le;

public final class R$array {
    public static final int book_chapters=0x7f060007;
    public static final int book_collections=0x7f060006;
    public static final int commentary_modes=0x7f060009;
    public static final int days_of_week=0x7f060002;
    public static final int library_filter_price=0x7f060001;
    public static final int library_filter_status=0x7f060000;
    public static final int months=0x7f060003;
    public static final int planorder=0x7f060005;
    public static final int reading_modes=0x7f060008;
    public static final int timespans=0x7f060004;
}
