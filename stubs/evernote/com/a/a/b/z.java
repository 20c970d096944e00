/*
 * Stand-in for the Evernote client's note, which can't be had. Tags go up by name (d) and come
 * back as the guids of the account's tags (e).
 */
package com.a.a.b;

import java.util.ArrayList;
import java.util.List;

public final class z {
	public String guid;
	public String title;
	public String content;
	public String notebookGuid;
	public long created;
	public int updateSequenceNum;
	public boolean active = true;
	public List<String> tagGuids = new ArrayList<String>();
	public List<String> tagNames = new ArrayList<String>();
	public bh attributes;

	public z() {
	}

	public z(z other) {
		this.guid = other.guid;
		this.title = other.title;
		this.content = other.content;
		this.notebookGuid = other.notebookGuid;
		this.created = other.created;
		this.updateSequenceNum = other.updateSequenceNum;
		this.active = other.active;
		this.tagGuids = new ArrayList<String>(other.tagGuids);
		this.tagNames = new ArrayList<String>(other.tagNames);
		this.attributes = other.attributes == null ? null : new bh(other.attributes);
	}

	public String a() {
		return guid;
	}

	public String b() {
		return title;
	}

	public long c() {
		return created;
	}

	public int d() {
		return updateSequenceNum;
	}

	public List<String> e() {
		return tagGuids;
	}

	public bh f() {
		return attributes;
	}

	public void a(String title) {
		this.title = title;
	}

	public void b(String content) {
		this.content = content;
	}

	public void c(String notebookGuid) {
		this.notebookGuid = notebookGuid;
	}

	public void d(String tagName) {
		tagNames.add(tagName);
	}

	public void a(long created) {
		this.created = created;
	}

	public void a(bh attributes) {
		this.attributes = attributes;
	}
}
