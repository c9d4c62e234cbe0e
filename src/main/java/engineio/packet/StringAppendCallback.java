package engineio.packet;

import java.io.Serializable;

/**
 * Appends an encoded packet, prefixed with its length and ':', to the builder
 */
public final class StringAppendCallback implements PacketParser.Callback {
    public final StringBuilder builder;

    public StringAppendCallback(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void call(Serializable packet) {
        String encodedPacket = (String) packet;
        // The prefix is the UTF-16 char count, so "4hi" is appended as "3:4hi".
        builder.append(encodedPacket.length());
        builder.append(':');
        builder.append(encodedPacket);
    }
}
