/*
 * Holds one named entry for Browser. The name and key are fixed when the entry is built, while the
 * value starts as the item's text and can be replaced with setValue. equals compares the name and
 * key joined together, so the value never affects equality, and toString renders "name|key".
 */
package com.obtevio.bible_le;

import com.obtevio.bible_le.book.BookItem;

final class BrowserEntry {
   private final String key;
   private final String name;
   private Browser browser;
   private String value;

   // //////////////////////////////////////////////////////////////////////////

   protected BrowserEntry(Browser browser, String name, BookItem item) {
      this.browser = browser;
      this.name = name;
      // A null item gives an empty key and an empty value; otherwise both start as the item's
      // toString.
      key = item != null ? item.toString() : "";
      if (item != null) {
         this.value = item.toString();
      } else {
         this.value = "";
      }
   }

   // ////////////////////////////////////////////////////////////////////////
   // Private
   // ////////////////////////////////////////////////////////////////////////

   private String identity() {
      return name + key;
   }

   // ////////////////////////////////////////////////////////////////////////
   // Public
   // ////////////////////////////////////////////////////////////////////////

   public final String getName() {
      return name;
   }

   public final void setValue(String value1) {
      value = value1;
   }

   public final String getKey() {
      return key;
   }

   public final String getValue() {
      return value;
   }

   @Override
   public final boolean equals(Object obj) {
      boolean result = false;
      if ((obj instanceof BrowserEntry)) {
         result = ((BrowserEntry) obj).identity().equals(identity());
      }
      return result;
   }

   @Override
   public final String toString() {
      final StringBuilder buffer = new StringBuilder();
      buffer.append(name);
      buffer.append("|");
      buffer.append(key.toString());
      return buffer.toString();
   }

}
