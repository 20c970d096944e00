/*
 * Identifiers of the app's layout resources, each 0x7f03 plus an entry index that follows the
 * field names here, from about at 0x0000 to verse_specifier at 0x002a, which gives 43 entries.
 */
package com.obtevio.bible_le;

public final class R$layout {
    public static final int about=0x7f030000;
    public static final int account_download=0x7f030001;
    public static final int add_verse=0x7f030002;
    public static final int bible=0x7f030003;
    /**
     * Several names also exist in R$id with other values. book_intro is 0x7f030004 here but
     * 0x7f070025 there, and cross_ref_list, dictionary_word and library_filter repeat the same
     * way, so the type byte 0x03 or 0x07 tells which kind is meant.
     */
    public static final int book_intro=0x7f030004;
    public static final int bookmark_edit=0x7f030005;
    public static final int bookmark_picker=0x7f030006;
    public static final int colour_picker=0x7f030007;
    public static final int commentary=0x7f030008;
    public static final int confirm=0x7f030009;
    public static final int cross_ref_list=0x7f03000a;
    public static final int daily_reading=0x7f03000b;
    public static final int dictionary=0x7f03000c;
    public static final int dictionary_word=0x7f03000d;
    public static final int eula=0x7f03000e;
    public static final int footnote=0x7f03000f;
    /**
     * installer_ is a prefix of installer_message, so it sorts first and takes 0x0010, with
     * installer_message at 0x0011.
     */
    public static final int installer_=0x7f030010;
    public static final int installer_message=0x7f030011;
    public static final int library=0x7f030012;
    public static final int library_filter=0x7f030013;
    public static final int menu_item=0x7f030014;
    public static final int new_edition_notice=0x7f030015;
    public static final int note_edit=0x7f030016;
    public static final int note_view=0x7f030017;
    public static final int notes_picker=0x7f030018;
    public static final int parallel=0x7f030019;
    public static final int plan_editor=0x7f03001a;
    /**
     * previous_colour (0x7f03001b) is a layout, whereas R$id.previous_colours (0x7f07005a) and
     * R$string.previous_colour (0x7f0801e8) are a view and a string with similar names.
     */
    public static final int previous_colour=0x7f03001b;
    public static final int purchase=0x7f03001c;
    public static final int reading_plan=0x7f03001d;
    public static final int search=0x7f03001e;
    public static final int selected_verses=0x7f03001f;
    public static final int session_edit=0x7f030020;
    public static final int session_notes=0x7f030021;
    public static final int session_picker=0x7f030022;
    public static final int strongs_lookup=0x7f030023;
    public static final int subject_edit=0x7f030024;
    public static final int topic=0x7f030025;
    public static final int topic_index=0x7f030026;
    public static final int topic_picker=0x7f030027;
    public static final int topic_translation=0x7f030028;
    public static final int topic_translation_dropdown=0x7f030029;
    public static final int verse_specifier=0x7f03002a;
}
