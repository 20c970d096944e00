/*
 * Stand-in for the Evernote client's note store, which can't be had: the calls that EvernoteSync
 * makes, run against the account that the token was given for (com.a.a.Service). Each change
 * takes the account's next update sequence number; what goes in and what comes out are copies.
 */
package com.a.a.a;

import a.a.a.a.j;

import com.a.a.Service;
import com.a.a.b.ai;
import com.a.a.b.bb;
import com.a.a.b.bh;
import com.a.a.b.z;
import com.a.a.d.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class au {
	private final j in;
	private final j out;

	public au(j in, j out) {
		this.in = in;
		this.out = out;
	}

	/**
	 * The account's notebooks.
	 */
	public List<bb> a(String token) {
		Service.Account account = Service.account(token);
		synchronized (account) {
			List<bb> notebooks = new ArrayList<bb>();
			for (bb notebook : account.notebooks)
				notebooks.add(new bb(notebook));
			return notebooks;
		}
	}

	/**
	 * Adds a notebook and returns it with its guid.
	 */
	public bb a(String token, bb notebook) {
		Service.Account account = Service.account(token);
		synchronized (account) {
			bb stored = new bb(notebook);
			stored.guid = UUID.randomUUID().toString();
			stored.updateSequenceNum = account.next();
			account.notebooks.add(stored);
			return new bb(stored);
		}
	}

	/**
	 * The notes of the filter's notebook: the active ones, or the deleted ones when the filter
	 * asks for those.
	 */
	public ao a(String token, lj filter) {
		Service.Account account = Service.account(token);
		synchronized (account) {
			List<z> found = new ArrayList<z>();
			for (z note : account.notes.values())
				if ((filter.notebookGuid == null || filter.notebookGuid.equals(note.notebookGuid)) && note.active != filter.inactive)
					found.add(new z(note));
			return new ao(found);
		}
	}

	/**
	 * Moves a note to the trash; returns the update sequence number of the change.
	 */
	public int d(String token, String guid) throws a_2 {
		Service.Account account = Service.account(token);
		synchronized (account) {
			z stored = stored(account, guid);
			stored.active = false;
			stored.updateSequenceNum = account.next();
			return stored.updateSequenceNum;
		}
	}

	/**
	 * The tag with the guid.
	 */
	public ai a(String token, String guid) throws a_2 {
		Service.Account account = Service.account(token);
		synchronized (account) {
			ai tag = account.tags.get(guid);
			if (tag == null)
				throw new a_2("Tag " + guid);
			return new ai(tag);
		}
	}

	/**
	 * The content of the note with the guid.
	 */
	public String c(String token, String guid) throws a_2 {
		Service.Account account = Service.account(token);
		synchronized (account) {
			return stored(account, guid).content;
		}
	}

	/**
	 * The note with the guid.
	 */
	public z b(String token, String guid) throws a_2 {
		Service.Account account = Service.account(token);
		synchronized (account) {
			return new z(stored(account, guid));
		}
	}

	/**
	 * Replaces a note's title, content, notebook and attributes and adds the named tags; returns
	 * the note with its new update sequence number.
	 */
	public z b(String token, z note) throws a_2 {
		Service.Account account = Service.account(token);
		synchronized (account) {
			z stored = stored(account, note.guid);
			stored.title = note.title;
			stored.content = note.content;
			if (note.notebookGuid != null)
				stored.notebookGuid = note.notebookGuid;
			stored.attributes = note.attributes == null ? null : new bh(note.attributes);
			stored.tagGuids = tagGuids(account, note);
			stored.updateSequenceNum = account.next();
			return new z(stored);
		}
	}

	/**
	 * Adds a note and returns it with its guid and update sequence number.
	 */
	public z a(String token, z note) {
		Service.Account account = Service.account(token);
		synchronized (account) {
			z stored = new z(note);
			stored.guid = UUID.randomUUID().toString();
			stored.active = true;
			stored.tagGuids = tagGuids(account, note);
			stored.tagNames.clear();
			stored.updateSequenceNum = account.next();
			account.notes.put(stored.guid, stored);
			return new z(stored);
		}
	}

	private static z stored(Service.Account account, String guid) throws a_2 {
		z stored = account.notes.get(guid);
		if (stored == null)
			throw new a_2("Note " + guid);
		return stored;
	}

	/**
	 * The note's tag guids and the guids of its named tags, making the tags the account lacks.
	 */
	private static List<String> tagGuids(Service.Account account, z note) {
		List<String> guids = new ArrayList<String>(note.tagGuids);
		for (String name : note.tagNames) {
			ai tag = null;
			for (ai existing : account.tags.values())
				if (existing.name.equals(name))
					tag = existing;
			if (tag == null) {
				tag = new ai();
				tag.guid = UUID.randomUUID().toString();
				tag.name = name;
				tag.updateSequenceNum = account.next();
				account.tags.put(tag.guid, tag);
			}
			if (!guids.contains(tag.guid))
				guids.add(tag.guid);
		}
		return guids;
	}
}
