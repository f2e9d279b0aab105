package com.obvanor.enu;

/**
 * What a stats pie chart counts by mode.
 */
public enum StatEnum {
    NB_GOOD_ANSWERS,
    NB_RUNS
}
