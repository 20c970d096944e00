package com.obtevio.bible_le.book.commentary;

import android.text.Spannable;
import android.text.SpannableString;

import com.obtevio.bible_le.book.bible.SearchResult;

/**
 * A search result as shown in the result list: a reference and the text
 * displayed for it.
 *
 */
public final class ResultItem {
    
    /**
     * The reference for the search result.
     */
    private final VerseReference reference;
    
    /**
     * The text for the item.
     */
    private Spannable text;
    
    /**
     * Creates a new ResultItem with the specified text and reference.
     * 
     * @param reference The reference for the item
     * @param text The text of the item
     */
    private ResultItem(VerseReference reference, Spannable text)
    {
        // Both are stored as given; the reference is fixed, the text can be replaced.
        this.reference = reference;
        this.text = text; 
    }
    
    /**
     * Creates a new ResultItem with the specified reference and text.
     * 
     * @param reference The reference for the item
     * @param text The text of the item
     */
    public ResultItem(VerseReference reference, String text)
    {
        // Wrapped as a Spannable so the list can hold styled text.
        this(reference, SpannableString.valueOf(text));
    }
    
    /**
     * Gets the verse reference for the item.
     * 
     * @return The reference for the item
     */
    public final VerseReference getReference()
    {
        return reference;
    }
    
    /**
     * Sets the text of the item
     * 
     * @param text The new text of the item
     */
    public final void setText(String text)
    {
        // Replacing the text drops any spans the previous text had.
        this.text = SpannableString.valueOf(text);
    }
    
    /**
     * Gets the text of the item
     * 
     * @return The text of the item
     */
    public final Spannable getText()
    {
        return text;
    }
    
    /**
     * Returns true if the reference of the specified search result or result item
     * matches this item's reference, false otherwise.
     * 
     * @param obj The object to compare to this result item
     * @return True if the two items match, false otherwise
     */
    @Override
    public final boolean equals(Object obj)
    {
        // Only references are compared and text is ignored; a SearchResult with the same reference
        // also counts as equal, and anything else, including null, is unequal.
        boolean result = false;
        if(obj instanceof SearchResult)
        {
            result = ((SearchResult)obj).getReference().equals(reference);
        }
        else if(obj instanceof ResultItem)
        {
            result = ((ResultItem)obj).reference.equals(reference);
        }
        return result;
    }
   
    /**
     * Returns the text of this result item.
     * 
     * @return The text of this result item
     */
    @Override
    public final String toString()
    {
        return text.toString();
    }
    
}
