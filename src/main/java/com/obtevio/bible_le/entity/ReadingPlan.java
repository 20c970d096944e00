/*
 * Mutable Serializable record keyed by Record's long id that stores three strings: a file name, a
 * plan name and a plan description. Plain getters and setters handle them with no validation.
 */
package com.obtevio.bible_le.entity;

import com.obtevio.query.Record;

import java.io.Serializable;

public class ReadingPlan extends Record implements Serializable {

	public ReadingPlan(long id) {
		super(id);
	}

	/**
	 * Serialization stream version for ReadingPlan objects; changing it breaks reading ones that
	 * were written earlier.
	 */
	private static final long serialVersionUID = 1460061013940552830L;
	private String FileName;
	private String PlanName;
	private String PlanDescription;

	public String getFileName() {
		return FileName;
	}

	public String getPlanDescription() {
		return PlanDescription;
	}

	public String getPlanName() {
		return PlanName;
	}

	public void setFileName(final String fileName) {
		FileName = fileName;
	}

	public void setPlanDescription(final String planDescription) {
		PlanDescription = planDescription;
	}

	public void setPlanName(final String planName) {
		PlanName = planName;
	}

}
