/*
 * Identifiers of the app's string resources: the CREATE_DB and UPGRADE_DB_ entries, labels, menu
 * and button text, preference titles and summaries, messages, book names and help pages. Each
 * value is 0x7f08 plus an entry index from 0x0000 at CREATE_DB to 0x01fd, which gives 510 entries
 * with no gaps. Fields are listed alphabetically with upper-case names first, but the indices
 * follow groups of related strings. As a result, alphabetic neighbours are often far apart, while
 * numeric neighbours usually share a prefix.
 */
package com.obtevio.bible_le;

public final class R$string {
    /**
     * CREATE_DB and the ten UPGRADE_DB_ entries hold indices 0x0000 to 0x000a. The suffixed names
     * sort as text, which here matches their index order, so UPGRADE_DB_10 is 0x0001 and
     * UPGRADE_DB_74 is 0x000a.
     */
    public static final int CREATE_DB=0x7f080000;
    public static final int UPGRADE_DB_10=0x7f080001;
    public static final int UPGRADE_DB_13=0x7f080002;
    public static final int UPGRADE_DB_15=0x7f080003;
    public static final int UPGRADE_DB_26=0x7f080004;
    public static final int UPGRADE_DB_28=0x7f080005;
    public static final int UPGRADE_DB_49=0x7f080006;
    public static final int UPGRADE_DB_53=0x7f080007;
    public static final int UPGRADE_DB_64=0x7f080008;
    public static final int UPGRADE_DB_70=0x7f080009;
    public static final int UPGRADE_DB_74=0x7f08000a;
    /**
     * about_book (0x00ce) lies apart from about_copyright, about_synopsis and about_size at 0x017d
     * to 0x017f. Those three share their names with R$id about_ views but have different values.
     */
    public static final int about_book=0x7f0800ce;
    public static final int about_copyright=0x7f08017d;
    public static final int about_size=0x7f08017f;
    public static final int about_synopsis=0x7f08017e;
    /**
     * The account_download_ strings fill 0x0084 to 0x008d except 0x008b, which is
     * invalid_strongs_number. The four labels come first, in the order email, password, new
     * password, confirm password.
     */
    public static final int account_download_confirm_password_label=0x7f080087;
    public static final int account_download_email_label=0x7f080084;
    public static final int account_download_invalid=0x7f08008a;
    public static final int account_download_license=0x7f080088;
    public static final int account_download_new_password_error=0x7f08008c;
    public static final int account_download_new_password_label=0x7f080086;
    public static final int account_download_noid=0x7f08008d;
    public static final int account_download_password_label=0x7f080085;
    public static final int account_download_remember=0x7f080089;
    /**
     * The activity_ titles take 0x0011 to 0x0020 in an order unrelated to their names.
     * activity_search comes first, then pickverse, pickchapter, pickbook and picktestament, and
     * activity_strongs_lookup comes last.
     */
    public static final int activity_bookmark_category=0x7f080017;
    public static final int activity_bookmark_list=0x7f080018;
    public static final int activity_crossreferences=0x7f08001e;
    public static final int activity_edit_note=0x7f08001a;
    public static final int activity_library=0x7f080016;
    public static final int activity_pickbook=0x7f080014;
    public static final int activity_pickchapter=0x7f080013;
    public static final int activity_picktestament=0x7f080015;
    public static final int activity_pickverse=0x7f080012;
    public static final int activity_preferences=0x7f08001f;
    public static final int activity_search=0x7f080011;
    public static final int activity_session=0x7f08001c;
    public static final int activity_store_bookmark=0x7f080019;
    public static final int activity_strongs_lookup=0x7f080020;
    public static final int activity_view_note=0x7f08001b;
    public static final int activity_wordviewer=0x7f08001d;
    /**
     * all, any and the search-mode strings share 0x006a to 0x0070 in the order any, all, anyword,
     * allwords, exactphrase, booleansearch, case_sensitive.
     */
    public static final int all=0x7f08006b;
    public static final int allwords=0x7f08006d;
    public static final int any=0x7f08006a;
    public static final int anyword=0x7f08006c;
    public static final int app_name=0x7f08000b;
    public static final int apply_all=0x7f0800b3;
    /**
     * Most _pref_title/_pref_summary pairs put the title first with the summary one index above,
     * for example auto_update at 0x0137 and 0x0138. links_colour, links_parallel and
     * wordsofchrist_colour store the summary first, so title + 1 does not always give the summary.
     */
    public static final int auto_update_pref_summary=0x7f080138;
    public static final int auto_update_pref_title=0x7f080137;
    public static final int autoclearselection_pref_summary=0x7f08010c;
    public static final int autoclearselection_pref_title=0x7f08010b;
    public static final int autoupdater_newedition=0x7f080194;
    public static final int background_pref_summary=0x7f08011e;
    public static final int background_pref_title=0x7f08011d;
    /**
     * The backup and restore messages occupy 0x0072 to 0x007c. no_backup (0x007b) sits before
     * restore_failed (0x007c), so the restore_ strings do not form one unbroken run.
     */
    public static final int backup=0x7f080072;
    public static final int backup_completed=0x7f080076;
    public static final int backup_failed=0x7f080077;
    public static final int backup_notice=0x7f080075;
    public static final int backup_warning=0x7f080074;
    public static final int bible=0x7f0800c8;
    public static final int bible_not_installed=0x7f080182;
    public static final int bible_view=0x7f0800cb;
    public static final int biblenav_pref_summary=0x7f08012a;
    public static final int biblenav_pref_title=0x7f080129;
    public static final int book=0x7f0800b0;
    /**
     * book_1 to book_66 are consecutive by number, 0x0139 to 0x017a, even though they are listed
     * in text order. book_n is book_1 + (n − 1), so book_10 = 0x139 + 9 = 0x142 and book_66 =
     * 0x139 + 65 = 0x17a.
     */
    public static final int book_1=0x7f080139;
    public static final int book_10=0x7f080142;
    public static final int book_11=0x7f080143;
    public static final int book_12=0x7f080144;
    public static final int book_13=0x7f080145;
    public static final int book_14=0x7f080146;
    public static final int book_15=0x7f080147;
    public static final int book_16=0x7f080148;
    public static final int book_17=0x7f080149;
    public static final int book_18=0x7f08014a;
    public static final int book_19=0x7f08014b;
    public static final int book_2=0x7f08013a;
    public static final int book_20=0x7f08014c;
    public static final int book_21=0x7f08014d;
    public static final int book_22=0x7f08014e;
    public static final int book_23=0x7f08014f;
    public static final int book_24=0x7f080150;
    public static final int book_25=0x7f080151;
    public static final int book_26=0x7f080152;
    public static final int book_27=0x7f080153;
    public static final int book_28=0x7f080154;
    public static final int book_29=0x7f080155;
    public static final int book_3=0x7f08013b;
    public static final int book_30=0x7f080156;
    public static final int book_31=0x7f080157;
    public static final int book_32=0x7f080158;
    public static final int book_33=0x7f080159;
    public static final int book_34=0x7f08015a;
    public static final int book_35=0x7f08015b;
    public static final int book_36=0x7f08015c;
    public static final int book_37=0x7f08015d;
    public static final int book_38=0x7f08015e;
    public static final int book_39=0x7f08015f;
    public static final int book_4=0x7f08013c;
    public static final int book_40=0x7f080160;
    public static final int book_41=0x7f080161;
    public static final int book_42=0x7f080162;
    public static final int book_43=0x7f080163;
    public static final int book_44=0x7f080164;
    public static final int book_45=0x7f080165;
    public static final int book_46=0x7f080166;
    public static final int book_47=0x7f080167;
    public static final int book_48=0x7f080168;
    public static final int book_49=0x7f080169;
    public static final int book_5=0x7f08013d;
    public static final int book_50=0x7f08016a;
    public static final int book_51=0x7f08016b;
    public static final int book_52=0x7f08016c;
    public static final int book_53=0x7f08016d;
    public static final int book_54=0x7f08016e;
    public static final int book_55=0x7f08016f;
    public static final int book_56=0x7f080170;
    public static final int book_57=0x7f080171;
    public static final int book_58=0x7f080172;
    public static final int book_59=0x7f080173;
    public static final int book_6=0x7f08013e;
    public static final int book_60=0x7f080174;
    public static final int book_61=0x7f080175;
    public static final int book_62=0x7f080176;
    public static final int book_63=0x7f080177;
    public static final int book_64=0x7f080178;
    public static final int book_65=0x7f080179;
    public static final int book_66=0x7f08017a;
    public static final int book_7=0x7f08013f;
    public static final int book_8=0x7f080140;
    public static final int book_9=0x7f080141;
    public static final int book_damaged_message=0x7f080196;
    public static final int bookmark_category_name=0x7f0800e5;
    public static final int bookmarkhighlight_pref_summary=0x7f080102;
    public static final int bookmarkhighlight_pref_title=0x7f080101;
    public static final int booleansearch=0x7f08006f;
    /**
     * The button_ strings take 0x0048 to 0x0062, starting with button_ok, button_cancel,
     * button_clear and button_close, and their index order has no relation to their names.
     */
    public static final int button_about_plan=0x7f080059;
    public static final int button_add_verse=0x7f080062;
    public static final int button_back=0x7f08004c;
    public static final int button_cancel=0x7f080049;
    public static final int button_clear=0x7f08004a;
    public static final int button_close=0x7f08004b;
    public static final int button_delete=0x7f080050;
    public static final int button_deselect=0x7f080051;
    public static final int button_done=0x7f08004e;
    public static final int button_edit=0x7f08005c;
    public static final int button_exit=0x7f08005b;
    public static final int button_forgot=0x7f08005e;
    public static final int button_help=0x7f08005d;
    public static final int button_install=0x7f08005f;
    public static final int button_new_category=0x7f080056;
    public static final int button_new_note=0x7f080058;
    public static final int button_new_plan=0x7f080057;
    public static final int button_next=0x7f08004d;
    public static final int button_no=0x7f080054;
    public static final int button_ok=0x7f080048;
    public static final int button_read=0x7f080061;
    public static final int button_remove=0x7f080060;
    public static final int button_search=0x7f080055;
    public static final int button_searchagain=0x7f08004f;
    public static final int button_send=0x7f080052;
    public static final int button_start_plan=0x7f08005a;
    public static final int button_yes=0x7f080053;
    public static final int case_sensitive=0x7f080070;
    public static final int category=0x7f0800e6;
    public static final int change_password=0x7f0800d9;
    public static final int change_plan=0x7f0800d8;
    public static final int chapter=0x7f0800b1;
    public static final int christwords_pref_summary=0x7f080110;
    public static final int christwords_pref_title=0x7f08010f;
    /**
     * The colour_picker_ labels run 0x01af to 0x01b7 in the order passage, versetext, versenumber,
     * selectedversenumber, links, wordsofchrist, versebackground, versehighlight, searchresult.
     */
    public static final int colour_picker_links=0x7f0801b3;
    public static final int colour_picker_passage=0x7f0801af;
    public static final int colour_picker_searchresult=0x7f0801b7;
    public static final int colour_picker_selectedversenumber=0x7f0801b2;
    public static final int colour_picker_versebackground=0x7f0801b5;
    public static final int colour_picker_versehighlight=0x7f0801b6;
    public static final int colour_picker_versenumber=0x7f0801b1;
    public static final int colour_picker_versetext=0x7f0801b0;
    public static final int colour_picker_wordsofchrist=0x7f0801b4;
    public static final int colour_pref_summary=0x7f080112;
    public static final int colour_pref_title=0x7f080111;
    public static final int colour_settings_summary=0x7f0800f2;
    public static final int colour_settings_title=0x7f0800f1;
    public static final int coloursetting_pref_summary=0x7f0800fa;
    public static final int coloursetting_pref_title=0x7f0800f9;
    public static final int commentary=0x7f0800c5;
    /**
     * commentary_book, commentary_chapter and commentary_verse are 0x0067 to 0x0069, while the
     * no_*_commentary_available messages run chapter, book, verse at 0x0098 to 0x009a.
     */
    public static final int commentary_book=0x7f080067;
    public static final int commentary_chapter=0x7f080068;
    public static final int commentary_verse=0x7f080069;
    public static final int complete_bible_list=0x7f0800ae;
    public static final int confirm_plan_download=0x7f0801a7;
    public static final int confirm_purchase=0x7f080081;
    public static final int confirm_reinstall=0x7f08017b;
    public static final int confirm_remove_active_plan=0x7f0801a1;
    public static final int confirm_remove_book=0x7f0800d2;
    public static final int confirm_remove_plan=0x7f0801a0;
    /**
     * The context_ strings fill 0x0021 to 0x0028 in the order add_bookmark, add_note, send, copy,
     * start_session, end_session, selected_verses, clear_selected_verses.
     */
    public static final int context_add_bookmark=0x7f080021;
    public static final int context_add_note=0x7f080022;
    public static final int context_clear_selected_verses=0x7f080028;
    public static final int context_copy=0x7f080024;
    public static final int context_end_session=0x7f080026;
    public static final int context_selected_verses=0x7f080027;
    public static final int context_send=0x7f080023;
    public static final int context_start_session=0x7f080025;
    public static final int copied_to_clipboard=0x7f0800a4;
    public static final int create_plan=0x7f0801ea;
    public static final int current_plan=0x7f0801e9;
    /**
     * The six _pref_cat headings are consecutive at 0x00ea to 0x00ef, with font first and
     * custom_action last. maxhistory_pref_no_limit follows at 0x00f0.
     */
    public static final int custom_action_pref_cat=0x7f0800ef;
    public static final int date=0x7f0800b6;
    public static final int date_created=0x7f0800be;
    public static final int day=0x7f0800a0;
    public static final int days=0x7f0801a5;
    public static final int default_presentation_pref_summary=0x7f080130;
    public static final int default_presentation_pref_title=0x7f08012f;
    public static final int definition=0x7f0800c3;
    public static final int description=0x7f0800e4;
    public static final int dictionary=0x7f0800ca;
    public static final int dictionary_lookup_error=0x7f0801f2;
    public static final int dictionary_pref_summary=0x7f0800fc;
    public static final int dictionary_pref_title=0x7f0800fb;
    public static final int eula_i_agree=0x7f08002a;
    public static final int eula_title=0x7f080029;
    public static final int evernote_confirm=0x7f0801f7;
    public static final int evernote_confirm_createbook=0x7f0801f8;
    public static final int evernote_error_createbook=0x7f0801fb;
    public static final int evernote_error_sync=0x7f0801fc;
    public static final int evernote_error_version=0x7f0801fa;
    public static final int evernote_notestore_url=0x7f0801f3;
    public static final int evernote_notsetup=0x7f0801f9;
    public static final int evernote_password_pref_summary=0x7f080134;
    public static final int evernote_password_pref_title=0x7f080133;
    public static final int evernote_pref_cat=0x7f0800ee;
    public static final int evernote_secret=0x7f0801f6;
    public static final int evernote_sync_complete=0x7f0801fd;
    public static final int evernote_user=0x7f0801f5;
    public static final int evernote_user_pref_summary=0x7f080132;
    public static final int evernote_user_pref_title=0x7f080131;
    public static final int evernote_userstore_url=0x7f0801f4;
    public static final int exactphrase=0x7f08006e;
    public static final int filter=0x7f0800d1;
    public static final int font_pref_cat=0x7f0800ea;
    public static final int font_pref_summary=0x7f0800f4;
    public static final int font_pref_title=0x7f0800f3;
    public static final int fullscreen_pref_summary=0x7f080126;
    public static final int fullscreen_pref_title=0x7f080125;
    public static final int glossary=0x7f0800c4;
    public static final int greek=0x7f0800a2;
    public static final int hebrew=0x7f0800a1;
    /**
     * The help_ entries run 0x01bf to 0x01e5, 39 strings in all. They open with help_title,
     * help_not_available, help_welcome and help_contents and close with help_commentary.
     */
    public static final int help_backup=0x7f0801de;
    public static final int help_book_list=0x7f0801c6;
    public static final int help_browser=0x7f0801c4;
    public static final int help_colour=0x7f0801db;
    public static final int help_commentary=0x7f0801e5;
    public static final int help_contents=0x7f0801c2;
    public static final int help_cross_references=0x7f0801ca;
    public static final int help_dictionary=0x7f0801e4;
    public static final int help_exit=0x7f0801e2;
    public static final int help_font_size=0x7f0801da;
    public static final int help_footnotes=0x7f0801c9;
    public static final int help_full_screen=0x7f0801dc;
    public static final int help_hide_drawers=0x7f0801dd;
    public static final int help_highlight=0x7f0801cb;
    public static final int help_history=0x7f0801cd;
    public static final int help_installing_a_book=0x7f0801c5;
    public static final int help_library=0x7f0801d8;
    public static final int help_multiple_verse_selection=0x7f0801ce;
    public static final int help_not_available=0x7f0801c0;
    public static final int help_reading_plan=0x7f0801e1;
    public static final int help_release_notes=0x7f0801c3;
    public static final int help_restore=0x7f0801df;
    public static final int help_search=0x7f0801d9;
    public static final int help_selecting_a_scripture=0x7f0801c7;
    public static final int help_sessions=0x7f0801d2;
    public static final int help_strongs_numbers=0x7f0801c8;
    public static final int help_support=0x7f0801e3;
    public static final int help_synchronize=0x7f0801e0;
    public static final int help_title=0x7f0801bf;
    public static final int help_underline=0x7f0801cc;
    public static final int help_verse_bookmarks=0x7f0801d0;
    public static final int help_verse_clear=0x7f0801d7;
    public static final int help_verse_commentary=0x7f0801d5;
    public static final int help_verse_copy=0x7f0801cf;
    public static final int help_verse_notes=0x7f0801d1;
    public static final int help_verse_parallel=0x7f0801d4;
    public static final int help_verse_send=0x7f0801d3;
    public static final int help_verse_view=0x7f0801d6;
    public static final int help_welcome=0x7f0801c1;
    /**
     * highlight_note, highlight_category and highlight_session are 0x00b9 to 0x00bb, apart from
     * highlight_pref_cat (0x00ec) and highlight_range (0x01e7).
     */
    public static final int highlight_category=0x7f0800ba;
    public static final int highlight_note=0x7f0800b9;
    public static final int highlight_pref_cat=0x7f0800ec;
    public static final int highlight_range=0x7f0801e7;
    public static final int highlight_session=0x7f0800bb;
    /**
     * The five hint_ strings are consecutive at 0x0197 to 0x019b in the order session_verse,
     * search_strongs, parallel_books, session_references, library_options.
     */
    public static final int hint_library_options=0x7f08019b;
    public static final int hint_parallel_books=0x7f080199;
    public static final int hint_search_strongs=0x7f080198;
    public static final int hint_session_references=0x7f08019a;
    public static final int hint_session_verse=0x7f080197;
    public static final int inactive_account=0x7f08008f;
    public static final int indicator_pref_cat=0x7f0800eb;
    /**
     * The installer_ messages span 0x0183 to 0x0193. The first four pairs put each message
     * directly before its _detail, for example installer_download_error at 0x0183 and its detail
     * at 0x0184. downloading, installing and the summary/detail pairs after them do not keep that
     * pattern.
     */
    public static final int installer_account_error=0x7f080185;
    public static final int installer_account_error_detail=0x7f080186;
    public static final int installer_catalogue_detail=0x7f080190;
    public static final int installer_catalogue_summary=0x7f08018f;
    public static final int installer_download_error=0x7f080183;
    public static final int installer_download_error_detail=0x7f080184;
    public static final int installer_downloading=0x7f08018b;
    public static final int installer_downloading_detail=0x7f08018e;
    public static final int installer_downloading_summary=0x7f08018d;
    public static final int installer_install_error=0x7f080187;
    public static final int installer_install_error_detail=0x7f080188;
    public static final int installer_installed=0x7f080189;
    public static final int installer_installed_detail=0x7f08018a;
    public static final int installer_installing=0x7f08018c;
    public static final int installer_nofile_detail=0x7f080192;
    public static final int installer_nofile_error=0x7f080191;
    public static final int installer_refreshed=0x7f080193;
    public static final int introduction=0x7f08009e;
    public static final int invalid_account=0x7f08008e;
    public static final int invalid_strongs_number=0x7f08008b;
    public static final int keepscreenon_pref_summary=0x7f080124;
    public static final int keepscreenon_pref_title=0x7f080123;
    public static final int library_filter_language=0x7f08007f;
    public static final int library_filter_price=0x7f080080;
    public static final int library_filter_status=0x7f08007e;
    /**
     * library_local_path and library_remote_path are 0x002b and 0x002c, between the eula_ strings
     * and the splash_menu_ strings.
     */
    public static final int library_local_path=0x7f08002b;
    public static final int library_remote_path=0x7f08002c;
    public static final int links_colour_pref_summary=0x7f080119;
    public static final int links_colour_pref_title=0x7f08011a;
    public static final int links_parallel_pref_summary=0x7f08011b;
    public static final int links_parallel_pref_title=0x7f08011c;
    public static final int loading=0x7f080071;
    public static final int maxhistory_pref_no_limit=0x7f0800f0;
    public static final int maxhistory_pref_summary=0x7f08012e;
    public static final int maxhistory_pref_title=0x7f08012d;
    /**
     * The menu_ strings fill 0x0035 to 0x0046, eighteen entries. Their order starts with
     * menu_library, menu_go and menu_read_plan and ends with menu_exit and menu_sync.
     */
    public static final int menu_about=0x7f080042;
    public static final int menu_backup=0x7f08003d;
    public static final int menu_bookmarks=0x7f08003a;
    public static final int menu_evernote=0x7f08003f;
    public static final int menu_exit=0x7f080045;
    public static final int menu_go=0x7f080036;
    public static final int menu_help=0x7f080043;
    public static final int menu_library=0x7f080035;
    public static final int menu_notes=0x7f08003b;
    public static final int menu_read_plan=0x7f080037;
    public static final int menu_restore=0x7f08003e;
    public static final int menu_search=0x7f080038;
    public static final int menu_sessions=0x7f08003c;
    public static final int menu_settings=0x7f080039;
    public static final int menu_speak=0x7f080044;
    public static final int menu_start_session=0x7f080040;
    public static final int menu_stop_session=0x7f080041;
    public static final int menu_sync=0x7f080046;
    public static final int msg_installing_book=0x7f0800e8;
    public static final int msg_no_installs=0x7f0800e9;
    public static final int name=0x7f0800e3;
    public static final int new_bookmark=0x7f0800e0;
    public static final int new_bookmark_subject=0x7f0800e1;
    public static final int new_note=0x7f0800df;
    public static final int no_active_plan=0x7f0800d7;
    public static final int no_backup=0x7f08007b;
    /**
     * no_books_title is 0x01eb, and the no_*_installed messages follow at 0x01ec to 0x01f0 in the
     * order bibles, dictionaries, commentaries, readingplans, books.
     */
    public static final int no_bibles_installed=0x7f0801ec;
    public static final int no_book_commentary_available=0x7f080099;
    /**
     * no_bookmark_table, no_note_table and no_session_table are 0x009b to 0x009d. no_notes,
     * no_bookmarks and no_sessions form a separate run at 0x01bc to 0x01be, in that order.
     */
    public static final int no_bookmark_table=0x7f08009b;
    public static final int no_bookmarks=0x7f0801bd;
    public static final int no_books_installed=0x7f0801f0;
    public static final int no_books_title=0x7f0801eb;
    public static final int no_chapter_commentary_available=0x7f080098;
    public static final int no_commentaries_installed=0x7f0801ee;
    public static final int no_dictionaries_installed=0x7f0801ed;
    public static final int no_note_table=0x7f08009c;
    public static final int no_notes=0x7f0801bc;
    public static final int no_readingplans_installed=0x7f0801ef;
    public static final int no_result_found=0x7f0800d3;
    public static final int no_session_table=0x7f08009d;
    public static final int no_sessions=0x7f0801be;
    public static final int no_topics_found=0x7f0800b5;
    public static final int no_verse_commentary_available=0x7f08009a;
    public static final int not_purchased=0x7f080092;
    public static final int note_add_to_session=0x7f0800bc;
    public static final int note_recorded_in_session=0x7f0800bd;
    public static final int note_text=0x7f0800c0;
    public static final int note_title=0x7f0800bf;
    public static final int notehighlight_pref_summary=0x7f080104;
    public static final int notehighlight_pref_title=0x7f080103;
    public static final int notes_pref_summary=0x7f0800fe;
    public static final int notes_pref_title=0x7f0800fd;
    public static final int only_one_verse=0x7f0801b9;
    public static final int other=0x7f0800c9;
    public static final int parallel=0x7f0800c7;
    public static final int parallel_books=0x7f080047;
    public static final int password_reset=0x7f080094;
    public static final int password_reset_error=0x7f080095;
    public static final int pick_start_date=0x7f0801ba;
    public static final int pick_topic_index=0x7f0800b4;
    /**
     * The reading plan messages run 0x019c to 0x01ae, from plan_same_readings to plan_not_future,
     * and include readings_per_day and days. The form labels plan_name to plan_reading3 come
     * earlier, at 0x00a5 to 0x00ac.
     */
    public static final int plan_blank_name=0x7f08019d;
    public static final int plan_deleted=0x7f0801a2;
    public static final int plan_description=0x7f0800a6;
    public static final int plan_download_errror=0x7f0801a6;
    public static final int plan_exists=0x7f08019e;
    public static final int plan_file_error=0x7f08019f;
    public static final int plan_generated=0x7f0801a8;
    public static final int plan_generating=0x7f0801ac;
    public static final int plan_name=0x7f0800a5;
    public static final int plan_no_file=0x7f0801ad;
    public static final int plan_no_translation=0x7f0801ab;
    public static final int plan_no_translations=0x7f0801a9;
    public static final int plan_not_applicable=0x7f0801a3;
    public static final int plan_not_future=0x7f0801ae;
    public static final int plan_order=0x7f0800a9;
    public static final int plan_reading1=0x7f0800aa;
    public static final int plan_reading2=0x7f0800ab;
    public static final int plan_reading3=0x7f0800ac;
    public static final int plan_readingsperday=0x7f0800a8;
    public static final int plan_same_readings=0x7f08019c;
    public static final int plan_timespan=0x7f0800a7;
    public static final int plan_unsuitable_translation=0x7f0801aa;
    public static final int please_refresh_catalogue=0x7f0800d6;
    public static final int presentation_pref_cat=0x7f0800ed;
    public static final int previous_colour=0x7f0801e8;
    /**
     * purchase_instruction and purchase_entercode are 0x0180 and 0x0181, right after the about_
     * strings, while purchase_link sits apart at 0x01b8.
     */
    public static final int purchase_entercode=0x7f080181;
    public static final int purchase_instruction=0x7f080180;
    public static final int purchase_link=0x7f0801b8;
    public static final int purchaser_help=0x7f080195;
    public static final int reading_plan=0x7f0800c6;
    public static final int readings_per_day=0x7f0801a4;
    public static final int recordedin=0x7f08009f;
    public static final int refresh=0x7f0800d0;
    public static final int remove_book=0x7f0800cf;
    public static final int reporterror_pref_summary=0x7f080136;
    public static final int reporterror_pref_title=0x7f080135;
    public static final int resetting_password=0x7f080093;
    public static final int resetting_password_invalidaccount=0x7f080097;
    public static final int resetting_password_noemail=0x7f080096;
    public static final int restore=0x7f080073;
    public static final int restore_completed=0x7f08007a;
    public static final int restore_failed=0x7f08007c;
    public static final int restore_notice=0x7f080079;
    public static final int restore_warning=0x7f080078;
    public static final int searching=0x7f0800e2;
    public static final int select_one_translation=0x7f0801f1;
    public static final int selected_verses=0x7f0800b7;
    public static final int selectedversenumber_colour_pref_summary=0x7f080116;
    public static final int selectedversenumber_colour_pref_title=0x7f080115;
    /**
     * send_dialog_title is 0x00da, and the four send_subject_ strings follow at 0x00db to 0x00de
     * in the order bible, dictionary, commentary, note.
     */
    public static final int send_dialog_title=0x7f0800da;
    public static final int send_subject_bible=0x7f0800db;
    public static final int send_subject_commentary=0x7f0800dd;
    public static final int send_subject_dictionary=0x7f0800dc;
    public static final int send_subject_note=0x7f0800de;
    public static final int sensorrotation_pref_summary=0x7f080120;
    public static final int sensorrotation_pref_title=0x7f08011f;
    /**
     * The session_reference_ strings are 0x0063 to 0x0066 in the order delete, moveup, movedown,
     * confirmdelete, directly after button_add_verse.
     */
    public static final int session_reference_confirmdelete=0x7f080066;
    public static final int session_reference_delete=0x7f080063;
    public static final int session_reference_movedown=0x7f080065;
    public static final int session_reference_moveup=0x7f080064;
    public static final int sessionhighlight_pref_summary=0x7f080106;
    public static final int sessionhighlight_pref_title=0x7f080105;
    public static final int showhint_pref_summary=0x7f08012c;
    public static final int showhint_pref_title=0x7f08012b;
    /**
     * The splash_menu_ strings take 0x002d to 0x0034 in the order read, search, notes, bookmarks,
     * sessions, readingplan, about, help.
     */
    public static final int splash_menu_about=0x7f080033;
    public static final int splash_menu_bookmarks=0x7f080030;
    public static final int splash_menu_help=0x7f080034;
    public static final int splash_menu_notes=0x7f08002f;
    public static final int splash_menu_read=0x7f08002d;
    public static final int splash_menu_readingplan=0x7f080032;
    public static final int splash_menu_search=0x7f08002e;
    public static final int splash_menu_sessions=0x7f080031;
    public static final int strongs_lookup_hint=0x7f0800e7;
    public static final int strongs_search=0x7f0800a3;
    public static final int subject_delete_dialog=0x7f0800cd;
    public static final int subject_example=0x7f0800cc;
    public static final int superscript_pref_summary=0x7f0800f6;
    public static final int superscript_pref_title=0x7f0800f5;
    public static final int superscriptlink_pref_summary=0x7f0800f8;
    public static final int superscriptlink_pref_title=0x7f0800f7;
    public static final int testament=0x7f0800af;
    public static final int translation=0x7f0800b8;
    public static final int transliteration=0x7f0800c2;
    public static final int underline_range=0x7f0801e6;
    public static final int unexpected_result=0x7f080090;
    public static final int unreadable_result=0x7f080091;
    public static final int validate_expired_message=0x7f080083;
    public static final int validate_message=0x7f080082;
    public static final int verse=0x7f0800b2;
    public static final int verse_added=0x7f0801bb;
    public static final int verse_found=0x7f0800d4;
    public static final int verse_specify_note=0x7f08007d;
    /**
     * The verseaction_ strings follow app_name (0x000b) at 0x000c to 0x0010 in the order all,
     * select, bookmark, addnote, send.
     */
    public static final int verseaction_addnote=0x7f08000f;
    public static final int verseaction_all=0x7f08000c;
    public static final int verseaction_bookmark=0x7f08000e;
    public static final int verseaction_pref_summary=0x7f080128;
    public static final int verseaction_pref_title=0x7f080127;
    public static final int verseaction_select=0x7f08000d;
    public static final int verseaction_send=0x7f080010;
    public static final int verseflow_pref_summary=0x7f080122;
    public static final int verseflow_pref_title=0x7f080121;
    public static final int verseicon_pref_summary=0x7f08010e;
    public static final int verseicon_pref_title=0x7f08010d;
    public static final int versenumber_colour_pref_summary=0x7f080114;
    public static final int versenumber_colour_pref_title=0x7f080113;
    /**
     * verse_found and verses_found are 0x00d4 and 0x00d5, with no_result_found just below them at
     * 0x00d3.
     */
    public static final int verses_found=0x7f0800d5;
    public static final int welcome=0x7f08017c;
    public static final int whole_book=0x7f0800ad;
    public static final int word=0x7f0800c1;
    public static final int wordhighlight_pref_summary=0x7f080108;
    public static final int wordhighlight_pref_title=0x7f080107;
    public static final int wordsofchrist_colour_pref_summary=0x7f080117;
    public static final int wordsofchrist_colour_pref_title=0x7f080118;
    public static final int wordunderline_pref_summary=0x7f08010a;
    public static final int wordunderline_pref_title=0x7f080109;
    /**
     * xref_pref_title (0x00ff) and xref_pref_summary (0x0100) are the last pair before the
     * highlight preference pairs at 0x0101 to 0x0108.
     */
    public static final int xref_pref_summary=0x7f080100;
    public static final int xref_pref_title=0x7f0800ff;
}
