/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.obtevio.bible_le.widget;

public final class PanelConstants {
}
