/*
 * Holds one stored answer of a run as a serializable value. The full constructor sets every field
 * and the getters read them back. Only the try number can be changed afterwards. The date text is
 * turned into a short date and time for display.
 */
package com.obvanor.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

/**
 * One answered question of a run. The date is the epoch time in milliseconds, as text.
 */
public class Round implements Serializable {

	private static final long serialVersionUID = 1L;

	private int runId;
	private String operation;
	private String userAnswer;
	private String realAnswer;
	private int timeForOneCompute;
	private String mode;
	private String level;
	private String date;
	/**
	 * The only field with a setter, so the try number is the one value a caller can change after
	 * construction.
	 */
	private int nbTry;

	public Round() {
	}

	public Round(int runId, String operation, String userAnswer, String realAnswer, int timeForOneCompute, String mode, String level, String date,
			int nbTry) {
		this.runId = runId;
		this.operation = operation;
		this.userAnswer = userAnswer;
		this.realAnswer = realAnswer;
		this.timeForOneCompute = timeForOneCompute;
		this.mode = mode;
		this.level = level;
		this.date = date;
		this.nbTry = nbTry;
	}

	public int getRunId() {
		return runId;
	}

	public String getOperation() {
		return operation;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public String getRealAnswer() {
		return realAnswer;
	}

	public int getTimeForOneCompute() {
		return timeForOneCompute;
	}

	public String getMode() {
		return mode;
	}

	public String getLevel() {
		return level;
	}

	public String getDate() {
		return date;
	}

	public int getNbTry() {
		return nbTry;
	}

	public void setNbTry(int nbTry) {
		this.nbTry = nbTry;
	}

	/**
	 * Returns false for every instance of this class, so code that checks it treats the object as
	 * an answer row and not a title row.
	 */
	public boolean isRoundTitle() {
		return false;
	}

	/**
	 * The stored epoch milliseconds as a short date and time.
	 */
	public String getDisplayedDate() {
		// Long.parseLong throws NumberFormatException on a null or non-numeric date. The result
		// uses the default locale and time zone, so the same date text can show differently on
		// other devices.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(Long.parseLong(date)));
	}
}
