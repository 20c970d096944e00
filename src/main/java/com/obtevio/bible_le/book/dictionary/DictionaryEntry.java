/*
 * Pairs a passage reference with display text held as a Spannable. Equality and hashing use only
 * the reference, so two entries with the same reference but different text are equal.
 */
package com.obtevio.bible_le.book.dictionary;

import android.text.Spannable;
import android.text.SpannableString;

import com.obtevio.bible_le.book.bible.SearchResult;

public final class DictionaryEntry
{
    /**
     * The reference is final, which keeps the hash stable when setText replaces the text. A null
     * reference hashes to 0.
     */
    private final PassageReference reference;
    private Spannable text;

    private DictionaryEntry(PassageReference passagereference, Spannable spannable)
    {
        reference = passagereference;
        text = spannable;
    }

    public DictionaryEntry(PassageReference passageReference, String s)
    {
        this(passageReference, SpannableString.valueOf(s));
    }

    public final PassageReference getReference()
    {
        return reference;
    }

    public final void setText(String s)
    {
        text = SpannableString.valueOf(s);
    }

    public final Spannable getText()
    {
        return text;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // A SearchResult whose reference is equal also counts as equal to this entry.
        if(obj instanceof SearchResult)
            return ((SearchResult)obj).getReference().equals(reference);
        if(obj instanceof DictionaryEntry)
            return ((DictionaryEntry)obj).reference.equals(reference);
        else
            return false;
    }

    @Override
    public final int hashCode()
    {
        return reference == null ? 0 : reference.hashCode();
    }

    @Override
    public final String toString()
    {
        return text.toString();
    }
}
