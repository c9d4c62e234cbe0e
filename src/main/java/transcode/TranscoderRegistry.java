/*
 * Holds a shared default TranscodeHelper and an untyped, initially empty HashMap named cache.
 */
package transcode;

import java.util.HashMap;

import app.util.TranscodeHelper;

public final class TranscoderRegistry {
    public static final TranscodeHelper DEFAULT_HELPER = new TranscodeHelper();

    public final HashMap cache = new HashMap<>();

}
