/*
 * Chat-room record that keeps its messages and users as relation lists. The lists are filled by
 * addMessage, addUser and setMessages, or read lazily from the database on the first getMessages
 * or getUsers call. The lazy loaders query the message table and the ModelHolder table with the
 * chat id as a bound argument, leave out rows whose status is 'D', and cache the result through
 * setRelation, so later calls return the same list. The inherited transactional flag decides
 * whether additions are also passed to putRelated, and the loaders switch it off while they store
 * a loaded list. Scalar fields live in the inherited values map, keyed by columns of the
 * ChatRoomTable schema.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.Column;
import app.db.ForeignKeyRef;
import app.db.Record;

import java.util.ArrayList;

public abstract class ChatThread extends Record {
    /**
     * The inherited table, cast once in the constructor so the getters can reach ChatRoomTable's
     * columns. Construction throws ClassCastException if that table is not a ChatRoomTable.
     */
    public final ChatRoomTable schema;

    /**
     * Rebuilds parcels as ChatRoom instances, not ChatThread: it creates an empty ChatRoom and
     * lets Record.readFromParcel fill it.
     */
    public static final Parcelable.Creator<ChatRoom> CREATOR = new Parcelable.Creator<ChatRoom>() {
        @Override
        public final ChatRoom createFromParcel(Parcel parcel) {
            ChatRoom c = new ChatRoom();
            ((Record) c).readFromParcel(parcel);
            return c;
        }

        @Override
        public final ChatRoom[] newArray(int size) {
            return new ChatRoom[size];
        }
    };

    public ChatThread() {
        super(QuestionStore.instance);
        this.schema = (ChatRoomTable) this.table;
    }

    /**
     * Creates and registers the list on first use, so the message goes into the list the relation
     * holds. When transactional, the whole list, not just the new message, is passed to putRelated
     * under chat_messages.
     */
    public final void addMessage(ChatMessage message) {
        ArrayList<ChatMessage> messages = getRelationList(schema.messagesRelation);
        if (messages == null) {
            messages = new ArrayList<>();
            setRelation(this.schema.messagesRelation, (ArrayList) messages);
        }
        messages.add(message);
        if (this.transactional) {
            putRelated(messages, "chat_messages");
        }
    }

    public final void addUser(UserWorld user) {
        ArrayList<UserWorld> users = getRelationList(schema.usersRelation);
        if (users == null) {
            users = new ArrayList<>();
            setRelation(this.schema.usersRelation, (ArrayList) users);
        }
        users.add(user);
        if (this.transactional) {
            putRelated(users, "chat_users");
        }
    }

    /**
     * Returns the cached relation list if one is set. Otherwise, when a chat id exists, it loads
     * the non-deleted messages whose room id equals it, caches them and returns them; for chat id
     * 42 the query binds "42". A row where hasKey is false adds a null entry. Without a chat id it
     * returns a fresh empty list that is not cached, so the next call checks again.
     */
    public final ArrayList<ChatMessage> getMessages() {
        ArrayList<ChatMessage> messages = getRelationList(schema.messagesRelation);
        if (messages != null) {
            return messages;
        }
        if (getChatId() != null) {
            // Saved and cleared for the load, then restored on both the normal path and the
            // Exception path.
            boolean savedTransactional = this.transactional;
            this.transactional = false;
            ChatMessageTable messageTable = ChatMessageTableImpl.instance;
            Column chatIdColumn = messageTable.roomIdColumn;
            Long chatId = getChatId();
            ArrayList<ChatMessage> loaded = new ArrayList<>();
            // Only the chat id is a bound argument. The table and column names, the 'D' status
            // literal and the order clause are formatted into the SQL text.
            Cursor cursor = messageTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                    messageTable.tableName, chatIdColumn.name, messageTable.statusColumn.name, "D",
                    messageTable.orderClause()), new String[]{chatId.toString()});
            try {
                while (cursor.moveToNext()) {
                    ChatMessage message = null;
                    if (messageTable.hasKey(cursor, null)) {
                        message = new ChatMessage();
                        messageTable.readColumns(message, cursor, null);
                    }
                    loaded.add(message);
                }
            } catch (Exception e) {
                cursor.close();
                // on a read error the relation is reset and null is returned
                setRelation(this.schema.messagesRelation, null);
                this.transactional = savedTransactional;
                return null;
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            cursor.close();
            setRelation(this.schema.messagesRelation, loaded);
            this.transactional = savedTransactional;
            return loaded;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same lazy load as getMessages, but over ModelHolder's table. It matches the chat id against
     * that table's id column and caches the result into usersRelation.
     */
    public final ArrayList<UserWorld> getUsers() {
        ArrayList<UserWorld> users = getRelationList(schema.usersRelation);
        if (users != null) {
            return users;
        }
        if (getChatId() != null) {
            boolean savedTransactional = this.transactional;
            this.transactional = false;
            ModelHolder userTable = ModelHolder.instance;
            Column chatIdColumn = userTable.id;
            Long chatId = getChatId();
            ArrayList<UserWorld> loaded = new ArrayList<>();
            Cursor cursor = userTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                    userTable.tableName, chatIdColumn.name, userTable.statusColumn.name, "D",
                    userTable.orderClause()), new String[]{chatId.toString()});
            try {
                while (cursor.moveToNext()) {
                    UserWorld user = null;
                    if (userTable.hasKey(cursor, null)) {
                        user = new UserWorld();
                        userTable.readColumns(user, cursor, null);
                    }
                    loaded.add(user);
                }
            } catch (Exception e) {
                cursor.close();
                // on a read error the relation is reset and null is returned
                setRelation(this.schema.usersRelation, null);
                this.transactional = savedTransactional;
                return null;
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
            cursor.close();
            setRelation(this.schema.usersRelation, loaded);
            this.transactional = savedTransactional;
            return loaded;
        } else {
            return new ArrayList<>();
        }
    }

    public final String getName() {
        return (String) values.get(schema.title);
    }

    public final Long getChatId() {
        ForeignKeyRef ref = ((ForeignKeyRef) values.get(schema.id));
        if (ref == null) {
            return null;
        }
        Long l = ref.getId();
        return l;
    }

    /**
     * Alias for getChatId; both read the same id column.
     */
    public final Long getRoomId() { return getChatId(); }

    /** The room's colour as stored (a colour string), or null. */
    public final String getColor() { return (String) values.get(schema.color); }

    /**
     * Reads the title column, the same value getName returns.
     */
    public final String getDescription() {
        return (String) values.get(schema.title);
    }

    public final Integer getUnreadCount() {
        return (Integer) values.get(schema.total_unread_messages);
    }

    /**
     * When transactional, the list is handed to putRelated before it replaces the relation.
     */
    public final void setMessages(ArrayList<ChatMessage> messages) {
        if (this.transactional) {
            putRelated(messages, "chat_messages");
        }
        setRelation(schema.messagesRelation, messages);
    }

    /**
     * Wraps the id in a ForeignKeyRef pointing at this schema, which getChatId unwraps. A null id
     * stores null, so getChatId then returns null.
     */
    public final void setChatId(Long chatId) {
        values.put(schema.id, chatId == null ? null : new ForeignKeyRef(chatId, schema));
    }
}
