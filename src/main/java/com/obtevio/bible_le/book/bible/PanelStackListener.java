/*
 * Panel listener that pushes an opened panel onto the parallel view's panelStack; on close it
 * starts the list animation and then removes the panel from the stack.
 */
package com.obtevio.bible_le.book.bible;

import com.obtevio.bible_le.widget.Panel;
import com.obtevio.bible_le.widget.PanelListener;

final class PanelStackListener implements PanelListener {
  private ParallelView view;
  PanelStackListener(final ParallelView view) {
    this.view = view;
  }
  @Override
  public final void onPanelOpened(final Panel c) {
    view.panelStack.push(c);
  }
  @Override
  public final void onPanelClosed(final Panel c) {
    view.startListAnimation();
    view.panelStack.remove(c);
  }
}
