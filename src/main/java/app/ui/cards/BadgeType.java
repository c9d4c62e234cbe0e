/*
 * Kinds of content a badge can mark, from media files to tasks and polls.
 */
package app.ui.cards;

public enum BadgeType {
	AUDIO, VIDEO, IMAGE, EXTERNAL, PDF, HTML, TASK, ZIP, ARTICLE, GALLERY, DOCUMENT, TEST, GAME, POLL
}
