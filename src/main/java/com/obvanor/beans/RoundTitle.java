/*
 * A Round whose isRoundTitle returns true; its three-argument constructor fills only mode, level
 * and date, leaving ids, times and texts zero or empty.
 */
package com.obvanor.beans;

public class RoundTitle extends Round {

	private static final long serialVersionUID = 1L;

	public RoundTitle() {
		super();
	}

	public RoundTitle(String mode, String level, String datetime) {
		super(0, "", "", "", 0, mode, level, datetime, 0);
	}

	public RoundTitle(int runId, String operation, String userAnswer, String realAnswer, int timeForOneCompute, String mode, String level, String date,
			int result) {
		super(runId, operation, userAnswer, realAnswer, timeForOneCompute, mode, level, date, result);
	}

	@Override
	public boolean isRoundTitle() {
		return true;
	}
}
