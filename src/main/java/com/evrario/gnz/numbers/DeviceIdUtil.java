/*
 * Returns an identifier for the device by trying sources in order: the telephony device ID, then
 * the ro.serialno system property, then a generated identity kept by IdentityStore. Each step runs
 * only when StringUtil.isEmpty reports the previous result as empty, and any exception is printed
 * and treated as no result.
 */
package com.evrario.gnz.numbers;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class DeviceIdUtil {
	public final static String getDeviceId2(Context context) {
		String str = null;
		str = readImei(context);
		if (StringUtil.isEmpty(str)) {
			try {
				// android.os.SystemProperties is reached by reflection and its two-argument
				// get(key, default) is called, so "" comes back when the property is absent.
				Class<?> clazz_SystemProperties = Class
						.forName("android.os.SystemProperties");
				Class<?>[] paramTypes = new Class[2];
				paramTypes[0] = String.class;
				paramTypes[1] = String.class;
				Method getMethod = clazz_SystemProperties.getMethod("get",
						paramTypes);
				Object[] args = new Object[2];
				args[0] = "ro.serialno";
				args[1] = "";
				// The method is static, so the receiver passed to invoke is ignored.
				str = (String) getMethod.invoke(clazz_SystemProperties,
						args);
				if (str == null)
					str = "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String backupId = null;
		// Only when both device sources come up empty is the stored identity read, which creates
		// it on first use.
		if (StringUtil.isEmpty(str)){
			//use backup id if the deviceid unavailable
			backupId = IdentityStore.getIdentity(context);
		}
		return(StringUtil.isEmpty(str)) ? backupId: str;
	}

	protected static String readImei(Context context) {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// If the service lookup or getDeviceId throws, for example without phone-state
			// permission, imei keeps its initial "" value.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
		String ida = imei;
		if(ida == null){
			ida = "";
		}
		return ida;
		}catch(Exception ex){
			ex.printStackTrace();
			return imei;
		}
		
	}
}
