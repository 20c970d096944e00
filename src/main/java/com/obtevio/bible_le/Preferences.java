/*
 * Builds the settings screen in code: onCreate makes an empty PreferenceScreen, reads the optional
 * "Category" intent extra and adds one titled PreferenceCategory for each section whose name
 * matches, or for all six sections when the extra is absent. The sections are added in a fixed
 * order (Font, Indicator, Highlight, Presentation, Evernote, Custom) and each fills its category
 * with list, check box, colour or text preferences. Each preference is bound to a key of the
 * activity's PreferenceManager, so user changes are stored under that key. The finished tree is
 * installed with setPreferenceScreen only after every matching section has been built.
 */
package com.obtevio.bible_le;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

import com.obtevio.bible_le.util.ColourPreference;

public class Preferences extends PreferenceActivity {


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The screen comes from this activity's PreferenceManager, so every preference added under
        // it persists through that manager's shared preferences.
        PreferenceScreen root = this.getPreferenceManager().createPreferenceScreen(this);

        // One variable is reused for every check box; each new CheckBoxPreference replaces the
        // reference only after the previous one has been added to its category.
        CheckBoxPreference cbpref = null;

        this.setTitle(R.string.app_preferences);

        // A null category shows every section
        String category = this.getIntent().getStringExtra("Category");

