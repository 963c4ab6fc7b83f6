/*
 * Copies the body of an HTTP response to a local file, creating missing parent directories first.
 * The existing file is replaced when rewrite is set or its size differs from the reported content
 * length, and kept otherwise. The response stream is opened before the local file is touched, so a
 * failed request leaves any existing file as it was. createParentDirs is also used by
 * IdentityStore.
 */
package com.evrario.gnz.numbers;


import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

	/**
	 * Downloads the given address to a local file. An existing file of the
	 * same length is kept unless rewrite is set.
	 */
	public static void download(String address, String localFileName,
			boolean rewrite) throws IOException {
		com.solbelor.glengine3d.b.a_2.log("download start");
		HttpURLConnection conn = null;
		OutputStream out = null;
		DataInputStream in = null;

		try {
			URL url = new URL(address);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// HttpURLConnection reports a missing resource such as a 404 as FileNotFoundException
			// from getInputStream; it is rethrown as a plain IOException.
			try {
				in = new DataInputStream(new BufferedInputStream(
						conn.getInputStream()));
			} catch (FileNotFoundException fe) {
				throw new IOException();
			}
			// getContentLength is -1 when the server sends no length; a file's length is never
			// negative, so an existing file is then always replaced.
			int length = conn.getContentLength();
			File file = new File(localFileName);
			createParentDirs(file);
			if (file.exists()) {
				// The early return still runs the finally block, so the open stream and connection
				// are closed.
				if (rewrite || (file.length() != length)) {
					file.delete();
				} else {
					return;
				}
			}
			file.createNewFile();

			out = new FileOutputStream(file);

			byte data[] = new byte[5 * 1024];
			int count;
			// read returns -1 at end of stream; a zero-byte read just writes nothing and the loop
			// continues.
			while ((count = in.read(data, 0, data.length)) >= 0) {
				out.write(data, 0, count);
			}
			com.solbelor.glengine3d.b.a_2.log("download finish");
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static void createParentDirs(File file) {
		// getAbsoluteFile makes sure a bare file name still has a parent directory; the result of
		// mkdirs is not checked.
		File parent = file.getAbsoluteFile().getParentFile();
		if(!parent.exists()){
			parent.mkdirs();
		}
	}
}
