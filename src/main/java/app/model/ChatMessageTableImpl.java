/*
 * Subclass of ChatMessageTable that adds only a static instance field, which its constructor fills
 * with itself.
 */
package app.model;

public final class ChatMessageTableImpl extends ChatMessageTable {
	public static ChatMessageTableImpl instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public ChatMessageTableImpl(){
		instance = this;
	}

}
