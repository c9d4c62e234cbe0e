package app.model;

/**
 * Adds no members; all behaviour comes from SurveyBase.
 */
public final class Survey extends SurveyBase {	
}
