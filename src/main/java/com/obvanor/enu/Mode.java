/*
 * Defines the game modes. Each constant carries an index that matches its declaration order (0 to
 * 5), a display label, a string resource id for its leaderboard and a color resource id. The
 * constructor sets these through the public setters. Each constant is one shared instance, so
 * calling a setter later changes that mode everywhere in the process.
 */
package com.obvanor.enu;

import com.obvanor.R;

import java.io.Serializable;

public enum Mode implements Serializable {
    TEN_TRIES(0, "10 tries", R.string.leaderboard_10_tries, R.color.ten_tries),
    SURVIVAL(1, "Survival", R.string.leaderboard_survival, R.color.survival),
    NO_LIMIT(2, "No limit", R.string.leaderboard_no_limit, R.color.no_limit),
    FIFTY_TRIES(3, "50 tries", R.string.leaderboard_50_tries, R.color.fifty_tries),
    SUDDEN_DEATH(4, "Sudden death", R.string.leaderboard_sudden_death, R.color.sudden_death),
    TWO_MINUTES(5, "2 minutes", R.string.leaderboard_2_minutes, R.color.two_minutes);

    /**
     * Equals ordinal() for the declared order, so reordering constants without renumbering breaks
     * that match.
     */
    private int index;
    private String name;
    private int leaderBoard;
    private int color;

    Mode(int index, String name, int leaderBoard, int color) {
        this.setIndex(index);
        this.setName(name);
        this.setLeaderBoard(leaderBoard);
        this.setColor(color);
    }

    public int getLeaderBoard() {
        return this.leaderBoard;
    }

    public void setLeaderBoard(int leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    public String getName() {
        return this.name;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


}
