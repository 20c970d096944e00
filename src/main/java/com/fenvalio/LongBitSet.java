/*
 * Holds up to 64 flags in one long; set and union OR bits in, and get shifts the chosen bit down
 * and masks it.
 */
package com.fenvalio;

import java.io.Serializable;

public final class LongBitSet implements Serializable {

  private long bits;

  public LongBitSet() {
  }

  public LongBitSet(int bits) {
    if (bits > 64) {
      // The requested width is checked only against 64; it is not stored.
      throw new RuntimeException("BitSet limited to 64 bits");
    }
  }

  public final void clear() {
    bits = 0;
  }

  public final void union(LongBitSet filter) {
    bits |= filter.bits;
  }

  public final boolean get(int n) {
    return ((bits >> n) & 0x01L) == 1;
  }
  
  public final void set(int n) {
    // Java uses only the low six bits of a long shift distance, so set(64) marks bit 0.
    bits |= (0x01L << n);    
  }
}
