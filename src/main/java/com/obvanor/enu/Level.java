package com.obvanor.enu;

import java.io.Serializable;

/**
 * Difficulty of the questions, with its display name.
 */
public enum Level implements Serializable {
    EASY("Easy"),
    MEDIUM("Medium"),
    HARD("Hard");

    private String name;

    Level(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
