/*
 * Keeps a device identity as a random UUID string in a file on external storage, creating the file
 * when it is missing or empty and reading it back otherwise. The value is cached in a static field
 * after the first successful read. getIdentity is synchronized so concurrent first calls cannot
 * both generate and write a new UUID.
 */
package com.evrario.gnz.numbers;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class IdentityStore {
	private static String cachedId = null;

	public static synchronized String getIdentity(Context context){

		if (cachedId == null) {
			try {

				File idFile = new File("/sdcard/.ftouch/identity");
				// An empty file is treated like a missing one, so an interrupted earlier write
				// gets a new UUID.
				if (!idFile.exists() || idFile.length() == 0) {
					writeIdentity(idFile);
				}
				cachedId = readFile(idFile);

			} catch (Exception ex) {
				ex.printStackTrace();
				// A failure returns "" without caching, so the next call tries the file again.
				return "";
			}
		}

		return cachedId;
	}

	private static String readFile(File file) throws IOException {
		RandomAccessFile f = new RandomAccessFile(file, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();

		return new String(bytes);
	}

	private static void writeIdentity(File file) throws IOException {
		FileDownloader.createParentDirs(file);

		file.createNewFile();

		FileOutputStream output = new FileOutputStream(file);
		try {
			// The file holds only the 36-character UUID text, which readFile returns as-is.
			output.write(UUID.randomUUID().toString().getBytes());
		} finally {
			output.close();
		}
	}
}
