package com.obtevio.bible_le;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener { 

  CancelClickListener2(final NoteEditor activity) { 
    owner = activity;
  }

  @Override
  public final void onClick(final View view) { 
    owner.finish();
  }

  private NoteEditor owner;

}
