/*
 * Serializable container holding a round history; getHistory returns the live list, so callers
 * fill it directly.
 */
package com.obvanor.history;

import com.obvanor.beans.Round;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryBean implements Serializable {

    private static final long serialVersionUID = 1L;


    private final List<Round> history = new ArrayList<Round>();

    public List<Round> getHistory() {
        return this.history;
    }


}
