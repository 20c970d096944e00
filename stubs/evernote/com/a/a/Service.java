/*
 * Stand-in for the Evernote service, which can't be had: the server side that the client
 * stand-in (com.a.a.*, a.a.a.*) reaches in this process. It keeps each account's notebooks, notes
 * and tags, and stamps every change with the account's next update sequence number. The accounts
 * come from stubs/evernote/accounts: one a line, user name and password.
 */
package com.a.a;

import com.a.a.b.ai;
import com.a.a.b.bb;
import com.a.a.b.z;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Service {
	private static Map<String, Account> accounts;
	private static final Map<String, Account> sessions = new HashMap<String, Account>();

	public static final class Account {
		private final String password;
		public final String shard;
		private int updateCount;
		public final List<bb> notebooks = new ArrayList<bb>();
		public final Map<String, z> notes = new LinkedHashMap<String, z>();
		public final Map<String, ai> tags = new LinkedHashMap<String, ai>();

		Account(String password, String shard) {
			this.password = password;
			this.shard = shard;
		}

		/**
		 * The update sequence number of the account's next change.
		 */
		public int next() {
			return ++updateCount;
		}
	}

	/**
	 * A new token for the account, or null when the user name or the password is wrong.
	 */
	public static synchronized String logIn(String user, String password) throws Exception {
		if (accounts == null) {
			accounts = new HashMap<String, Account>();
			for (String line : Files.readAllLines(new File("stubs/evernote/accounts").toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length == 2 && !line.startsWith("#"))
					accounts.put(fields[0], new Account(fields[1], "s" + (accounts.size() + 1)));
			}
		}
		Account account = accounts.get(user);
		if (account == null || !account.password.equals(password))
			return null;
		String token = UUID.randomUUID().toString();
		sessions.put(token, account);
		return token;
	}

	/**
	 * The account that the token was given for.
	 */
	public static synchronized Account account(String token) {
		Account account = sessions.get(token);
		if (account == null)
			throw new SecurityException("Unknown authentication token");
		return account;
	}
}
