package app.quiz.ui;

/**
 * A screen that hosts a game: a question presenter or a ranking fragment holds it and casts it to
 * the activity it needs.
 */
public interface GameHost {
}
