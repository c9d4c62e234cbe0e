/*
 * Service answer holding two legal-text games, user data and GDPR, each null until assigned.
 */
package legaldata;

import app.data.result.ServiceResult;
import app.model.LabeledGame;

/**
 * The legal texts the server returns: the user-data terms or the GDPR terms, each as a game of
 * labelled pages.
 */
public class LegalResult extends ServiceResult {
    public LabeledGame userDataGame;
    public LabeledGame gdprGame;
}
