/*
 * Builds SQL WHERE text from criteria kept in numbered groups: criteria within a group are joined
 * with AND, and groups are joined with OR in number order. add puts a criterion in group 1, and
 * EntityStore passes toSql's text as the query selection. For example, name equal to O'Neil in
 * group 1 and age > 30 in group 2 render as name = 'O''Neil' OR age > 30.
 */
package com.obtevio.query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class WhereClause {

  private final Map<Integer, List<Criterion>> groups = new HashMap<Integer, List<Criterion>>();

  public final void clear() {
    groups.clear();
  }

  public final void addToGroup(int group, Criterion criterion) {
    List<Criterion> criterions = groups.get(group);

    if (criterions == null) {
      criterions = new Vector<Criterion>();
      groups.put(group, criterions);
    }

    criterions.add(criterion);
  }

  public final void add(Criterion criterion) {
    addToGroup(1, criterion);
  }

  protected final String toSql() {
    StringBuilder where = new StringBuilder();

    // Groups must be numbered 1 to n with no gaps: with keys 1 and 3, i runs to 2 and
    // groups.get(2) is null, which the for-each cannot iterate.
    for (int i = 1; i <= groups.keySet().size(); i++) {
      for (Criterion criterion : groups.get(i)) {
        where.append(criterion.getColumn());
        where.append(" ");
        where.append(criterion.getOperator().getSymbol());
        where.append(" ");

        Object value = criterion.getValue();

        if (criterion.getOperator() == Operator.In) {
          where.append("(");

          // In expects a comma-separated String; a,b becomes ('a', 'b') once the trailing comma
          // and space are cut.
          for (String v : ((String) value).split(",")) {
            where.append("'").append(v.replaceAll("'", "''")).append("', ");
          }

          where.setLength(where.length() - 2);
          where.append(")");

        } else if (!criterion.getOperator().getSymbol().trim().toUpperCase().endsWith("NULL")) {
          
          if(value instanceof String) {
            where.append("'");
          }
          
          if(value instanceof String) {
            where.append(((String)value).replaceAll("'", "''"));            
          } else {
            where.append(value);            
          }

          if(value instanceof String) {
            where.append("'");
          }
        }

        where.append(" AND ");
      }

      where.setLength(where.length() - 5);
      where.append(" OR ");

    }

    // Get rid of the last OR
    where.setLength(where.length() - 4);

    return where.toString();
  }

  @Override
  public final String toString() {
    return this.toSql();
  }

}
