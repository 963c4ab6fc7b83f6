/*
 * Handles the scheduling server's IP-list reply. When ret is 0, the returned array is wrapped with
 * the sort type and test flag fixed at construction and passed to IpListUtil.mergeIps, and the
 * merged text is saved through IpFileStore. A nonzero ret, a JSON parse failure or a transport
 * error in onError is only logged, so the stored list stays unchanged.
 */
package com.dallavan;

import android.content.Context;

import com.dallavan.core.IpFileStore;
import com.dallavan.core.Logger;
import com.dallavan.core.SchedulingConfig;
import com.net.api.ApiException;
import com.net.api.IpListUtil;
import com.net.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** 调度服务器返回IP列表后，与已存记录合并并写入 ip.data */
public class IpListCallback implements ResponseCallback {
	private static final String TAG = "IpListCallback";

	private final String sortType;
	private final boolean testStatus;

	/**
	 * Only sortType and testStatus are kept; the context is not stored.
	 */
	public IpListCallback(Context context, String sortType, boolean testStatus) {
		this.sortType = sortType;
		this.testStatus = testStatus;
	}

	/** 返回内容形如 {"ret":0,"iplist":[...]}，ret 非0时记录错误并保留原文件 */
	@Override
	public void onSuccess(String content, int statusCode) {
		try {
			JSONObject response = new JSONObject(content);
			// getInt and getJSONArray throw JSONException when a key is missing, and that
			// exception is logged below.
			int ret = response.getInt(SchedulingConfig.keyRet());
			if (ret != 0) {
				Logger.error(TAG, ApiException.describeCode(ret));
				return;
			}
			JSONObject entry = new JSONObject();
			entry.put(SchedulingConfig.keyType(), sortType);
			entry.put(SchedulingConfig.keyTestStatus(), testStatus);
			entry.put(SchedulingConfig.keyIpList(), response.getJSONArray(SchedulingConfig.keyIpList()));
			String merged = IpListUtil.getInstance().mergeIps(entry);
			// The file is written only when mergeIps returns non-null.
			if (merged != null) {
				IpFileStore.saveIpList(merged);
			}
		} catch (JSONException e) {
			Logger.error(TAG, e.getMessage());
		}
	}

	@Override
	public void onError(ApiException exception) {
		Logger.error(TAG, exception.getCode() + " " + exception.getErrorMessage());
	}
}
