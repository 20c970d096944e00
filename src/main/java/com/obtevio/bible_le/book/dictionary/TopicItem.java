/*
 * Immutable pair of an integer id and a name; toString returns the name, so any list that displays
 * items through toString shows it.
 */
package com.obtevio.bible_le.book.dictionary;

final class  TopicItem
{
    private DictionaryPage owner;

    protected TopicItem(DictionaryPage owner, int id, String name)
    {
        this.owner = owner;
        this.id = id;
        this.name = name;
    }

    private final int id;

    public final int getId()
    {
        return id;
    }

    private final String name;

    public final String getName()
    {
        return name;
    }

    @Override
    public final String toString()
    {
        return name;
    }
}
