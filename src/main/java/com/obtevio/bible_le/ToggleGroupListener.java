/*
 * Toggles one group of the session picker's expandable list. A click collapses the group at the
 * stored position if it is expanded and expands it otherwise. The position is fixed when the
 * listener is created.
 */
package com.obtevio.bible_le;

import android.view.View;

final class ToggleGroupListener
  implements View.OnClickListener
{
  private final int groupPosition;
  private SessionPickerAdapter holder;
  
  ToggleGroupListener(SessionPickerAdapter holder, int groupPosition)
  {
    this.holder = holder;
    this.groupPosition = groupPosition;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.holder.picker.sessionList.isGroupExpanded(this.groupPosition)) {
      this.holder.picker.sessionList.collapseGroup(this.groupPosition);
    } else {
      this.holder.picker.sessionList.expandGroup(this.groupPosition);
    }
  }
}
