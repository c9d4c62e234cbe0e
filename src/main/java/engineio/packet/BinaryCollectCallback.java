/*
 * Collects each encoded packet into the caller's list, casting it to byte[], so a String packet
 * throws ClassCastException.
 */
package engineio.packet;

import java.io.Serializable;
import java.util.ArrayList;

public final class BinaryCollectCallback implements PacketParser.Callback<byte[]> {
    public final ArrayList list;

    public BinaryCollectCallback(ArrayList list) {
        this.list = list;
    }

    @Override
    public final void call(Serializable packet) {
        byte[] bytes = (byte[]) packet;
        list.add(bytes);
    }
}
