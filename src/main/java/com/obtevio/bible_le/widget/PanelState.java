/*
 * Phases of panel motion; touches are ignored while ANIMATING.
 */
package com.obtevio.bible_le.widget;

enum PanelState {
	ABOUT_TO_ANIMATE,
	ANIMATING,
	READY,
	TRACKING,
	FLYING
}
