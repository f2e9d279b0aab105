/*
 * Maps each history table column to its SQLite name, which DBHelper uses to build SQL, content
 * values and cursor lookups.
 */
package com.obvanor.db;

public enum HistoryColumn {

	ID("id"), RUN_ID("runid"), OPERATION("operation"), USER_ANSWER("useranswer"), REAL_ANSWER("realanswer"), MODE("mode"), LEVEL("level"), ANSWER_TIME("answertime"), DATE("date");

	private String name;

	private HistoryColumn(String name) {
		this.setName(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
