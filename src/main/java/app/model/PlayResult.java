package app.model;

/**
 * The result slot of a question presenter (BaseQuestionPresenter.playResult); nothing in the
 * program reads or fills it yet, so it carries no members.
 */
public final class PlayResult {
}
