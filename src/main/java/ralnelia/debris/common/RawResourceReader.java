/*
 * Reads a raw resource line by line into one string, ending every line with '\n', including the
 * last. On a read error it returns null, and the reader is closed either way.
 */
package ralnelia.debris.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {

	public static String readTextFileFromRawResource(final Context context, final int resourceId) {
		final InputStream inputStream = context.getResources().openRawResource(resourceId);
		// No charset is given, so the platform default decodes the bytes.
		final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		String nextLine;
		final StringBuilder body = new StringBuilder();

		try {			
			while ((nextLine = bufferedReader.readLine()) != null) {
				body.append(nextLine);
				body.append('\n');
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				// Closing the BufferedReader also closes the wrapped stream, and errors from
				// closing are ignored.
				bufferedReader.close();
			} catch (IOException e) {
			}
		}

		return body.toString();		
	}
}
