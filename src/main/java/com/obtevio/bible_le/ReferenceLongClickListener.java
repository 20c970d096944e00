/*
 * Records which session reference was long-pressed, storing both the item and its position on the
 * owning screen, where DeleteReferenceListener later reads the item.
 */
package com.obtevio.bible_le;

import android.view.View;
import android.widget.AdapterView;

import com.obtevio.bible_le.entity.SessionReference;

final class ReferenceLongClickListener implements AdapterView.OnItemLongClickListener { 

  ReferenceLongClickListener(final SessionReferences activity) { 
    owner = activity;
  }

  public final boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) { 
    owner.selected = (SessionReference)((SessionReferenceAdapter)owner.getListView().getAdapter()).getItem(position);
    owner.selectedPosition = position;
    // Returning false leaves the long press unconsumed, so other handlers for the event, such as a
    // context menu, still run.
    return false;
  }

  private SessionReferences owner;

}
