package com.obtevio.query;

import java.util.List;
import java.util.Vector;

public final class OrderClause {
	private final List<OrderBy> orders = new Vector<OrderBy>();

	/**
	 * Entries join in insertion order, e.g. "name ASC,age DESC". An empty clause gives an empty
	 * string.
	 */
	public final String toSql() {
		StringBuilder sql = new StringBuilder();

		if (orders.size() > 0) {
			for (OrderBy order : orders) {
				sql.append(order.getColumn());
				sql.append(" ");
				sql.append(order.getDirection());
				sql.append(",");
			}

			// Remove the last comma
			sql.setLength(sql.length() - 1);
		}

		return sql.toString();
	}

	public final void add(OrderBy order) {
		orders.add(order);
	}

	// Override of the toString to return the SQL that this class formats
	@Override
	public final String toString() {
		return this.toSql();
	}

}
