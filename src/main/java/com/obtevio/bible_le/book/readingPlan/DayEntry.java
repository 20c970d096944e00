package com.obtevio.bible_le.book.readingPlan;

/** Data for a cell (a day) of a reading plan */

final class DayEntry
{
    // The day
    private final int day;
    private ReadingPlanBook owner;

    // The kind (if any)
    private final int kind;

    // Constructor
		protected DayEntry(ReadingPlanBook owner, final int day, final int kind)
    {

			this.owner = owner;
			this.day=day;
        this.kind=kind;
    }

    // Returns the day
    public final int getDay()
    {
        return day;
    }

    // Says whether this is the first kind
    public final boolean isKindOne()
    {
        // Kinds 1 and 2 are the only ones with their own test.
        return kind == 1;
    }

    // Says whether this is the second kind
    public final boolean isKindTwo()
    {
        return kind == 2;
    }

    // Says whether this day needs to be coloured-in at all
    public final boolean hasKind()
    {
        // Only a negative kind means no colour. For example, kind 0 gives hasKind true while
        // isKindOne and isKindTwo are both false.
        return kind >= 0;
    }
}
