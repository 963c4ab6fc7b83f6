/*
 * Keeps a static list of JSON records read from the IP file and merges a new record into encoded
 * text. getInstance clears and reloads the list from IpFileStore on every call, logging and
 * skipping any line that is not valid JSON, so it must be called before mergeIps. mergeIps encodes
 * the new record first. It then appends, one per line, every stored record of a different type and
 * every record of the same type whose test status differs, so a stored record of the same type and
 * status is dropped.
 */
package com.net.api;

import com.dallavan.codec.IpListCodec;
import com.dallavan.core.IpFileStore;
import com.dallavan.core.Logger;
import com.dallavan.core.SchedulingConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IpListUtil {
	
	private static IpListUtil instance = null;
	
	private static List<JSONObject> ipList = null;
	private static String TAG = "ipListUtil";
	public static IpListUtil getInstance(){
		if(instance == null){
			instance = new IpListUtil();
			ipList = new ArrayList();
		}

		ipList.clear();
		loadIpList();
		if(ipList.size() == 0){
			Logger.error(TAG, "ip配置文件错误");
		}
		return instance;
	}

	private static void loadIpList(){

		for (String item: IpFileStore.readIpList()){
			try {
				JSONObject obj = new JSONObject(item);
				ipList.add(obj);
			} catch (JSONException e) {
				Logger.error(TAG, e.getMessage());
			}

		}	
	}
	
	public String mergeIps(JSONObject ip){
		String ret = IpListCodec.encode(ip.toString()); //encoded merged ip
		for(JSONObject item : ipList){
			try {
				if(item.getString(SchedulingConfig.keyType()).equals(ip.getString(SchedulingConfig.keyType()))){
					if(item.getBoolean(SchedulingConfig.keyTestStatus()) != ip.getBoolean(SchedulingConfig.keyTestStatus())){
						ret += "\n"+IpListCodec.encode(item.toString());
					}
				}else{
					ret += "\n"+IpListCodec.encode(item.toString());
				}
			} catch (JSONException e) {
				Logger.error(TAG, e.toString());
				// A record that lacks the type or test-status key, or holds a value of the wrong
				// kind there, aborts the merge and makes it return null.
				ret = null;
				break;
			}
			
		}
		return ret;
	}
	
	
	
	
	
}
