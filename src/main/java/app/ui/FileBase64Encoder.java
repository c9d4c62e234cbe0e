/*
 * Reads the file at the given path in fixed-size chunks, Base64-encodes each chunk and
 * concatenates the encodings into one string. On a read error the stream is closed and the
 * IOException is rethrown.
 */
package app.ui;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileBase64Encoder {

	public static String encodeFile(String string) throws IOException {
		File file = new File(string);
		StringBuilder stringBuilder = new StringBuilder();
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			// 1536 is a multiple of 3, so the encoded chunks join without padding in between
			final byte[] chunk = new byte[1536];
			int count;
			while ((count = fileInputStream.read(chunk)) != -1) {
				// Only the first count bytes are encoded, so a final short read adds no stale
				// bytes. Base64.DEFAULT wraps its output with line terminators, so the result
				// contains newlines.
				String kek = Base64.encodeToString(chunk, 0, count, Base64.DEFAULT);
				stringBuilder.append(kek);
			}
			fileInputStream.close();
		} catch (IOException e) {
			if (fileInputStream != null) {
				fileInputStream.close();
			}
			throw e;
		}
		return stringBuilder.toString();
	}

}
