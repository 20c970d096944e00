/*
 * String adapter that renders each item as a white, bold button between left and right edge images
 * inside a new RelativeLayout row. The row height and text size depend on the parallel view's
 * selectionStep and on the current reader's headings and description. Each button gets a
 * VerseButtonClickListener with its position, and that listener drives the selection steps.
 */
package com.obtevio.bible_le.book.bible;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.obtevio.bible_le.BookManager;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.BibleTextSource;
import com.obtevio.bible_le.util.BibleUtils;

final class VerseButtonAdapter extends ArrayAdapter<String> {
  final ParallelView view;
  final BibleTextSource bookData;

  protected VerseButtonAdapter(final ParallelView context) {
    super(context, android.R.layout.simple_list_item_1);
    // The reader is fetched once at construction and kept for the adapter's lifetime.
    bookData =
      BookManager.getInstance().getCurrentBook().getReader();
    this.view = context;
  }

  @Override
  public final View getView(final int position, final View convertView,
      final ViewGroup p) {
    // A new row container and new edge images are built on every call, and the container is what
    // gets returned.
    final RelativeLayout base = new RelativeLayout(BibleUtils.getContext());
    base.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT));
    Button b;
    if ((convertView != null) && (convertView instanceof Button)) {
      b = (Button) convertView;
    } else {
      b = new Button(BibleUtils.getContext());
      b.setBackgroundResource(R.drawable.button_bg);
      // The row is 76 tall at step 2 for a reader with headings, or at step 1 for the "DR"
      // description, and 40 otherwise. The height is set only when a new button is made.
      if (((bookData.hasHeadings()) && (view.selectionStep == 2))
          || ("DR".equals(bookData.getDescription()) && view.selectionStep == 1)) {
        base.getLayoutParams().height = 76;
      } else {
        base.getLayoutParams().height = 40;
      }
      b.setGravity(Gravity.CENTER);
      b.setTextColor(Color.WHITE);
      b.setTypeface(b.getTypeface(), Typeface.BOLD);
      b.setEllipsize(TruncateAt.END);
    }
    final ImageView img = new ImageView(BibleUtils.getContext());
    img.setLayoutParams(new RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
    ((RelativeLayout.LayoutParams) img.getLayoutParams())
      .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    img.setImageResource(R.drawable.button_lt);
    img.setScaleType(ScaleType.FIT_XY);
    // Ids taken from hashCode let the button's RIGHT_OF and LEFT_OF rules refer to the two images.
    img.setId(img.hashCode());
    final ImageView img2 = new ImageView(BibleUtils.getContext());
    img2.setLayoutParams(new RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
    ((RelativeLayout.LayoutParams) img2.getLayoutParams())
      .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    img2.setImageResource(R.drawable.button_rt);
    img2.setScaleType(ScaleType.FIT_XY);
    img2.setId(img2.hashCode());
    base.addView(img);
    base.addView(img2);
    base.addView(b);
    b.setLayoutParams(new RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
    ((RelativeLayout.LayoutParams) b.getLayoutParams()).addRule(
      RelativeLayout.RIGHT_OF, img.getId());
    ((RelativeLayout.LayoutParams) b.getLayoutParams()).addRule(
      RelativeLayout.LEFT_OF, img2.getId());
    b.setText(getItem(position));
    // At step 2 or above, the text shrinks to 15 when the reader has no headings or its
    // description is "NRSV-CE".
    if (view.selectionStep >= 2) {
      if (!bookData.hasHeadings()
          || "NRSV-CE".equals(bookData.getDescription())) {
        b.setTextSize(15.0f);
      }
    }
    // The position is zero-based; the listener adds 1 to get the chosen number.
    b.setOnClickListener(new VerseButtonClickListener(this, position));

    return base;
  }
}
