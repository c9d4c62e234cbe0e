/*
 * Produces time-based ids; the state lives in static fields shared by every caller of nextId.
 */
package app.idgen;

import androidx.activity.b_2;

import java.util.Date;
import java.util.HashMap;

/**
 * Builds ids from the current time written in a 64-character alphabet; ids made
 * within the same time value get a dotted counter suffix.
 */
public final class IdGenerator {

    public static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    public static final int ALPHABET_LENGTH = ALPHABET.length;
    public static final HashMap charIndex = new HashMap(ALPHABET_LENGTH);
    public static int sequence = 0;
    public static String lastPrefix = null;

    static {
        for (int i = 0; i < ALPHABET_LENGTH; i++) charIndex.put(ALPHABET[i], i);
    }

    /**
     * Repeatedly takes the lowest base-64 digit and prepends it, and the do-while makes 0 encode
     * as "0". For example, 65 gives digit 1, then 65/64 = 1 gives digit 1, so the result is "11".
     */
    public static String encode(long num) {
        StringBuilder sb = new StringBuilder();
        do {
            int index = (int) (num % ALPHABET_LENGTH);
            sb.insert(0, ALPHABET[index]);
            num /= ALPHABET_LENGTH;
        } while (num > 0);
        return sb.toString();
    }

    /**
     * The first id in a millisecond is the bare prefix and resets sequence. Later ids in the same
     * millisecond get a "." plus the encoded counter, starting at "0".
     */
    public static String nextId() {
        String prefix = encode(new Date().getTime());
        if (!prefix.equals(lastPrefix)) {
            sequence = 0;
            lastPrefix = prefix;
            return prefix;
        } else return b_2.d(prefix, ".").append(encode(sequence++)).toString();
    }

}
