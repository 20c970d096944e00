package com.obtevio.bible_le.book.readingPlan;

import android.view.View;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.widget.Panel;

final class PlanButtonClickListener implements View.OnClickListener
{
    // The button's data
    private final PlanButtonItem button;
    private PlanButtonAdapter adapter;

    PlanButtonClickListener(PlanButtonAdapter adapter, PlanButtonItem btn)
    {
        this.adapter=adapter;
        button=btn;
    }

    /**
     * The action is posted rather than run, so it runs after this click returns and after the
     * panel has closed.
     */
    @Override
    public final void onClick(final View v)
    {
        // Post a message for whatever the button is meant to do
        adapter.owner.handler5.post(button.getAction());

        // Close the panel
        final Panel panel = (Panel) adapter.anchor.findViewById(R.id.slider);
        // The anchor must contain a Panel with id slider, or the cast or the call fails.
        panel.setOpen(false);
    }
}
