/*
 * Two-way synchronisation between the local note database and an Evernote notebook named
 * "CadreBible Notes", run on a background thread. sync registers once, reads the credentials from
 * shared preferences, builds the user and note store clients, then finds or creates the notebook
 * and hands it to syncNotes. syncNotes pulls remote notes into local Note rows, then deletes local
 * notes matched by a second filter, then walks all local notes to create or update their remote
 * copies. Progress and results reach the UI through Runnables posted to the static handler. Both
 * handler and progressDialog must be set by SyncClickListener before sync runs.
 */
package com.obtevio.bible_le.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.a.a.a.lj;
import com.a.a.b.bh;
import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.BibleReference;
import com.obtevio.bible_le.entity.Note;
import com.obtevio.bible_le.entity.Subject;
import com.obtevio.bible_le.entity.VerseSelection;
import com.obtevio.bible_le.entity.VerseSelectionItem;
import com.obtevio.query.Criterion;
import com.obtevio.query.EntityStore;
import com.obtevio.query.WhereClause;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

public final class EvernoteSync {
	
    /**
     * Created on the UI thread before the sync starts; the progress and result Runnables are
     * posted here so their dialog and toast work runs on that thread.
     */
    static Handler handler;
    /**
     * Shared with the posted Runnables, which set its message or dismiss it; it is null until
     * SyncClickListener creates it, and sync calls setMessage on it first.
     */
    static ProgressDialog progressDialog = null;
    
	/**
	 * Turns note content fetched from Evernote back into plain text. The first regex removes
	 * everything from the first verselink div to the last closing div, which drops the Verses
	 * block that the push phase appends after the note text. Line breaks, div tags and p tags
	 * become newlines, and the remaining tags are cut out. Entities are decoded with &amp; last,
	 * so "&amp;lt;" yields "&lt;" rather than "<".
	 */
	private static String stripHtml(String original) {
		
		// For example, "Hi<br/>there<div title="verselink">Verses:</div><div
		// title="verselink">John 3:16</div>" becomes "Hi\nthere" before the loop runs.
		String text = original.replaceAll("<div title=\"verselink\">[\\w\\s\\W\\S]{0,}</div>", "").replaceAll("<br[\\w\\s\"=]{0,}[/]{0,1}>", "\n").replaceAll("<div>", "\n").replaceAll("<p[/]{0,1}>", "\n\n");
		
		int tagStartIndex;
		int tagEndIndex;
		
		// Each pass removes one span from the first "<" to the first ">", so "a<b>c<i>d" becomes
		// "ac<i>d" and then "acd".
		while ((tagStartIndex = text.indexOf("<")) >= 0) {
			
			tagEndIndex = text.indexOf(">");
			text = text.substring(0, tagStartIndex) + text.substring(tagEndIndex + 1);
			
		}
		
		// Decode HTML character entities.
		return text.replaceAll("&apos;", "'").replaceAll("&quot;", "\"").replaceAll("&nbsp;", " ").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").trim();
		
	}
	
