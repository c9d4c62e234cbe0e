/*
 * Final RecordBase subclass that adds no members; all of its behaviour is inherited.
 */
package app.model;

public final class ChatRoomStore extends RecordBase {
}
