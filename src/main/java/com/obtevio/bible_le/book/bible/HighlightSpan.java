/*
 * Makes each word a clickable span that can be highlighted and underlined, with its Highlight and
 * Underline records saved to or deleted from BibleUtils.getDatabase(). Spans are chained through
 * previous and next in word order so a range of words can be walked. One span at a time is the
 * shared selection held by BibleUtils.getBibleData(). onClick toggles the clicked word and, when
 * the selection lies more than one word away in the same verse, asks through a ConfirmDialog.
 * refreshHighlights and refreshUnderlines walk the chain between the two words, and
 * updateDrawState paints the stored flags.
 */
package com.obtevio.bible_le.book.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.Highlight;
import com.obtevio.bible_le.entity.Underline;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.bible_le.util.ConfirmDialog;
import com.obtevio.query.EntityStore;

public final class HighlightSpan extends ClickableSpan {
    /**
     * Background colour painted when the word is not highlighted.
     */
    private int defaultColour = 0;
    private SelectionListener listener = null;
    /**
     * Neighbouring spans in word order; previous is fixed in the constructor, and next must be set
     * afterwards with setNext once the following span exists.
     */
    private HighlightSpan next = null;
    private HighlightSpan previous = null;

    private Highlight highlight;
    /**
     * highlighted and underlined are the drawn state; each flip goes together with saving or
     * deleting the matching record.
     */
    private boolean highlighted;

    /**
     * Read from the "Mode" preference once, in the constructor, so a span keeps the mode it was
     * built under; only 2 (highlight) and 3 (underline) make a click do anything.
     */
    private final int mode;
    
    private Underline underline;
    private boolean underlined;
    

    public HighlightSpan(final Highlight hl, final Underline ul, final HighlightSpan pre, final int c, final boolean hl2, final boolean ul2,
            final SelectionListener l) {
        defaultColour = c;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
        // Without a stored highlight a new Highlight(-1L) gets the preferred colour (default
        // 0xffff7f00), so onClick and the walks always have a record to save or delete.
        if (hl == null) {
            highlight = new Highlight(-1L);
            highlight.setColour(preferences.getInt("Highlight", 0xffff7f00));
        } else {
            highlight = hl;
        }
        // The same for the underline, which carries no colour.
        if (ul == null) {
            underline = new Underline(-1L);
        } else {
            underline = ul;
        }
        highlighted = hl2;
        underlined = ul2;
        mode = preferences.getInt("Mode", 0);
        previous = pre;
        listener = l;
    }

    public final void setNext(final HighlightSpan next) {
        this.next = next;
    }

    /**
     * With pivot equal to this span, the first pass only picks a direction: towards next when the
     * selected word number is larger, otherwise towards previous. Each later step toggles one span
     * and keeps moving away from the span it came from. It stops at the selected span, which
     * clears the selection, or where the chain ends. Example: selected word 3, clicked word 7 in
     * the same verse: words 6, 5 and 4 are toggled, then word 3 ends the walk. In that case
     * neither end is toggled here.
     */
    protected final void refreshHighlights(final HighlightSpan pivot) {
        // Walk the linked list from this span towards the previously selected
        // span, toggling the highlight of every span passed on the way
        HighlightSpan last = pivot;
        HighlightSpan traverse = this;
        while (true) {
            // With nothing selected, this span becomes the selection and nothing is toggled.
            if (BibleUtils.getBibleData() != null) {
                if (last.equals(traverse)) {
                    final Highlight st = BibleUtils.getBibleData().highlight;
                    // Only a selection in the same file, division, book and verse sets a
                    // direction; any other selection is replaced by this span and the walk stops.
                    if (st.getFile().equals(traverse.highlight.getFile())
                            && st.getDivision() == traverse.highlight.getDivision()
                            && st.getBook() == traverse.highlight.getBook()
                            && st.getVerse() == traverse.highlight.getVerse()) {
                        if (st.getWord() > traverse.highlight.getWord()) {
                            last = traverse;
                            traverse = traverse.next;
                        } else {
                            last = traverse;
                            traverse = traverse.previous;
                        }
                    } else {
                        BibleUtils.setBibleData(traverse);
                        break;
                    }
                } else if (BibleUtils.getBibleData().equals(traverse)) {
                    // Reaching the selected span closes the range; clearing the selection makes
                    // the next click start a new range.
                    BibleUtils.setBibleData(null);
                    break;
                } else {
                    // Get a pointer to the prefs
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
                    // The colour is refreshed from the preference whether the highlight is being
                    // added or removed.
                    traverse.highlight.setColour(preferences.getInt("Highlight", 0xffff7f00));
                    if (!traverse.highlighted) {
                        traverse.highlighted = true;
                        if (traverse.listener != null) {
                            traverse.listener.onSelected(traverse.highlight);
                        }
                        // The record returned by save replaces the local one, so a later delete
                        // acts on the stored record.
                        traverse.highlight = (Highlight) BibleUtils.getDatabase().save(traverse.highlight);
                    } else {
                        traverse.highlighted = false;
                        if (traverse.listener != null) {
                            traverse.listener.onSelected(traverse.highlight);
                        }
                        BibleUtils.getDatabase().delete(traverse.highlight);
                    }
                    // The walk keeps its direction; a missing neighbour on that side ends it.
                    if (last.equals(traverse.previous) && traverse.next != null) {
                        last = traverse;
                        traverse = traverse.next;
                    } else if (last.equals(traverse.next) && traverse.previous != null) {
                        last = traverse;
                        traverse = traverse.previous;
                    } else {
                        break;
                    }
                }
            } else {
                BibleUtils.setBibleData(traverse);
                break;
            }
        }
    }
    