	/**
	 * Entry point from the UI: shows a confirmation built with a SyncClickListener, which checks
	 * the credentials and starts the background work.
	 */
	public static void showSyncDialog() {
		
		Context context = BibleUtils.getContext();
		
        ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.evernote_sync_message), new SyncClickListener(context), null);
        dialog.show();
		
	}
	
    /**
     * Runs three phases in order: pull remote changes into local notes, delete local notes matched
     * by the second filter, then push local notes out. The pull comes first so that local notes
     * hold the remote d() values before the push compares them. An exception outside the push
     * loop's per-note try ends the whole run with SyncFailedNotifier. A failure inside that try
     * only adds the note's title to failedNotes.
     */
    static void syncNotes(com.a.a.a.au noteStore, String token, com.a.a.b.bb notebook) {
    	
    	com.obtevio.query.Record[] existingNotes;
    	Note cadreNote;
    	Subject subject;
    	com.a.a.b.ai evernoteTag;
    	VerseSelection verseSelection;
    	VerseSelectionItem verseSelectionItem;
    	Criterion criterion;
    	// Reused for every query below, so it is cleared before each add; otherwise the previous
    	// note's GUID criterion would stay in the next find.
    	WhereClause whereClauses = new WhereClause();
		String linksHtml;
		String verseSelectionItemReference;
		String verseSelectionReferences;
    	String noteScratchPadName = null;
    	bh scratchPadResource;
    	com.a.a.b.z evernoteNote;
    	List<String> tagNames;
    	long subjectId;
    	// Collects "Title,\n" for each note whose push threw; ExportFailureDialog lists it when it
    	// is not empty.
    	StringBuilder failedNotes = new StringBuilder();
    	Context context = BibleUtils.getContext();
		EntityStore database = BibleUtils.getDatabase();
    	
		try {
			
			// Get notes from Evernote.
	    	handler.post(new ShowEvernoteNotesProgress());
	        // The filter is given notebook.a(), and a() on the call's result gives the list of
	        // summaries walked below.
	        lj noteFilter = new lj();
	        noteFilter.a(notebook.a());
	        List<com.a.a.b.z> evernoteNotes = noteStore.a(token, noteFilter).a();
            
	        // Create, modify or delete CadreBible notes based on comparison with Evernote notes.
        	for (com.a.a.b.z evernoteNoteSummary : evernoteNotes) {
        		
        		noteScratchPadName = evernoteNoteSummary.b();
        		handler.post(new ProcessNoteNameProgress(noteScratchPadName));
        		
        		// Holds b() for the progress message first, then a(), which is matched against
        		// EvernoteGuid and passed to the note store calls.
        		noteScratchPadName = evernoteNoteSummary.a();
        		whereClauses.clear();
            	whereClauses.add(new Criterion("EvernoteGuid", noteScratchPadName));
            	existingNotes = database.find("Note", whereClauses, null);
            	// Only the first local note with this GUID is used; any duplicates are left
            	// untouched.
            	if (existingNotes.length > 0) {
            		cadreNote = (Note) existingNotes[0];
            		// This test comes first, so a flagged note is never updated from Evernote,
            		// whatever the remote d() value is.
            		if (cadreNote.getEvernoteDelete() == 1) {
            			// If this note is marked for deletion from Evernote, delete it from the Evernote notebook and cadrebible database.
            			noteStore.d(token, noteScratchPadName);
                		BibleUtils.deleteNote(cadreNote);
            		} else if (cadreNote.getEvernoteUpdateSeqNum() < evernoteNoteSummary.d()) {
            			// Tag.
            			tagNames = (List<String>) evernoteNoteSummary.e();
                		// Only the first tag name is used; it is passed to noteStore.a, and the
                		// result's a() is looked up as a subject name, with a new Subject created
                		// with an empty description when no subject has that name.
                		if (tagNames != null && tagNames.size() > 0) {
	            			evernoteTag = noteStore.a(token, tagNames.get(0));
	                		if (evernoteTag != null) {
	                			subject = findSubjectByName(evernoteTag.a());
	                			if (subject == null) {
	                				subject = (Subject) database.create("Subject");
	                				subject.setName(evernoteTag.a());
	                				subject.setDescription("");
	                				subject = (Subject) database.save(subject);
	                			}
	                			if (subject != null && subject.getId() != cadreNote.getSubject()) {
	                    			cadreNote.setSubject(subject.getId());
	                			}
	                		}
                		}
	            		// Update the existing CadreBible note with the changes made in Evernote.
	            		cadreNote.setEvernoteUpdateSeqNum(evernoteNoteSummary.d());
	            		cadreNote.setTitle(evernoteNoteSummary.b());
	            		// Content is fetched separately by GUID and passed through stripHtml,
	            		// which drops the Verses block written by the push phase.
	            		cadreNote.setNote(stripHtml(noteStore.c(token, noteScratchPadName)));
	            		// After this save the stored value equals the remote d(). For example, a
	            		// stored 40 against a remote 42 updates the note and stores 42, and a
	            		// later pull that sees 42 skips it because the test is strict.
	            		database.save(cadreNote);
            		}
            	} else {
            		// No local note has this GUID yet, so a new Note is built from the summary;
            		// c() is used as epoch milliseconds for the creation date.
            		cadreNote = (Note) database.create("Note");
            		cadreNote.setEvernoteGuid(evernoteNoteSummary.a());
            		cadreNote.setEvernoteUpdateSeqNum(evernoteNoteSummary.d());
            		cadreNote.setTitle(evernoteNoteSummary.b());
            		cadreNote.setNote(stripHtml(noteStore.c(token, noteScratchPadName)));
            		cadreNote.setDateCreated(new Date(evernoteNoteSummary.c()));
            		scratchPadResource = evernoteNoteSummary.f();
                    // The resource's a() is read as Base64 text of the semicolon record written by
                    // the push phase; an empty or undecodable value leaves the file and verse
                    // fields unset.
                    if (scratchPadResource != null && !"".equals(scratchPadResource.a())) {
                    	try {
							verseSelectionReferences = new String(Base64.decode(scratchPadResource.a()));
						} catch (Exception exception) {
							verseSelectionReferences = "";
						}
                    	if (!"".equals(verseSelectionReferences)) {
                    		// Fields are
                    		// file;division;book;chapter;verse;colour;subject;session;verseSelection,
                    		// followed by one field per item, e.g. "F;1;43;3;16;2;4;7;9;1 43 3
                    		// 16". A parse error or too few fields stops at that field, and the
                    		// fields already set are kept.
                    		String[] verseSelectionItems = verseSelectionReferences.split(";");
                    		// The first field should be the file.
                    		try {
	                    		cadreNote.setFile(verseSelectionItems[0]);
	                    		cadreNote.setDivision(Integer.parseInt(verseSelectionItems[1]));
	                    		cadreNote.setBook(Integer.parseInt(verseSelectionItems[2]));
	                    		cadreNote.setChapter(Integer.parseInt(verseSelectionItems[3]));
	                    		cadreNote.setVerseStart(Integer.parseInt(verseSelectionItems[4]));
	                    		cadreNote.setVerseEnd(Integer.parseInt(verseSelectionItems[4]));
	                    		cadreNote.setHighlightColour(Integer.parseInt(verseSelectionItems[5]));
	                    		// The next field is the subject id.
	                    		cadreNote.setSubject(Long.parseLong(verseSelectionItems[6]));
	                    		// The next field is the session id.
	                    		cadreNote.setSessionId(Long.parseLong(verseSelectionItems[7]));
	                    		// The next field is the verse selection id.
	                    		cadreNote.setVerseSelection(Long.parseLong(verseSelectionItems[8]));
	                    		// Only a positive id with no VerseSelection row triggers the
	                    		// rebuild; the new row's id replaces the id from field 8, and its
	                    		// items are recreated from field 9 onward.
	                    		if (cadreNote.getVerseSelection() > 0 && database.findById("VerseSelection", cadreNote.getVerseSelection()) == null) {
	                    			// If the id doesn't exist in the database, repair the broken reference by creating it.
	                            	verseSelection = (VerseSelection) database.create("VerseSelection");
	                            	verseSelection.setDescription("Auto created for Evernote Sync");
	                            	verseSelection = (VerseSelection) database.save(verseSelection);
	                            	cadreNote.setVerseSelection(verseSelection.getId());
	                            	for (int i = 9; i < verseSelectionItems.length; i++) {
	                            		BibleReference bibleReference = BibleReference.parse(verseSelectionItems[i]);
	                                	verseSelectionItem = (VerseSelectionItem) database.create("VerseSelectionItem");
	                                	verseSelectionItem.setDivision(bibleReference.getBook());
	                                	verseSelectionItem.setBook(bibleReference.getChapter());
	                                	verseSelectionItem.setChapter(bibleReference.getVerse());
	                                	verseSelectionItem.setVerse(bibleReference.getWord());
	                                	verseSelectionItem.setFile(cadreNote.getFile());
	                                	verseSelectionItem.setVerseSelectionId(verseSelection.getId());
	                                	database.save(verseSelectionItem);
	                            	}
	                    		}
                    		} catch (Exception exception) {
                    			// Ignore any malformed data.
                    		}
                    	}
                    }
            		// This tag step runs after the record is parsed, so a tag's subject overrides
            		// the subject id read from field 6.
            		tagNames = (List<String>) evernoteNoteSummary.e();
            		if (tagNames != null && tagNames.size() > 0) {
                		evernoteTag = noteStore.a(token, tagNames.get(0));
                		if (evernoteTag != null) {
                			subject = findSubjectByName(evernoteTag.a());
                			if (subject == null) {
                				subject = (Subject) database.create("Subject");
                				subject.setName(evernoteTag.a());
                				subject.setDescription("");
                				subject = (Subject) database.save(subject);
                			}
                			if (subject != null && subject.getId() != cadreNote.getSubject()) {
                    			cadreNote.setSubject(subject.getId());
                			}
                		}
            		}
                	// Saved once with its GUID and d() value, so the next pull finds the note by
                	// GUID and skips it unless the remote value has grown.
                	database.save(cadreNote);
            	}
        	}	
	        
	        // Delete CadreBible notes linked to the Evernote notes matched by this filter.
	        noteFilter = new lj();
	        noteFilter.a(notebook.a());
	        noteFilter.a();
	        evernoteNotes = noteStore.a(token, noteFilter).a();
	        for (com.a.a.b.z evernoteNoteSummary : evernoteNotes) {
        		noteScratchPadName = evernoteNoteSummary.a();
        		whereClauses.clear();
            	whereClauses.add(new Criterion("EvernoteGuid", noteScratchPadName));
            	existingNotes = database.find("Note", whereClauses, null);
            	// Unlike the flagged-delete path, this deletes through database.delete directly
            	// rather than BibleUtils.deleteNote.
            	if (existingNotes.length > 0) {
	        		cadreNote = (Note) existingNotes[0];
	        		database.delete(cadreNote);
            	}
	        }
            
    		// Send the CadreBible notes to Evernote, updating linked Evernote notes and creating the missing ones.
    		handler.post(new ShowCadreNotesProgress());
			// All local notes are walked, including those the pull just created; the for-each
			// keeps using this array even though existingNotes is reassigned to item lookups
			// inside the loop.
			existingNotes = database.find("Note", null, null);
			for (com.obtevio.query.Record r : existingNotes) { 
				cadreNote = (Note) r;
				noteScratchPadName = cadreNote.getTitle();
				// Each note has its own try, so one failure logs the error, records the title and
				// moves on to the next note.
				try {
		    		handler.post(new ProcessNoteProgress(noteScratchPadName));
		    		// A non-empty GUID means the note is already linked; a null or empty GUID
		    		// means it has never been pushed.
		    		if (cadreNote.getEvernoteGuid() != null && !"".equals(cadreNote.getEvernoteGuid())) {
		    			// Update the Evernote note.
		    			try {
	    					// Only com.a.a.d.a_2 is treated as a missing remote note; any other
	    					// exception falls through to the per-note catch.
	    					evernoteNote = noteStore.b(token, cadreNote.getEvernoteGuid());
		    			} catch (com.a.a.d.a_2 exception) {
		    				evernoteNote = null;
		    			}
	    				if (evernoteNote == null) {
	    					// If the note doesn't exist in Evernote, delete the local note.
	    					database.delete(cadreNote);
	    				} else if (cadreNote.getEvernoteUpdateSeqNum() > evernoteNote.d()) {
			    			// The note is only pushed when the stored value is greater than the
			    			// remote d(); equal values, as left by a pull or an earlier push, skip
			    			// it.
			    			evernoteNote.a(cadreNote.getTitle());
			    			scratchPadResource = new bh();
			    			verseSelectionReferences = cadreNote.getFile();
				        	if (verseSelectionReferences == null) {
				        		verseSelectionReferences = "";
				        	} else {
				        		// This record mirrors what the pull parses, e.g. file "F" gives
				        		// "F;1;43;3;16;2;4;7;9". With a null file the record starts empty,
				        		// and the item entries are still appended after a ";".
				        		verseSelectionReferences = verseSelectionReferences + ";" + cadreNote.getDivision() + ";" + cadreNote.getBook() + ";" + cadreNote.getChapter() + ";" + cadreNote.getVerseStart() + ";" + cadreNote.getHighlightColour() + ";" + cadreNote.getSubject() + ";" + cadreNote.getSessionId() + ";" + cadreNote.getVerseSelection();
				        	}
				        	linksHtml = "";
				        	whereClauses.clear();
				        	criterion = new Criterion("VerseSelectionId", cadreNote.getVerseSelection());
				        	whereClauses.add(criterion);
				        	existingNotes = database.find("VerseSelectionItem", whereClauses, null);
				        	if (existingNotes != null && existingNotes.length > 0) {
				        		for (com.obtevio.query.Record une : existingNotes) {
				            		verseSelectionItem = (VerseSelectionItem) une;
					        		// Each item adds a readable "Book C:V" div to the note body
					        		// and a space-separated entry such as ";1 43 3 16" to the
					        		// record.
					        		verseSelectionItemReference = BibleUtils.getBookName(verseSelectionItem.getDivision(), verseSelectionItem.getBook()) + " " + verseSelectionItem.getChapter() + ":" + verseSelectionItem.getVerse();
					        		verseSelectionReferences = verseSelectionReferences + ";" + verseSelectionItem.getDivision() + " " + verseSelectionItem.getBook() + " " + verseSelectionItem.getChapter() + " " + verseSelectionItem.getVerse();
					        		linksHtml = linksHtml + "<div title=\"verselink\">" + verseSelectionItemReference + "</div>";
				        		}
				        	}
				        	if (!"".equals(linksHtml)) {
				        		// The header and links come after the note text, which is the
				        		// block that stripHtml's first regex removes on the way back.
				        		linksHtml = "<p/><div title=\"verselink\">Verses:</div>" + linksHtml;
				        	}
				        	// The note text is escaped so that &, quotes and angle brackets become
				        	// entities and newlines become <br/>, which stripHtml turns back into
				        	// newlines.
				        	evernoteNote.b("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>" + escapeHtml(cadreNote.getNote()) + linksHtml + "</en-note>");
				        	scratchPadResource.b("CadreBible");
				        	// The record is stored as Base64 text in a new bh whose b is
				        	// "CadreBible"; the pull decodes a() of the bh returned by f().
				        	scratchPadResource.a(Base64.encode(verseSelectionReferences.getBytes()));
				        	evernoteNote.a(scratchPadResource);
				        	// A subject id of 0 or below, or one with no Subject row, sends no
				        	// subject name.
				        	subjectId = cadreNote.getSubject();
				        	if (subjectId > 0) {
				        		subject = (Subject) database.findById("Subject", subjectId);
								if (subject != null) {
					        		evernoteNote.d(subject.getName());
				        		}
				        	}
				    		// The returned note's d() is stored locally, so the next strict
				    		// comparison in either phase finds equal values and skips the note.
				    		evernoteNote = noteStore.b(token, evernoteNote);
				    		cadreNote.setEvernoteUpdateSeqNum(evernoteNote.d());
			    			database.save(cadreNote);
		    			}
		    		} else {
		    			// Create a new note in the Evernote notebook.
			        	verseSelectionReferences = cadreNote.getFile();
			        	// Builds the same record and Verses block as the update branch; keep both
			        	// copies in step with the pull parser.
			        	if (verseSelectionReferences == null) {
			        		verseSelectionReferences = "";
			        	} else {
			        		verseSelectionReferences = verseSelectionReferences + ";" + cadreNote.getDivision() + ";" + cadreNote.getBook() + ";" + cadreNote.getChapter() + ";" + cadreNote.getVerseStart() + ";" + cadreNote.getHighlightColour() + ";" + cadreNote.getSubject() + ";" + cadreNote.getSessionId() + ";" + cadreNote.getVerseSelection();
			        	}
			        	linksHtml = "";
			        	whereClauses.clear();
			        	criterion = new Criterion("VerseSelectionId", cadreNote.getVerseSelection());
			        	whereClauses.add(criterion);
			        	existingNotes = database.find("VerseSelectionItem", whereClauses, null);
			        	if (existingNotes != null && existingNotes.length > 0) {
			        		for (com.obtevio.query.Record une : existingNotes) {
			            		verseSelectionItem = (VerseSelectionItem) une;
				        		verseSelectionItemReference = BibleUtils.getBookName(verseSelectionItem.getDivision(), verseSelectionItem.getBook()) + " " + verseSelectionItem.getChapter() + ":" + verseSelectionItem.getVerse();
				        		verseSelectionReferences = verseSelectionReferences + ";" + verseSelectionItem.getDivision() + " " + verseSelectionItem.getBook() + " " + verseSelectionItem.getChapter() + " " + verseSelectionItem.getVerse();
				        		linksHtml = linksHtml + "<div title=\"verselink\">" + verseSelectionItemReference + "</div>";
			        		}
			        	}
			        	if (!"".equals(linksHtml)) {
			        		linksHtml = "<p/><div title=\"verselink\">Verses:</div>" + linksHtml;
			        	}
			        	scratchPadResource = new bh();
			        	scratchPadResource.b("CadreBible");
			        	scratchPadResource.a(Base64.encode(verseSelectionReferences.getBytes()));
				    	evernoteNote = new com.a.a.b.z();
				        // The new note is placed in the synced notebook through notebook.a(), and
				        // its title is trimmed.
				        evernoteNote.c(notebook.a());
				        evernoteNote.a(cadreNote.getTitle().trim());
				        evernoteNote.b("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>" + escapeHtml(cadreNote.getNote()) + linksHtml + "</en-note>");
				        // The local creation date goes in as epoch milliseconds; a null date
				        // throws here, and the note is reported as failed.
				        evernoteNote.a(cadreNote.getDateCreated().getTime());
				        evernoteNote.a(scratchPadResource);
			        	subjectId = cadreNote.getSubject();
			        	if (subjectId > 0) {
			        		subject = (Subject) database.findById("Subject", subjectId);
							if (subject != null) {
				        		evernoteNote.d(subject.getName());
			        		}
			        	}
			    		// The created note's a() and d() become the local GUID and stored value,
			    		// so later runs take the update branch for this note.
			    		evernoteNote = noteStore.a(token, evernoteNote);
				        cadreNote.setEvernoteGuid(evernoteNote.a());
				        cadreNote.setEvernoteUpdateSeqNum(evernoteNote.d());
		    			database.save(cadreNote);
		    		}
				} catch (Exception exception) {
					// A null title shows as "null" in both the log line and failedNotes.
					Log.e("EvernoteSync", cadreNote.getTitle() + " - " + exception.getClass().getName() + ": " + exception.getMessage());
					exception.printStackTrace();
					failedNotes.append(cadreNote.getTitle() + ",\n");
				}
			}
			
			// Dismiss the Synchronization Progress Dialog.
			progressDialog.dismiss();
			
			// Posted even when some notes failed; the dialog decides from failedNotes' length
			// whether to list them.
			handler.post(new ExportFailureDialog(context, failedNotes));
	    	
		} catch (Exception exception) {
			Log.e("EvernoteSync", exception.getClass().getName() + ": " + exception.getMessage());
			exception.printStackTrace();
			// Failures before or between the per-note pushes, such as listing notes, end the whole
			// run here; changes already saved stay saved.
			handler.post(new SyncFailedNotifier(context));
		}
    	
    }
    	

	/**
	 * & is replaced first so the entities added by later steps aren't escaped again; e.g. "a<b\nc"
	 * becomes "a&lt;b<br/>c".
	 */
	private static String escapeHtml(String text) {

		text = text.replaceAll("&", "&amp;");
		text = text.replaceAll("'", "&apos;");
		text = text.replaceAll("\"", "&quot;");
		text = text.replaceAll("<", "&lt;");
		text = text.replaceAll(">", "&gt;");
		text = text.replaceAll("\n", "<br/>");
		
		return text;
		
	}

	/**
	 * Returns the first Subject whose Name equals the given name, or null when none matches; with
	 * duplicate names only the first found is used.
	 */
	private static Subject findSubjectByName(String name) {
    	
		EntityStore database = BibleUtils.getDatabase();
		
    	com.obtevio.query.Record[] existingSubjects;
    	Subject subject;
    	WhereClause whereClauses = new WhereClause();
    	
    	whereClauses.add(new Criterion("Name", name));
    	existingSubjects = database.find("Subject", whereClauses, null);
    	if (existingSubjects.length > 0) {
    		subject = (Subject) existingSubjects[0];
    	} else {
    		subject = null;
    	}
    	
    	return subject;
    	
    }

	/**
	 * Runs on the background thread, in this order: registration, the userStore check, login,
	 * notebook lookup, then syncNotes. An exception from connecting or logging in posts
	 * ConnectionFailedNotifier.
	 */
	static void sync() {
		
		progressDialog.setMessage("Initialising...");
		Context context = BibleUtils.getContext();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Register the first sync with the server once.
		if (!sharedPreferences.getBoolean("RegisteredEvernote", false)) {
			try {
				URLConnection connection = new URL("http://scripture-notes.example/evernotesync.php").openConnection();
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				try {
					// The response body is read and discarded; RegisteredEvernote is stored only
					// if the read and close finish without an exception.
					while (reader.readLine() != null) {
					}
				} finally {
					reader.close();
				}
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("RegisteredEvernote", true);
				editor.commit();
			} catch (Exception exception) {
				// Registration is tried again on the next sync.
			}
		}
		
		// Empty defaults would reach the login call unchanged; SyncClickListener has already
		// refused to start when either value is empty.
		String evernoteUsername = sharedPreferences.getString("EvernoteUsername", "");
		String evernotePassword = sharedPreferences.getString("EvernotePassword", "");
		String consumerKey = context.getString(R.string.evernote_consumer_key);
		String consumerSecret = context.getString(R.string.evernote_consumer_secret);
		String userStoreUrl = context.getString(R.string.evernote_user_store_url);
		String noteStoreUrlPrefix = context.getString(R.string.evernote_note_store_url);
		
		try {
			
			// The same transport-and-protocol pair is built twice: here for the user store URL,
			// and again for the note store URL derived from the login result.
			a.a.a.b.a_2 userStoreTransport = new a.a.a.b.a_2(userStoreUrl);
			a.a.a.a.j userStoreProtocol = new a.a.a.a.j(userStoreTransport, (byte) 0);
			com.a.a.c.o userStore = new com.a.a.c.o(userStoreProtocol, userStoreProtocol);
			
			// When userStore.a returns false, the version-check failure toast is shown, the dialog
			// is dismissed and no login is attempted.
			if (!userStore.a("CadreBible EDAM Client (Java)")) {
				Toast.makeText(context, R.string.evernote_version_check_failed_message, Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			} else {
				
				handler.post(new ShowLoginProgress());
				com.a.a.c.aj authentication = userStore.a(evernoteUsername, evernotePassword, consumerKey, consumerSecret);
				com.a.a.b.ar user = authentication.b();
				String token = authentication.a();
				// The note store URL is the configured prefix with user.a() appended.
				String noteStoreUrl = noteStoreUrlPrefix + user.a();
				a.a.a.b.a_2 noteStoreTransport = new a.a.a.b.a_2(noteStoreUrl);
				a.a.a.a.j noteStoreProtocol = new a.a.a.a.j(noteStoreTransport, (byte) 0);
				com.a.a.a.au noteStore = new com.a.a.a.au(noteStoreProtocol, noteStoreProtocol);
				
				// Find the CadreBible notebook.
				handler.post(new ShowOpeningNotebookProgress());
				List notebooks = noteStore.a(token);
				com.a.a.b.bb notebook = null;
				// Stops at the first notebook whose b() is exactly "CadreBible Notes"; if no name
				// matches, a new notebook is created.
				for (int i = 0; notebook == null && i < notebooks.size(); i++) {
					if ("CadreBible Notes".equals(((com.a.a.b.bb) notebooks.get(i)).b())) {
						notebook = (com.a.a.b.bb) notebooks.get(i);
					}
				}
				
				if (notebook == null) {
					// Create the notebook if it doesn't exist yet.
					handler.post(new ShowCreatingNotebookProgress());
					com.a.a.b.bb newNotebook = new com.a.a.b.bb();
					newNotebook.a("CadreBible Notes");
					try {
						// The notebook returned by noteStore.a goes straight to syncNotes; since
						// syncNotes catches exceptions inside its own try, this catch mainly sees
						// a failure of the creation call.
						syncNotes(noteStore, token, noteStore.a(token, newNotebook));
					} catch (Exception exception) {
						Toast.makeText(context, R.string.evernote_create_notebook_failed_message, Toast.LENGTH_LONG).show();
					}
				} else {
					syncNotes(noteStore, token, notebook);
				}
				
			}
			
		} catch (Exception exception) {
			exception.printStackTrace();
			handler.post(new ConnectionFailedNotifier(context));
		}
		
	}

}
