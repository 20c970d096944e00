/*
 * Identifiers for views named in the app's layouts. Each value is 0x7f07 plus an entry index
 * running from 0x0000 at top to 0x011c at verse_specify_cancel, which gives 285 entries with no
 * gaps. Unlike R$drawable and R$layout, the indices do not follow the alphabetical field order.
 * Related names instead sit in contiguous index blocks, such as the account_download_ fields at
 * 0x000b to 0x001c or the mostly search_ fields at 0x00ba to 0x00cf, so neighbours in this listing
 * are often far apart in value.
 */
package com.obtevio.bible_le;

public final class R$id {
    public static final int about_buttons=0x7f070009;
    public static final int about_copyright=0x7f070006;
    public static final int about_icon=0x7f070004;
    public static final int about_ok=0x7f07000a;
    public static final int about_size=0x7f070008;
    public static final int about_synopsis=0x7f070007;
    public static final int about_title=0x7f070005;
    /**
     * The account_download_ entries span 0x000b to 0x001c, and each _label sits one index below
     * its field, for example email_label 0x0010 and email 0x0011. The exception is password_label
     * at 0x0012, which has password_panel at 0x0013 between it and password at 0x0014.
     */
    public static final int account_download_buttons=0x7f07000b;
    public static final int account_download_cancel=0x7f07000d;
    public static final int account_download_change_password=0x7f070016;
    public static final int account_download_change_password_panel=0x7f070017;
    public static final int account_download_confirm_password=0x7f07001b;
    public static final int account_download_confirm_password_label=0x7f07001a;
    public static final int account_download_email=0x7f070011;
    public static final int account_download_email_label=0x7f070010;
    public static final int account_download_forgot=0x7f070015;
    public static final int account_download_help=0x7f07000e;
    public static final int account_download_new_password=0x7f070019;
    public static final int account_download_new_password_label=0x7f070018;
    public static final int account_download_ok=0x7f07000c;
    public static final int account_download_password=0x7f070014;
    public static final int account_download_password_label=0x7f070012;
    public static final int account_download_password_panel=0x7f070013;
    public static final int account_download_remember=0x7f07001c;
    public static final int account_download_scroll=0x7f07000f;
    /**
     * add_button (0x00de) and add_verse_button (0x00d0) are distinct identifiers despite their
     * similar names, and so are cancel_button, close_button and the many screen-specific _cancel
     * and _close entries.
     */
    public static final int add_button=0x7f0700de;
    public static final int add_verse_button=0x7f0700d0;
    public static final int apply_all=0x7f070041;
    public static final int aspect_spinner=0x7f070049;
    public static final int background=0x7f070094;
    public static final int bible_parent=0x7f070024;
    /**
     * red_selector, green_selector and blue_selector take 0x004e to 0x0050 in that order, directly
     * before the rainbow_ group.
     */
    public static final int blue_selector=0x7f070050;
    /**
     * book_intro (0x7f070025) names a view, while R$layout.book_intro (0x7f030004) names a layout.
     * book_intro_title, book_intro_close and book_intro_text follow later, at 0x003c to 0x003e.
     */
    public static final int book_intro=0x7f070025;
    public static final int book_intro_close=0x7f07003d;
    public static final int book_intro_text=0x7f07003e;
    public static final int book_intro_title=0x7f07003c;
    public static final int book_name=0x7f070089;
    public static final int bookmark_list=0x7f070048;
    public static final int bookmark_passage=0x7f0700f6;
    public static final int bookmark_passage_background=0x7f070043;
    public static final int bottom=0x7f070001;
    /**
     * The digit buttons are not consecutive because each row_N comes just before its keys. row_1
     * is 0x00e4 with button_1 to button_3 at 0x00e5 to 0x00e7, row_2 is 0x00e8 with button_4 to
     * button_6, row_3 is 0x00ec with button_7 to button_9, and row_4 is 0x00f0 with button_0 at
     * 0x00f1. So button_1 + 3 gives row_2, not button_4.
     */
    public static final int button_0=0x7f0700f1;
    public static final int button_1=0x7f0700e5;
    public static final int button_2=0x7f0700e6;
    public static final int button_3=0x7f0700e7;
    public static final int button_4=0x7f0700e9;
    public static final int button_5=0x7f0700ea;
    public static final int button_6=0x7f0700eb;
    public static final int button_7=0x7f0700ed;
    public static final int button_8=0x7f0700ee;
    public static final int button_9=0x7f0700ef;
    /**
     * button_a to button_z are consecutive from 0x00fb to 0x0114, so button_a plus a letter's
     * offset from a gives that letter's identifier; for example, button_a + 25 = 0x7f070114 =
     * button_z.
     */
    public static final int button_a=0x7f0700fb;
    public static final int button_b=0x7f0700fc;
    public static final int button_bar=0x7f07004b;
    public static final int button_c=0x7f0700fd;
    public static final int button_d=0x7f0700fe;
    public static final int button_e=0x7f0700ff;
    public static final int button_f=0x7f070100;
    public static final int button_g=0x7f070101;
    public static final int button_h=0x7f070102;
    public static final int button_i=0x7f070103;
    public static final int button_j=0x7f070104;
    public static final int button_k=0x7f070105;
    public static final int button_l=0x7f070106;
    public static final int button_m=0x7f070107;
    public static final int button_n=0x7f070108;
    public static final int button_new_category=0x7f070040;
    public static final int button_o=0x7f070109;
    public static final int button_p=0x7f07010a;
    public static final int button_panel=0x7f070047;
    public static final int button_q=0x7f07010b;
    public static final int button_r=0x7f07010c;
    public static final int button_s=0x7f07010d;
    public static final int button_t=0x7f07010e;
    public static final int button_u=0x7f07010f;
    public static final int button_v=0x7f070110;
    public static final int button_w=0x7f070111;
    public static final int button_x=0x7f070112;
    public static final int button_y=0x7f070113;
    public static final int button_z=0x7f070114;
    public static final int cancel_button=0x7f07004d;
    public static final int category=0x7f070097;
    public static final int category_lable=0x7f070096;
    public static final int category_list=0x7f07003f;
    public static final int close_button=0x7f070021;
    /**
     * Each _drawer identifier is followed by its _lable identifier: colour_picker 0x002f/0x0030,
     * mode 0x0031/0x0032, tools 0x0033/0x0034, history 0x0035/0x0036 and library 0x0037/0x0038.
     * reference_drawer at 0x0039 is instead followed by ref_progress and then ref_lable at 0x003b.
     */
    public static final int colour_picker_drawer=0x7f07002f;
    public static final int colour_picker_lable=0x7f070030;
    public static final int commentary_main=0x7f07005c;
    public static final int commentary_scroller=0x7f07005b;
    public static final int confirm_message=0x7f07005d;
    public static final int confirm_no=0x7f07005f;
    public static final int confirm_yes=0x7f07005e;
    /**
     * handle (0x002a) and content (0x002b) sit between verse_action_drawer and left_edge. As view
     * identifiers they differ from the same-named R$attr.handle and R$attr.content.
     */
    public static final int content=0x7f07002b;
    public static final int cross_ref_list=0x7f070060;
    /**
     * The dictionary word fields run from dictionary_word_wordlabel at 0x0067 to
     * dictionary_glossary at 0x006f, with strongs_num at 0x0068 between the word label and
     * dictionary_word.
     */
    public static final int dictionary_definition=0x7f07006d;
    public static final int dictionary_glossary=0x7f07006f;
    public static final int dictionary_glossary_label=0x7f07006e;
    public static final int dictionary_transliteration=0x7f07006b;
    public static final int dictionary_word=0x7f070069;
    public static final int dictionary_word_definitionlabel=0x7f07006c;
    public static final int dictionary_word_transliterationlabel=0x7f07006a;
    public static final int dictionary_word_wordlabel=0x7f070067;
    public static final int edit_button=0x7f0700df;
    public static final int edit_selection=0x7f070042;
    public static final int edition_notes=0x7f07008a;
    public static final int eula_done=0x7f070071;
    public static final int eula_view=0x7f070070;
    public static final int footnote_close=0x7f070073;
    public static final int footnote_label=0x7f070072;
    public static final int footnote_scroll=0x7f070074;
    public static final int footnote_text=0x7f070075;
    public static final int green_selector=0x7f07004f;
    public static final int handle=0x7f07002a;
    public static final int highlight_colour=0x7f0700f4;
    public static final int history_drawer=0x7f070035;
    public static final int history_lable=0x7f070036;
    /**
     * The installer_ views run title, progress, msg_book, msg_summary, msg_detail, msg_okbutton at
     * 0x0076 to 0x007b.
     */
    public static final int installer_msg_book=0x7f070078;
    public static final int installer_msg_detail=0x7f07007a;
    public static final int installer_msg_okbutton=0x7f07007b;
    public static final int installer_msg_summary=0x7f070079;
    public static final int installer_progress=0x7f070077;
    public static final int installer_title=0x7f070076;
    public static final int left=0x7f070002;
    public static final int left_edge=0x7f07002c;
    /**
     * The library_ screen identifiers occupy 0x007c to 0x0087. In the filter's label/field pairs
     * each label is one index below its field, for example library_filter_status_label 0x0080 and
     * library_filter_status 0x0081.
     */
    public static final int library_close=0x7f07007e;
    public static final int library_drawer=0x7f070037;
    public static final int library_filter=0x7f07007c;
    public static final int library_filter_cancel=0x7f070087;
    public static final int library_filter_language=0x7f070085;
    public static final int library_filter_language_label=0x7f070084;
    public static final int library_filter_ok=0x7f070086;
    public static final int library_filter_price=0x7f070083;
    public static final int library_filter_price_label=0x7f070082;
    public static final int library_filter_status=0x7f070081;
    public static final int library_filter_status_label=0x7f070080;
    public static final int library_lable=0x7f070038;
    public static final int library_list=0x7f07007f;
    public static final int library_refresh=0x7f07007d;
    public static final int message_title=0x7f070088;
    public static final int mode_drawer=0x7f070031;
    public static final int mode_lable=0x7f070032;
    public static final int nav_close=0x7f070065;
    public static final int nav_ok=0x7f07004c;
    public static final int new_note_button=0x7f07009e;
    public static final int note_cancel=0x7f070091;
    /**
     * note_date, note_subject and note_text are 0x008b to 0x008d, but their _lable identifiers
     * come later, at 0x0095, 0x0098 and 0x0099, with category_lable and category between them.
     */
    public static final int note_date=0x7f07008b;
    public static final int note_date_lable=0x7f070095;
    public static final int note_delete=0x7f070092;
    public static final int note_list=0x7f07009f;
    public static final int note_ok=0x7f070090;
    public static final int note_passage_background=0x7f07008f;
    public static final int note_send=0x7f070093;
    public static final int note_subject=0x7f07008c;
    public static final int note_subject_lable=0x7f070098;
    public static final int note_text=0x7f07008d;
    public static final int note_text_background=0x7f0700dd;
    public static final int note_text_lable=0x7f070099;
    public static final int notes_button=0x7f0700d1;
    public static final int notes_list=0x7f0700db;
    public static final int notes_list_empty=0x7f0700dc;
    public static final int page_left=0x7f070027;
    public static final int page_right=0x7f070028;
    public static final int parallel_close=0x7f0700a0;
    public static final int parallel_passage=0x7f0700a1;
    public static final int parent_view=0x7f070066;
    public static final int passage=0x7f070026;
    public static final int passage_view=0x7f07004a;
    public static final int phrase=0x7f0700bb;
    /**
     * plan_control_panel through plan_reading_3 are 0x00a2 to 0x00af, and plan_nav_panel through
     * plan_calendar are 0x00b3 to 0x00b8, with purchase_deviceid, purchase_install and scroll_host
     * between them. plan_translation, plan_close and plan_passages sit apart, at 0x0061 to 0x0063.
     */
    public static final int plan_calendar=0x7f0700b8;
    public static final int plan_cancel=0x7f0700a4;
    public static final int plan_close=0x7f070062;
    public static final int plan_control_panel=0x7f0700a2;
    public static final int plan_day_title=0x7f0700b7;
    public static final int plan_description=0x7f0700a6;
    public static final int plan_name=0x7f0700a5;
    public static final int plan_nav_panel=0x7f0700b3;
    public static final int plan_next=0x7f0700b6;
    public static final int plan_ok=0x7f0700a3;
    public static final int plan_order=0x7f0700aa;
    public static final int plan_passages=0x7f070063;
    public static final int plan_previous=0x7f0700b4;
    public static final int plan_reading_1=0x7f0700ab;
    public static final int plan_reading_2=0x7f0700ad;
    public static final int plan_reading_2_label=0x7f0700ac;
    public static final int plan_reading_3=0x7f0700af;
    public static final int plan_reading_3_label=0x7f0700ae;
    public static final int plan_readingsamt=0x7f0700a9;
    public static final int plan_reference=0x7f0700b5;
    public static final int plan_timespanamt=0x7f0700a7;
    public static final int plan_timespantype=0x7f0700a8;
    public static final int plan_translation=0x7f070061;
    public static final int previous_colours=0x7f07005a;
    public static final int purchase_deviceid=0x7f0700b0;
    public static final int purchase_install=0x7f0700b1;
    /**
     * The rainbow_ identifiers are consecutive in colour order rather than name order, running
     * black 0x0051, red, orange, yellow, green, blue, indigo, violet, white 0x0059, so
     * rainbow_black + 8 = rainbow_white.
     */
    public static final int rainbow_black=0x7f070051;
    public static final int rainbow_blue=0x7f070056;
    public static final int rainbow_green=0x7f070055;
    public static final int rainbow_indigo=0x7f070057;
    public static final int rainbow_orange=0x7f070053;
    public static final int rainbow_red=0x7f070052;
    public static final int rainbow_violet=0x7f070058;
    public static final int rainbow_white=0x7f070059;
    public static final int rainbow_yellow=0x7f070054;
    public static final int red_selector=0x7f07004e;
    public static final int ref_lable=0x7f07003b;
    public static final int ref_nav_ok=0x7f070020;
    public static final int ref_next_button=0x7f070023;
    public static final int ref_prev_button=0x7f070022;
    public static final int ref_progress=0x7f07003a;
    public static final int reference_drawer=0x7f070039;
    public static final int reference_picker=0x7f07001f;
    public static final int reference_section=0x7f07001e;
    public static final int right=0x7f070003;
    public static final int right_edge=0x7f07002d;
    public static final int row_1=0x7f0700e4;
    public static final int row_2=0x7f0700e8;
    public static final int row_3=0x7f0700ec;
    public static final int row_4=0x7f0700f0;
    public static final int scroll_host=0x7f0700b2;
    public static final int scroll_parent=0x7f0700b9;
    /**
     * The search match-mode identifiers run anyword 0x00be, allwords 0x00bf, exactphrase 0x00c0,
     * boolean 0x00c1, the same order as the anyword to booleansearch strings in R$string.
     */
    public static final int search_allwords=0x7f0700bf;
    public static final int search_anyword=0x7f0700be;
    public static final int search_boolean=0x7f0700c1;
    public static final int search_case_sensitive=0x7f0700c7;
    public static final int search_exactphrase=0x7f0700c0;
    public static final int search_filter=0x7f0700bd;
    public static final int search_filterstrongs=0x7f0700bc;
    public static final int search_greek=0x7f0700c6;
    public static final int search_hebrew=0x7f0700c5;
    public static final int search_hitcount=0x7f0700ce;
    public static final int search_phraserow=0x7f0700ba;
    public static final int search_result=0x7f0700cf;
    public static final int search_scope=0x7f0700c9;
    public static final int search_scope_list=0x7f0700c8;
    public static final int search_strongs=0x7f0700c3;
    public static final int search_strongs_filter=0x7f0700c4;
    public static final int search_strongsrow=0x7f0700c2;
    public static final int searchagain=0x7f0700cd;
    public static final int searchagain_control=0x7f0700cc;
    public static final int searchok=0x7f0700ca;
    public static final int searchres_cancel=0x7f0700cb;
    public static final int selected_reference=0x7f07001d;
    public static final int selected_verse_list=0x7f0700d2;
    public static final int selected_verses_lable=0x7f07009d;
    public static final int session=0x7f07009c;
    /**
     * The session_ fields from datecreated at 0x00d3 to cancel at 0x00da form one block.
     * session_list (0x008e) and session_row, session_lable and session (0x009a to 0x009c) lie
     * elsewhere.
     */
    public static final int session_cancel=0x7f0700da;
    public static final int session_datecreated=0x7f0700d3;
    public static final int session_delete=0x7f0700d9;
    public static final int session_description=0x7f0700d5;
    public static final int session_lable=0x7f07009b;
    public static final int session_list=0x7f07008e;
    public static final int session_name=0x7f0700d4;
    public static final int session_notes=0x7f0700d8;
    public static final int session_ok=0x7f0700d7;
    public static final int session_passage_background=0x7f0700d6;
    public static final int session_row=0x7f07009a;
    public static final int strongs_link=0x7f070064;
    public static final int strongs_num=0x7f070068;
    /**
     * strongs_ref_lable, strongs_ref, strongs_ref_done and strongs_ref_clear are 0x00e0 to 0x00e3,
     * directly before row_1. strongs_link (0x0064) and strongs_num (0x0068) are separate from
     * them.
     */
    public static final int strongs_ref=0x7f0700e1;
    public static final int strongs_ref_clear=0x7f0700e3;
    public static final int strongs_ref_done=0x7f0700e2;
    public static final int strongs_ref_lable=0x7f0700e0;
    public static final int subject_cancel=0x7f070046;
    public static final int subject_delete=0x7f070045;
    /**
     * subject_ok, subject_delete and subject_cancel (0x0044 to 0x0046) are far from subject_name
     * and subject_description (0x00f2 and 0x00f3).
     */
    public static final int subject_description=0x7f0700f3;
    public static final int subject_name=0x7f0700f2;
    public static final int subject_ok=0x7f070044;
    public static final int subject_passage_background=0x7f0700f5;
    public static final int tools_drawer=0x7f070033;
    public static final int tools_lable=0x7f070034;
    /**
     * top, bottom, left and right take the first four indices, 0x0000 to 0x0003, in that order.
     */
    public static final int top=0x7f070000;
    public static final int topic_close=0x7f0700fa;
    public static final int topic_passage=0x7f0700f9;
    /**
     * topic_picker_filter_panel, topic_picker_filter, topic_picker_list and topic_translation_view
     * follow button_z at 0x0115 to 0x0118. topic_translation (0x00f7) is a different identifier
     * from topic_translation_view.
     */
    public static final int topic_picker_filter=0x7f070116;
    public static final int topic_picker_filter_panel=0x7f070115;
    public static final int topic_picker_list=0x7f070117;
    public static final int topic_reference=0x7f0700f8;
    public static final int topic_translation=0x7f0700f7;
    public static final int topic_translation_view=0x7f070118;
    public static final int verse_action_drawer=0x7f070029;
    public static final int verse_action_lable=0x7f07002e;
    /**
     * The verse_specify_ identifiers end the range: note 0x0119, text 0x011a, ok 0x011b, cancel
     * 0x011c.
     */
    public static final int verse_specify_cancel=0x7f07011c;
    public static final int verse_specify_note=0x7f070119;
    public static final int verse_specify_ok=0x7f07011b;
    public static final int verse_specify_text=0x7f07011a;
}
