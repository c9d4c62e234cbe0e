/*
 * Holds a packet type name and its payload, which is cast unchecked to T; the no-argument
 * constructor always throws NullPointerException.
 */
package engineio.packet;

import java.io.Serializable;

public final class Packet<T> {
    public final String type;
    public final T data;

    public Packet(Serializable data, String type) {
        this.type = type;
        this.data = (T) data;
    }

    public Packet() {
        throw null;
    }
}
