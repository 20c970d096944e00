/*
 * Identifiers for the app's drawable resources: verse action and tool icons, inline markers,
 * drawer images, colour swatches, gradients and navigation buttons. Each value is 0x7f02 followed
 * by a 16-bit entry index, and that type byte 0x02 keeps them apart from the values in every other
 * class here. Entry indices rise with the field names, from 0x0000 at action_bookmark to 0x0046 at
 * yellow_rainbow, which gives 71 entries with no gaps.
 */
package com.obtevio.bible_le;

public final class R$drawable {
    /**
     * The action_ group takes the first nine indices, 0x0000 to 0x0008, because its names sort
     * first.
     */
    public static final int action_bookmark=0x7f020000;
    public static final int action_clear=0x7f020001;
    public static final int action_commentary=0x7f020002;
    public static final int action_copy=0x7f020003;
    public static final int action_note=0x7f020004;
    public static final int action_parallel=0x7f020005;
    public static final int action_send=0x7f020006;
    public static final int action_session=0x7f020007;
    public static final int action_view=0x7f020008;
    /**
     * The nine _rainbow images are spread through the list by name, with black at 0x0009 and
     * yellow at 0x0046. Their values share nothing with the rainbow_ view identifiers in R$id,
     * which carry type byte 0x07, so one set cannot stand in for the other.
     */
    public static final int black_rainbow=0x7f020009;
    public static final int blue_gradient=0x7f02000a;
    public static final int blue_rainbow=0x7f02000b;
    public static final int button_bg=0x7f02000c;
    public static final int button_lt=0x7f02000d;
    public static final int button_rt=0x7f02000e;
    public static final int cadrebiblephonelogo=0x7f02000f;
    public static final int calendar_button=0x7f020010;
    /**
     * Drawer images come as six drawer_bg_ entries ending in _l or _p at 0x0011 to 0x0016,
     * followed by six drawer_ entries ending in _lt or _rt at 0x0017 to 0x001c.
     */
    public static final int drawer_bg_bottom_l=0x7f020011;
    public static final int drawer_bg_bottom_p=0x7f020012;
    public static final int drawer_bg_side_l=0x7f020013;
    public static final int drawer_bg_side_p=0x7f020014;
    public static final int drawer_bg_top_l=0x7f020015;
    public static final int drawer_bg_top_p=0x7f020016;
    public static final int drawer_bottom_lt=0x7f020017;
    public static final int drawer_bottom_rt=0x7f020018;
    public static final int drawer_side_lt=0x7f020019;
    public static final int drawer_side_rt=0x7f02001a;
    public static final int drawer_top_lt=0x7f02001b;
    public static final int drawer_top_rt=0x7f02001c;
    public static final int green_gradient=0x7f02001d;
    public static final int green_rainbow=0x7f02001e;
    public static final int highlight_pen=0x7f02001f;
    public static final int indigo_rainbow=0x7f020020;
    public static final int info_forum=0x7f020021;
    public static final int info_support=0x7f020022;
    public static final int info_web=0x7f020023;
    public static final int inline_bookmark=0x7f020024;
    public static final int inline_note=0x7f020025;
    public static final int inline_session=0x7f020026;
    public static final int library_about=0x7f020027;
    /**
     * nav_close is 0x7f020028 here while R$id.nav_close is 0x7f070065, so the class a constant is
     * read from decides whether it names an image or a view.
     */
    public static final int nav_close=0x7f020028;
    public static final int nav_left=0x7f020029;
    public static final int nav_ok=0x7f02002a;
    public static final int nav_right=0x7f02002b;
    public static final int next_chapter=0x7f02002c;
    public static final int orange_rainbow=0x7f02002d;
    public static final int prev_chapter=0x7f02002e;
    public static final int reading_marker=0x7f02002f;
    public static final int red_gradient=0x7f020030;
    public static final int red_rainbow=0x7f020031;
    /**
     * The ref_nav_ images are separate resources from nav_left, nav_ok and nav_right and have
     * their own indices, 0x0032 to 0x0034.
     */
    public static final int ref_nav_left=0x7f020032;
    public static final int ref_nav_ok=0x7f020033;
    public static final int ref_nav_right=0x7f020034;
    public static final int tool_about=0x7f020035;
    public static final int tool_backup=0x7f020036;
    public static final int tool_bookmark=0x7f020037;
    public static final int tool_evernote=0x7f020038;
    public static final int tool_exit=0x7f020039;
    public static final int tool_help=0x7f02003a;
    public static final int tool_library=0x7f02003b;
    public static final int tool_note=0x7f02003c;
    public static final int tool_readingplan=0x7f02003d;
    public static final int tool_restore=0x7f02003e;
    public static final int tool_search=0x7f02003f;
    public static final int tool_session=0x7f020040;
    public static final int tool_settings=0x7f020041;
    public static final int tool_sync=0x7f020042;
    public static final int twitter=0x7f020043;
    public static final int violet_rainbow=0x7f020044;
    public static final int white_rainbow=0x7f020045;
    public static final int yellow_rainbow=0x7f020046;
}
