/*
 * Reads a whole stream as UTF-8 text with Commons IO and closes it, even when reading fails.
 */
package com.sydabex.utility;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

	public static String getStreamContentAsUTF8String(InputStream is) throws IOException {
		try {
			return IOUtils.toString(is, "UTF-8");
		} finally {
			is.close();
		}
	}
}
