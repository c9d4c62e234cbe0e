/*
 * ServiceResult subclass; questions and wildcards stay null until assigned, and wildcards maps a
 * string key to an Integer.
 */
package app.quiz.ui;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.result.ServiceResult;
import app.model.NfcTagRecord;

/**
 * A new individual game ("NEW_INDIVIDUAL"): its id, its questions and the wildcards the user may
 * still use.
 */
public class QuestionsResult extends ServiceResult {
    public long gameId;
    public ArrayList<NfcTagRecord> questions;
    public HashMap<String, Integer> wildcards;
}
