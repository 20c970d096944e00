package com.obtevio.bible_le.book.readingPlan;

/** Data for a button in the plan panel */

final class PlanButtonItem
{
    // The button's action
    private final Runnable action;

    // The icon image
    private final int iconId;

    // The text
    private final int textId;
    private ReadingPlanBook owner;

    // Constructor
    public PlanButtonItem(ReadingPlanBook readingPlanBook, final int iconId, final int textId, final Runnable action)
    {
				// iconId is a drawable resource and textId a string resource. PlanButtonAdapter
				// reads both.
				owner=readingPlanBook;
			this.iconId = iconId;
        this.textId = textId;
        this.action = action;
    }

    // Returns the text
    public final int getTextId()
    {
        return textId;
    }

    // Returns the icon
    public final int getIconId()
    {
        return iconId;
    }

    // Returns the button's action
    public final Runnable getAction()
    {
        // Posted to the owner's handler5 when clicked, not run directly.
        return action;
    }
}
