package com.obtevio.bible_le;

import android.view.View;

/**
 * Expands or collapses one group in the session picker. The position is fixed when the listener is
 * built.
 */
final class ToggleGroupListener
  implements View.OnClickListener
{
  private final int groupPosition;
  private SessionPickerAdapter holder;
  
  ToggleGroupListener(SessionPickerAdapter paramSessionListAdapter2, int paramInt)
  {
    this.holder = paramSessionListAdapter2;
    this.groupPosition = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.holder.picker.sessionList.isGroupExpanded(this.groupPosition)) {
      this.holder.picker.sessionList.collapseGroup(this.groupPosition);
    } else {
      this.holder.picker.sessionList.expandGroup(this.groupPosition);
    }
  }
}
