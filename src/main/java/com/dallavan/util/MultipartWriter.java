/*
 * Builds a multipart/form-data body in a byte buffer. writeParams adds one text part per entry,
 * then writeFiles adds one part per file with its raw bytes and closes the body. Call them in that
 * order, because anything written after the closing boundary lies outside the body.
 */
package com.dallavan.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/** multipart/form-data 请求体，分隔符与请求头中的 boundary 相同 */
public class MultipartWriter {
	private static final String BOUNDARY = "c9152e99a2d6487fb0bfd02adec3aa16";

	/** 写入文本参数 */
	public static void writeParams(ByteArrayOutputStream out, Map<String, String> params) throws IOException {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Names and values are written as they are, encoded as UTF-8.
			write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n");
		}
	}

	/** 写入文件并结束请求体 */
	public static void writeFiles(ByteArrayOutputStream out, Map<String, File> files) throws IOException {
		for (Map.Entry<String, File> entry : files.entrySet()) {
			File file = entry.getValue();
			write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			// The loop stops when read returns -1 at end of file.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// This CRLF ends the file part before the next boundary line.
			write(out, "\r\n");
		}
		// The trailing "--" marks the closing boundary, so nothing may follow it.
		write(out, "--" + BOUNDARY + "--\r\n");
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		byte[] bytes = text.getBytes("utf-8");
		out.write(bytes, 0, bytes.length);
	}
}
