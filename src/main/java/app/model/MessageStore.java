/*
 * Each MessageStore constructed overwrites the static instance, so the latest construction wins.
 */
package app.model;

public final class MessageStore extends WorldTable {
    public static MessageStore instance;

    public MessageStore() {
        instance = this;
    }
}
