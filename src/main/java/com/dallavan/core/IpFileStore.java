/*
 * Keeps the cached IP list in a single file inside the app's private files directory, and can seed
 * that file from a bundled asset. The file name comes from SchedulingConfig.getIpDataFileName, and
 * every path is built by getFilePath, which creates the directory when it is missing. readIpList
 * decodes the stored lines with IpListCodec, while saveIpList and writeFile replace the whole
 * file. Failures are logged through Logger and turned into null, -1, an empty or partial list, or
 * nothing, so callers never receive an exception.
 */
package com.dallavan.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

import com.net.api.ApiClient;
import com.dallavan.codec.IpListCodec;

public class IpFileStore {
	/** 获取文件路径 */
	public static String getFilePath(Context context, String fileName) {
		// The directory is created first so that callers can open the returned path for writing
		// straight away.
		String cacheDir = context.getFilesDir().getAbsolutePath();
		ensureDirectory(cacheDir);

		String ret = cacheDir + "/" + fileName;
		Logger.debug("FileService", ret);
		return ret;
	}

	/** 读assets资源文件 */
	public static String readAsset(String path) {
		String ret = null;
		try {
			InputStream is = ApiClient.getContext().getResources().getAssets().open(path);
			try {

			// The asset is read in one call into a buffer sized by available() and decoded as
			// UTF-8; any failure, including a missing asset, leaves ret null.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			ret = EncodingUtils.getString(buffer, "utf-8");
			} finally {
				is.close();
			}

		} catch (Exception e) {
			Logger.error("FileService", e.getMessage());
		}
		return ret;
	}

	/** 账户文件是否缺失 */
	public static boolean isAccountFileMissing(Context context) {
		boolean ret = false;

		String path = IpFileStore.getFilePath(context, SchedulingConfig.getIpDataFileName());
		File f = new File(path);
		// Only a regular file counts as present; a directory with the same name still reports the
		// file as missing.
		if (f.isFile()) {
			Logger.debug("", "accountSDK init " + path + " is Exist");
		} else {
			ret = true;
		}
		return ret;
	}

	/** 用ASSETS中的文件初始化账户文件 */
	public static int initIpFileFromAsset(String assetsPath) {
		int ret = -1;

		String filePath = getFilePath(ApiClient.getContext(), SchedulingConfig.getIpDataFileName());
		String content = readAsset(assetsPath);
		// Returns 0 only when the asset was read and its text was fully written; a missing asset
		// or a failed write gives -1.
		if (content == null) {
			Logger.error("FileService", "缺少ASSETS 中 ip.data文件");
		} else if (writeFile(filePath, content) == 0) {
			ret = 0;
		}

		return ret;
	}

	/** 保证目录存在 */
	public static void ensureDirectory(String path) {
		File file = new File(path);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
	}

	/** 获取缓存IP列表 */
	public static List<String> readIpList() {
		List<String> ret = new ArrayList<String>();
		try {
			BufferedReader bufreader = new BufferedReader(
				new FileReader(IpFileStore.getFilePath(ApiClient.getContext(), SchedulingConfig.getIpDataFileName()))
			);
			try {
			while (true) {
				String line = bufreader.readLine();
				if (line == null) {
					break;
				} else {
					// Blank lines and lines holding just "0" are skipped, and every other line is
					// decoded on its own, so the file must hold one encoded IP per line.
					if (!line.equals("0") && !line.equals("")) {
						String decodedIP = IpListCodec.decode(line);
						ret.add(decodedIP);
					}
				}
			}
			} finally {
				bufreader.close();
			}

		} catch (Exception e) {
			// An exception, such as a missing file, stops reading but keeps the IPs decoded so
			// far, so the result may be empty or partial.
			Logger.error("", e.getMessage());
		}
		return ret;
	}

	/** 保存IP列表 */
	public static void saveIpList(String accoutData) {
		try {
			File file = new File(IpFileStore.getFilePath(ApiClient.getContext(), SchedulingConfig.getIpDataFileName()));
			// FileOutputStream without append truncates the file, so the given text replaces the
			// whole list; it is written in the platform default charset and later read back line
			// by line by readIpList.
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				outputStream.write(accoutData.getBytes());
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			Logger.error("FileService", "" + e.getMessage());
		}
	}

	/** 写文件 */
	public static int writeFile(String path, String content) {
		// Returns 0 on success and -1 when opening or writing fails; an existing file at path is
		// overwritten.
		int ret = 0;
		try {
			File file = new File(path);
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				outputStream.write(content.getBytes());
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			Logger.error("FileService", "" + e.toString());
			ret = -1;
		}
		return ret;
	}
}
