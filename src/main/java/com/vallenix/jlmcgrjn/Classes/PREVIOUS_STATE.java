package com.vallenix.jlmcgrjn.Classes;

/**
 * Passed to DisplayPDFActivity as the "PREVIOUS_STATE" extra: the screen to go back to.
 */
public enum PREVIOUS_STATE {
    NO_STATE,
    APPROVE_HOME_WORK_LIST_ACTIVITY
}
