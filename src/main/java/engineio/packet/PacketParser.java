/*
 * Converts packets to and from their wire forms. The string form starts with the decimal type code
 * followed by the data, and the binary form starts with a byte holding the type code. Codes come
 * from packetTypes and from its reverse map, packetTypeNames, which is built at class load.
 * Decoding returns the shared errorPacket on bad input, while encoding hands its result to a
 * Callback instead of returning it.
 */
package engineio.packet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import utf8.Utf8;
import utf8.Utf8Exception;

/**
 * Encodes and decodes protocol packets.
 */
public final class PacketParser {
    /**
     * Maps type names to the numeric codes written as the first character or byte of an encoded
     * packet.
     */
    public static final HashMap<String, Integer> packetTypes = new HashMap<String, Integer>() {
        {
            put("open", 0);
            put("close", 1);
            put("ping", 2);
            put("pong", 3);
            put("message", 4);
            put("upgrade", 5);
            put("noop", 6);
        }
    };
    /**
     * Reverse of packetTypes, filled in the static block; its size of 7 bounds the valid decoded
     * codes.
     */
    public static final HashMap packetTypeNames = new HashMap();
    public static final Packet<String> errorPacket;
    public static final Utf8.Options utf8Options;
    /**
     * Holds the digit count of Integer.MAX_VALUE, which is 10.
     */
    public static final int maxIdDigits = String.valueOf(Integer.MAX_VALUE).length();

    static {
        for (Map.Entry<String, Integer> entry : packetTypes.entrySet()) {
            packetTypeNames.put(entry.getValue(), entry.getKey());
        }
        errorPacket = new Packet<String>("parser error", "error");
        utf8Options = new Utf8.Options();
        utf8Options.strict = false;
    }

    public static Packet<String> decodePacket(String data, boolean utf8Decode) {
        Packet<String> error = errorPacket;
        if (data == null) {
            return error;
        }
        int type = -1;

        try {
            // An empty string leaves type at -1 and letters give values of 10 or more; both end in
            // the error packet.
            type = Character.getNumericValue(data.charAt(0));
        } catch (IndexOutOfBoundsException e) {
        }

        if (utf8Decode) {
            try {
                // The whole string is decoded, type character included; the type was already read
                // from the raw form.
                data = Utf8.decode(data, utf8Options);
            } catch (Utf8Exception e) {
                return error;
            }
        }

        // For example, "4hello" becomes a message packet with data "hello", while "2" becomes a
        // ping packet with null data.
        return type >= 0 && type < packetTypeNames.size() ? (data.length() > 1 ? new Packet<>(data.substring(1), (String) packetTypeNames.get(type)) : new Packet<>(null, (String) packetTypeNames.get(type))) : error;
    }

    public static Packet<byte[]> decodeBinaryPacket(byte[] data) {
        // An empty array throws ArrayIndexOutOfBoundsException here.
        byte type = data[0];
        byte[] intArray = new byte[data.length - 1];
        System.arraycopy(data, 1, intArray, 0, data.length - 1);
        // An unknown code gives a packet with a null type.
        return new Packet<byte[]>(intArray, (String) packetTypeNames.get(Integer.valueOf(type)));
    }

    public static void encodePacket(Packet packet, boolean withUtf8, Callback callback) throws Utf8Exception {
        if (packet.data instanceof byte[]) {
            byte[] data = (byte[]) packet.data;
            byte[] finalData = new byte[data.length + 1];

            // A type name not in packetTypes unboxes null and throws NullPointerException.
            finalData[0] = (byte) ((Integer) packetTypes.get(packet.type)).intValue();
            System.arraycopy(data, 0, finalData, 1, data.length);
            callback.call(finalData);
        } else {
            // A packet with null data encodes to its code alone; a message with data "hi" gives
            // "4hi".
            String result = String.valueOf(packetTypes.get(packet.type));
            if (packet.data != null) {
                String data = String.valueOf(packet.data);
                StringBuilder append = new StringBuilder(result);
                if (withUtf8) {
                    boolean utf8 = utf8Options.strict;
                    int[] codePoints = Utf8.toCodePoints(data);
                    int length = codePoints.length;
                    int i = -1;
                    StringBuilder tmp = new StringBuilder();

                    // Each code point is written as its UTF-8 bytes, one char per byte: U+00E9
                    // becomes the chars 0xC3 and 0xA9, while ASCII passes through unchanged.
                    while (++i < length) {
                        int codePoint = codePoints[i];

                        StringBuilder b = new StringBuilder();

                        // encode
                        if ((codePoint & ~0x7F) == 0) {
                            b.append(Character.toChars(codePoint));
                        } else {
                            if ((codePoint & ~0x7FF) == 0x0) {
                                // 2 bytes
                                b.append(Character.toChars(codePoint >> 0x6 & 0x1f | 0xc0));
                            } else {
                                if ((~0xFFFF & codePoint) == 0x0) {
                                    // 3 bytes
                                    if (!Utf8.isValidScalar(codePoint, utf8)) {
                                        // In the 3-byte range, code points that Utf8.isValidScalar
                                        // rejects are replaced by U+FFFD before encoding.
                                        codePoint = 0xfffd;
                                    }

                                    b.append(Character.toChars(codePoint >> 0xc & 0xf | 0xe0));
                                    b.append(Character.toChars(codePoint >> 0x6 & 0x3f | 0x80));
                                } else {
                                    if ((~0x1FFFFF & codePoint) == 0x0) {
                                        // 4 bytes
                                        b.append(Character.toChars(codePoint >> 0x12 & 7 | 0xf0));
                                        b.append(Character.toChars(codePoint >> 0xc & 0x3f | 0x80));
                                        b.append(Character.toChars(codePoint >> 0x6 & 0x3f | 0x80));
                                    }
                                }
                            }

                            // Writes the last continuation byte, which the 2-, 3- and 4-byte
                            // branches share.
                            b.append(Character.toChars(codePoint & 0x3f | 0x80));
                        }

                        tmp.append(b);
                    }

                    append.append(tmp.toString());
                } else {
                    append.append(data);
                }

                result = append.toString();
            }

            callback.call(result);
        }
    }

    public interface Callback<T> {
        public void call(Serializable packet);
    }
}
