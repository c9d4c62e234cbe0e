/*
 * Frames one encoded packet, string or binary, into a single byte array and hands it to the
 * wrapped BinaryCollectCallback, which adds it to its list.
 */
package engineio.packet;

import java.io.Serializable;

import app.util2.ScoreFormatter;

/**
 * Prefixes each encoded packet with a marker byte (0 for text, 1 for binary),
 * its length as decimal digits and a 255 terminator, and passes the result
 * to the wrapped callback.
 */
public final class EncodingCallback implements PacketParser.Callback {
    public final PacketParser.Callback callback;

    public EncodingCallback(BinaryCollectCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Serializable packet) {
        if (packet instanceof String) {
            String str = (String) packet;
            String length = String.valueOf(str.length());
            byte[] result = new byte[length.length() + 2];

            result[0] = (byte) 0;
            for (int i = 0; i < length.length(); i++) {
                // Each digit is stored as its numeric value, not its ASCII code: a 123-character
                // string gets the header bytes 0, 1, 2, 3, 255.
                result[i + 1] = (byte) Character.getNumericValue(length.charAt(i));
            }
            result[result.length - 1] = (byte) 255;
            byte[] arr = new byte[str.length()];
            for (int i = 0; i < arr.length; i++) {
                // One byte is written per char, holding the low 8 bits of the code point at that
                // index, so the payload is exactly str.length() bytes as the header states.
                arr[i] = (byte) str.codePointAt(i);
            }

            callback.call(ScoreFormatter.concat(new byte[][]{result, arr}));
        } else {
            byte[] bytes = (byte[]) packet;
            String length = String.valueOf(bytes.length);
            byte[] result = new byte[length.length() + 2];

            result[0] = (byte) 1;
            for (int i = 0; i < length.length(); i++) {
                result[i + 1] = (byte) Character.getNumericValue(length.charAt(i));
            }
            result[result.length - 1] = (byte) 255;

            callback.call(ScoreFormatter.concat(new byte[][]{result, bytes}));
        }
    }
}
