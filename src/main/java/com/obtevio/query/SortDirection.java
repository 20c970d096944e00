package com.obtevio.query;

/**
 * Direction to sort a list.
 */
public enum SortDirection {
  /** Order is ascending (A-Z; 0-9; Jan-Dec) in direction. */
  ASCENDING("ASC"),
  /** Order is descending (Z-A; 9-0; Dec-Jan) in direction. */
  DESCENDING("DESC");

  /**
   * The SQL keyword that OrderClause writes through toString.
   */
  private final String sql;

  private SortDirection(String sql) {
    this.sql = sql;
  }

  @Override
  public final String toString() {
    return sql;
  }
}