        // Matching is exact and case-sensitive. A category value that matches no section adds
        // nothing, and the activity shows an empty screen.
        if (category == null || "Font".equals(category)) {

            PreferenceCategory prefCat = new PreferenceCategory(this);
            prefCat.setTitle(R.string.text_preferences);
            // The category is attached to root before it gets children, so each child joins a
            // group that is already bound to the preference manager.
            root.addPreference(prefCat);

            // Font size is kept as a string, not a number. The default "20" is one of the listed
            // values, so the dialog opens with it selected.
            ListPreference lp = new ListPreference(this);
            lp.setKey("FontSize");
            lp.setDefaultValue("20");
            lp.setEntries(new String[]{
                    "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                    "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                    "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"
            });
            // ListPreference pairs entries with entry values by index and stores the value. Both
            // arrays hold the same 31 strings, so picking the label "24" stores "24".
            lp.setEntryValues(new String[]{
                    "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                    "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                    "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"
            });
            lp.setDialogTitle(R.string.font_size_dialog_title);
            lp.setTitle(R.string.font_size_dialog_title);
            lp.setSummary(R.string.font_size_dialog_message);
            prefCat.addPreference(lp);

            // No default is set for the colour preference here, so whatever is stored under
            // "Colour" comes only from ColourPreference itself or from the user.
            ColourPreference cp = new ColourPreference(this);
            cp.setKey("Colour");
            cp.setTitle(R.string.highlight_colour_pref);
            cp.setSummary(R.string.hint_highlight_colour_pref);
            prefCat.addPreference(cp);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Superscript_VerseNum");
            // A default is written only when the key has no stored value yet, so a user's earlier
            // choice is not overwritten when the screen is rebuilt.
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.superscript_verse_numbers_pref);
            cbpref.setSummary(R.string.superscript_verse_numbers_hint_pref);
            prefCat.addPreference(cbpref);
        }

        // All five indicator check boxes default to true, so every indicator starts on.
        if (category == null || "Indicator".equals(category)) {

            PreferenceCategory prefCat = new PreferenceCategory(this);
            prefCat.setTitle(R.string.indicator_preferences);
            root.addPreference(prefCat);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_DictRefs");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.dict_ref_hint);
            cbpref.setSummary(R.string.hint_dict_ref_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_Notes");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.text_note_hint);
            cbpref.setSummary(R.string.hint_text_note_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_XRefs");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.cross_ref_hint);
            cbpref.setSummary(R.string.hint_cross_ref_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Superscript_Link");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.superscript_links_pref);
            cbpref.setSummary(R.string.superscript_links_hint_pref);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Parallel_Link");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.parallel_link_indicator_hint);
            cbpref.setSummary(R.string.hint_parallel_link_indicator_hint);
            prefCat.addPreference(cbpref);
        }

        // Eight check boxes follow; all default to true except "AutoClear_Selection", which
        // defaults to false.
        if (category == null || "Highlight".equals(category)) {

            PreferenceCategory prefCat = new PreferenceCategory(this);
            prefCat.setTitle(R.string.highlight_preferences);
            root.addPreference(prefCat);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_BookmarkHighlights");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_bookmark_highlight_hint);
            cbpref.setSummary(R.string.hint_show_bookmark_highlight_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_NoteHighlights");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_highlight_hint);
            cbpref.setSummary(R.string.hint_show_highlight_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_SessionHighlights");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_highlight_selection_hint);
            cbpref.setSummary(R.string.hint_show_highlight_selection_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_WordHighlights");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_word_highlights_hint);
            cbpref.setSummary(R.string.hint_show_word_highlights_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_WordUnderlines");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_word_underline_hint);
            cbpref.setSummary(R.string.hint_show_word_underline_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_VerseIcons");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_icons_hint);
            cbpref.setSummary(R.string.hint_show_icons_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Show_ChristWords");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_christ_words_hint);
            cbpref.setSummary(R.string.hint_show_christ_words_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("AutoClear_Selection");
            cbpref.setDefaultValue(false);
            cbpref.setTitle(R.string.auto_clear_selection_hint);
            cbpref.setSummary(R.string.hint_auto_clear_selection_hint);
            prefCat.addPreference(cbpref);
        }

        if (category == null || "Presentation".equals(category)) {

            PreferenceCategory prefCat = new PreferenceCategory(this);
            prefCat.setTitle(R.string.presentation_preferences);
            root.addPreference(prefCat);

            // "Sensor_Rotation" and "Keep_Screen_On" have no default value, so they show unchecked
            // and store nothing until the user changes them.
            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Sensor_Rotation");
            cbpref.setTitle(R.string.sensor_rotation_hint);
            cbpref.setSummary(R.string.hint_sensor_rotation_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("Keep_Screen_On");
            cbpref.setTitle(R.string.keep_screen_on_hint);
            cbpref.setSummary(R.string.hint_keep_screen_on_hint);

            prefCat.addPreference(cbpref);
            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("FullScreen");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.full_screen_hint);
            cbpref.setSummary(R.string.hint_full_screen_hint);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("BrowserArrow");
            cbpref.setDefaultValue(true);
            cbpref.setTitle(R.string.show_ref_arrow_hint);
            cbpref.setSummary(R.string.hint_show_ref_arrow_hint);
            prefCat.addPreference(cbpref);


            // "0" stands for an unlimited history
            ListPreference lp = new ListPreference(this);
            // The labels and stored values are paired by position, so both arrays must keep the
            // same length and order. Picking the last label, the localised all_opt string, stores
            // "0"; picking "50" stores "50". The default "20" matches the second entry.
            lp.setKey("MaxHistory");
            lp.setDefaultValue("20");
            lp.setEntries(new String[]{
                    "10", "20", "30", "40", "50", "60", "70", "80", "90", "100", getString(R.string.all_opt)
            });
            lp.setEntryValues(new String[]{
                    "10", "20", "30", "40", "50", "60", "70", "80", "90", "100", "0"
            });
            // The dialog title and the row title use the same string resource.
            lp.setDialogTitle(R.string.max_history_size_hint);
            lp.setTitle(R.string.max_history_size_hint);
            lp.setSummary(R.string.hint_max_history_size_hint);
            prefCat.addPreference(lp);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("ShowHelp");
            // Help starts off, unlike most check boxes in this section.
            cbpref.setDefaultValue(false);
            cbpref.setTitle(R.string.show_help_hint);
            cbpref.setSummary(R.string.hint_show_help_hint);
            prefCat.addPreference(cbpref);

        }


        // Username and password are both EditTextPreferences, so each is stored as the string
        // typed into its dialog.
        if (category == null || "Evernote".equals(category)) {

            PreferenceCategory prefCat = new PreferenceCategory(this);
            prefCat.setTitle(R.string.evernote_preferences);
            root.addPreference(prefCat);

            EditTextPreference textPref = new EditTextPreference(this);
            textPref.setKey("EvernoteUsername");
            textPref.setTitle(R.string.evernote_username_hint);
            // The summary is a fixed hint string, so the row does not show the stored username.
            textPref.setSummary(R.string.hint_evernote_username);
            textPref.setDialogTitle(getString(R.string.evernote_username_hint));
            textPref.setDialogMessage(getString(R.string.hint_evernote_username));
            prefCat.addPreference(textPref);

            textPref = new EditTextPreference(this);
            textPref.setKey("EvernotePassword");
            textPref.setTitle(R.string.evernote_password_hint);
            textPref.setSummary(R.string.hint_evernote_password);
            textPref.setDialogTitle(getString(R.string.evernote_password_hint));
            textPref.setDialogMessage(getString(R.string.hint_evernote_password));
            // getEditText gives the dialog's own input field. The password input type together
            // with PasswordTransformationMethod hides the characters as they are typed.
            textPref.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            textPref.getEditText().setTransformationMethod(new PasswordTransformationMethod());
            prefCat.addPreference(textPref);
        }

        // Update checks start on by default and error reporting starts off.
        if (category == null || "Custom".equals(category)) {

            PreferenceCategory prefCat = new PreferenceCategory(this);
            prefCat.setTitle(R.string.custom_preferences);
            root.addPreference(prefCat);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("AutoUpdate");
            cbpref.setTitle(R.string.automatic_update_hint);
            cbpref.setSummary(R.string.hint_automatic_update_hint);
            cbpref.setDefaultValue(true);
            prefCat.addPreference(cbpref);

            cbpref = new CheckBoxPreference(this);
            cbpref.setKey("ReportErrors");
            cbpref.setDefaultValue(false);
            cbpref.setTitle(R.string.report_errors_hint);
            cbpref.setSummary(R.string.hint_report_errors_hint);
            prefCat.addPreference(cbpref);
        }

        // Called once at the end, even when no section matched, so the activity always gets a
        // screen (possibly empty).
        setPreferenceScreen(root);
    }


}