    /**
     * Mirrors refreshHighlights using the underline records and underlined flags, without setting
     * any colour.
     */
    protected final void refreshUnderlines(final HighlightSpan pivot) {
        HighlightSpan last = pivot;
        HighlightSpan traverse = this;
        while (true) {
            if (BibleUtils.getBibleData() != null) {
                if (last.equals(traverse)) {
                    final Underline selectedUl = BibleUtils.getBibleData().underline;
                    if (selectedUl.getFile().equals(traverse.underline.getFile())
                            && selectedUl.getDivision() == traverse.underline.getDivision()
                            && selectedUl.getBook() == traverse.underline.getBook()
                            && selectedUl.getVerse() == traverse.underline.getVerse()) {
                        if (selectedUl.getWord() > traverse.underline.getWord()) {
                            last = traverse;
                            traverse = traverse.next;
                        } else {
                            last = traverse;
                            traverse = traverse.previous;
                        }
                    } else {
                        BibleUtils.setBibleData(traverse);
                        break;
                    }
                } else if (BibleUtils.getBibleData().equals(traverse)) {
                    BibleUtils.setBibleData(null);
                    break;
                } else {
                    if (!traverse.underlined) {
                        traverse.underlined = true;
                        if (traverse.listener != null) {
                            traverse.listener.onSelected(traverse.underline);
                        }
                        traverse.underline = (Underline) BibleUtils.getDatabase().save(traverse.underline);
                    } else {
                        traverse.underlined = false;
                        if (traverse.listener != null) {
                            traverse.listener.onSelected(traverse.underline);
                        }
                        BibleUtils.getDatabase().delete(traverse.underline);
                    }
                    if (last.equals(traverse.previous) && traverse.next != null) {
                        last = traverse;
                        traverse = traverse.next;
                    } else if (last.equals(traverse.next) && traverse.previous != null) {
                        last = traverse;
                        traverse = traverse.previous;
                    } else {
                        break;
                    }
                }
            } else {
                BibleUtils.setBibleData(traverse);
                break;
            }
        }
    }

    @Override
    public final void onClick(final View view) {
        // Mode 2 toggles this word's highlight at once, then decides whether the selection and
        // this word span a range.
        if (mode == 2) {
            final EntityStore db = BibleUtils.getDatabase();
            if (listener != null) {
                // The listener is told before the flag flips, with the record as it was.
                listener.onSelected(highlight);
            }
            highlighted = !highlighted;
            if (!highlighted) {
                db.delete(highlight);
            } else {
                // Get a pointer to the prefs
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleUtils.getContext());
                highlight.setColour(preferences.getInt("Highlight", 0xffff7f00));
                highlight = (Highlight) db.save(highlight);
            }
            final HighlightSpan selected = BibleUtils.getBibleData();
            // Only the verse number and the word gap are compared here. Example: selected word 4,
            // this word 5: the gap is 1, so this word simply becomes the selection. With this word
            // at 8 the gap is 4, and the reset dialog is shown.
            if ((selected != null) && (selected.highlight.getVerse() == highlight.getVerse())
                    && (Math.abs(selected.highlight.getWord() - highlight.getWord()) > 1)) {
                final ConfirmDialog dialog = new ConfirmDialog(view.getContext(),
                        view.getContext().getString(R.string.highlight_are_you_sure_you_want_to_reset),
                        new HighlightResetClickListener(this, view),
                        new HighlightDismissClickListener(this), (byte) 0);
                dialog.show();
            } else {
                BibleUtils.setBibleData(this);
            }
            // Redraws the text so updateDrawState picks up the new flags.
            view.invalidate();
        }
        // Mode 3 does the same for underlines, with no colour and with the apply-to-all dialog.
        if (mode == 3) {
            final EntityStore db = BibleUtils.getDatabase();
            if (listener != null) {
                listener.onSelected(underline);
            }
            underlined = !underlined;
            if (!underlined) {
                db.delete(underline);
            } else {
                underline = (Underline) db.save(underline);
            }
            final HighlightSpan selected = BibleUtils.getBibleData();
            if ((selected != null) && (selected.underline.getVerse() == underline.getVerse())
                    && (Math.abs(selected.underline.getWord() - underline.getWord()) > 1)) {
                final ConfirmDialog dialog = new ConfirmDialog(view.getContext(),
                        view.getContext().getString(R.string.highlight_apply_underline_to_all),
                        new HighlightApplyClickListener(this, view),
                        new ClearPopupClickListener(this), (byte) 0);
                dialog.show();
            } else {
                BibleUtils.setBibleData(this);
            }
            view.invalidate();
        }
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        // Background and underline come straight from the flags, so a click shows once the view is
        // invalidated.
        if (highlighted) {
            ds.bgColor = highlight.getColour();
        } else {
            ds.bgColor = defaultColour;
        }
        ds.setUnderlineText(underlined);
    }
}
