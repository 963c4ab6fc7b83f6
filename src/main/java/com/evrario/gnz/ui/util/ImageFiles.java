/*
 * Fetches images through a file cache. loadBitmap downloads a url to a local file when that file
 * is missing or more than an hour old, then decodes the file into a Bitmap. The cache directory is
 * chosen on first use, on external app storage when it is mounted and on internal app storage
 * otherwise, and is kept in cacheDir for later calls.
 */
package com.evrario.gnz.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.evrario.gnz.numbers.FileDownloader;
import com.tencent.tmgp.qmfx2.GameActivity;

import java.io.File;

public class ImageFiles {

	public static String cacheDir = "";

	public static Bitmap loadBitmap(String url) {
		Bitmap b = null;

		// Any exception from the download or the decode is printed, and the method then returns
		// null.
		try {
			if (needsDownload(cachePath(url))) {
				FileDownloader.download(url, cachePath(url), true);
			}
			b = decodeBitmap(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return b;
	}

	private static Bitmap decodeBitmap(String url) {
		return BitmapFactory.decodeFile(cachePath(url));
	}

	// the cached file is named after the last two segments of the url
	public static String cachePath(String url) {
		String[] parts = url.split("/");

		// For example, ".../icons/7/a.png" gives the name "7a.png" inside the cache directory.
		String name = parts[parts.length - 2] + parts[parts.length - 1];

		if (name == null || name.equals("")) {
			return "";
		}
		return ensureCacheDir() + name;
	}

	private static String ensureCacheDir() {
		if (cacheDir != null && !cacheDir.equals("")) {
			return cacheDir;
		}

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = GameActivity.instance.getApplication()
					.getExternalFilesDir(null).getAbsolutePath()
					+ "/quanmingfangxian/";
		} else {
			cacheDir = GameActivity.instance.getFilesDir().getAbsolutePath() + "/quanmingfangxian/";
		}

		File f = new File(cacheDir);
		// Created on first use so that downloads can write into it.
		if (!f.exists()) {
			f.mkdirs();
		}

		return cacheDir;
	}

	public static boolean needsDownload(String path) {
		// An empty path from cachePath means there is nothing to fetch.
		if (path == null || path.equals(""))
			return false;
		return !isFresh(path);
	}

	// a cached file counts as fresh for one hour
	public static  boolean isFresh(String path) {
        File file = new File(path);

        return file.exists()
                && (file.lastModified() + 3600 * 1000) > System
                        .currentTimeMillis();
    }
}
