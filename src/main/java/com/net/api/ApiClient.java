/*
 * Builds signed requests for an IP-list endpoint and sends them over HTTP, either synchronously or
 * through an Android Handler that turns response messages into ResponseCallback calls. init
 * records the context and debug mode, and then either seeds the IP file from an asset and sends
 * through the sendSync path, or sends without waiting. Both routes reach doRequest, which stores
 * the credentials in static fields, builds the parameter map, appends a signature and picks a send
 * path. The non-blocking path runs sendWithCallback, then sendAsync, then dispatchRequest, which
 * chooses GET or POST and empties the parameter map once it has been handed off.
 */
package com.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dallavan.IpListCallback;
import com.dallavan.codec.RequestEncoder;
import com.dallavan.core.IpFileStore;
import com.dallavan.core.Logger;
import com.dallavan.core.SchedulingConfig;
import com.dallavan.core.SchedulingUrls;
import com.dallavan.network.ApnUtil;
import com.dallavan.network.AsyncHttpConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

/**
 * Every field is static apart from the inner handler's own, so the single instance from
 * getInstance carries no state of its own.
 */
public class ApiClient {
	
	/**
	 * Overwritten by each doRequest call with the caller's credentials.
	 */
	private static String appType;
	private static String appId;
	private static String appKey;

	private static ApiClient instance = null;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ApiClient getInstance(){
		if(instance == null){
			instance = new ApiClient();
		}
		return instance;
	}
	
	public static boolean isNetworkAvailable(Context context){
		return IpFileStore.isAccountFileMissing(context);
	}
	
	
	/**
	 * Must run before any request made with a null callback, because doRequest then builds an
	 * IpListCallback from the static context set here. When the account file is missing, the IP
	 * file is first seeded from the bundled asset and the request goes out with isWait true, which
	 * takes the sendSync path. Otherwise it goes out through requestSigned without waiting.
	 */
	public static void init(Context context,boolean debugMode,String appType,String appId,String appKey ){
		ApiClient.context = context;
		SchedulingConfig.setDebugMode(debugMode);
		SchedulingConfig.setSdkEnabled(debugMode);
		
		if(IpFileStore.isAccountFileMissing(context)){
			Logger.info("", " Scheduling first init ");	
			IpFileStore.initIpFileFromAsset(SchedulingConfig.getIpDataFileName());
			ApiClient.getInstance().doRequest(appType, appId, appKey,
					SchedulingConfig.keySortByApn(),
					new IpListCallback(context,
							SchedulingConfig.keySortByApn(), debugMode), true);

			Logger.info("", "endof  Scheduling first init ");
		} else {
			ApiClient.getInstance().requestSigned(appType, appId, appKey);
		}
	}
	
	/**
	 * Set by init. Read through getContext when doRequest has to build a default callback.
	 */
	public static Context context;
	
	public static Context getContext() {
		return context;
	}

	//api version;
	public static String getVersion(){
		return "andriod1.05";
	}
	
	/**
	 * Passes a null callback, so doRequest supplies an IpListCallback built with the APN sort key,
	 * and the request is always sent without waiting.
	 */
	public int requestSigned(String appType, String appId, String appKey){
		return request(appType, appId, appKey, SchedulingConfig.keySortByApn(), null);
	}
	
	public int request(String appType, String appId, String appKey,String sortType,ResponseCallback callback){
		return doRequest(appType, appId, appKey, sortType, callback,false);
	}
	
	/**
	 * Returns 0 once the request has been handed to a send path, and -1 if building or sending
	 * throws; the exception message is logged. Failures the server reports later arrive through
	 * the callback, not through this return value.
	 */
	private int doRequest(String appType, String appId, String appKey,String sortType,ResponseCallback callback,boolean isWait){
		try {
			if ( callback == null) {
		    callback = new IpListCallback(getContext(),sortType,SchedulingConfig.isDebugMode());
			}
			ApiClient.appType = appType;
			ApiClient.appId = appId;
			ApiClient.appKey = appKey;
			if(sortType == SchedulingConfig.keyDisort()){
				serverUrl = SchedulingConfig.keyDisort();
			}else{
				serverUrl  = SchedulingConfig.keySortByApn();
			}
			int apn = ApnUtil.getNetworkTypeFlag();
			String tsc = RequestEncoder.timestamp();
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("apptype", appType);
			params.put("appid", appId);
			params.put("appkey", appKey);
			params.put("apn", String.valueOf(apn));
			params.put("version", ApiClient.getVersion());
			params.put("tsc", tsc);
			// Names of the parameters passed to sign, in this order. sig is put into the map only
			// after signing, so it is never among its own inputs.
			List<String> accessKeys = new ArrayList();
			accessKeys.add("apptype");
			accessKeys.add("appid");
			accessKeys.add("appkey");
			accessKeys.add("apn");
			accessKeys.add("version");			
			accessKeys.add("tsc");
			String sig = RequestEncoder.sign(params, accessKeys,null,"appkey", true);
			params.put("sig", sig);
			
			// isWait picks the path: sendSync posts an encoded body and gives the callback
			// straight to syncPost, while sendWithCallback posts through a Handler. Both use the
			// IP-list path.
			if(isWait){
				sendSync(SchedulingUrls.getIpListPath(), params, SchedulingConfig.isDebugMode(), callback);
			}else {
				ApiClient.getInstance().sendWithCallback(
						SchedulingUrls.getIpListPath(), "post", params, true, callback,
						SchedulingConfig.isDebugMode());
			}
			return 0;
		} catch (Exception e) {
			Logger.error("", e.getMessage());
			return -1;
		} 
	}

	/**
	 * On a WAP network, routes the HttpClient through the preferred APN proxy host and port by
	 * setting the default-proxy route parameter. On any other network the client is left
	 * untouched.
	 */
	public void applyProxy(HttpClient httpClient) {
		if (ApnUtil.isWapNetwork()) {
			Logger.debug("", "need getApnPortInt = "
					+ ApnUtil.getPreferApnPort());
			HttpHost httpHost = new HttpHost(ApnUtil.getPreferApnProxy(),
					ApnUtil.getPreferApnPort());
			httpClient.getParams().setParameter(
					"http.route.default-proxy", httpHost);
		}
	}
	

	/**
	 * The method name is matched without regard to case. GET adds an encoded query string only
	 * when params is non-empty. POST encodes params as a body when wrapBody is set and as a query
	 * string otherwise, and can attach files. Any other method sends nothing. Whenever the method
	 * returns normally it returns true.
	 */
	protected boolean dispatchRequest( String path,
			String method, Map<String, String> params, boolean wrapBody,
			Handler handler, 
			HashMap<String, File> files,boolean isHttps) {

		if (method.toLowerCase().equals("get")) {
			if (params != null && !params.isEmpty()) {
				String query = RequestEncoder.encodeQuery(params);

				new AsyncHttpConnection(handler).get(SchedulingUrls.getSchedulingBaseUrl(isHttps)
						+ path + "?" + query);
			} else {
				new AsyncHttpConnection(handler).get(SchedulingUrls.getSchedulingBaseUrl(isHttps)
						+ path);
			}
		} else if (method.toLowerCase().equals("post")) {
			String body;
			if (wrapBody) {
				body = RequestEncoder.encodeBody(params);
			} else {
				body = RequestEncoder.encodeQuery(params);
			}
			AsyncHttpConnection connection = new AsyncHttpConnection(handler,wrapBody);
			String serviceUrl = new StringBuilder().append(SchedulingUrls.getSchedulingBaseUrl(isHttps)).append(path).toString();
			connection.post(serviceUrl, body, files);
		}
		// The clear runs after the connection calls, so the map the caller passed in is empty when
		// this returns and must not be reused for another request.
		if (params != null) {
			params.clear();
		}
		return true;
	}
	
	/**
	 * Always POSTs a body built by encodeBody and returns whatever syncPost returns. No Handler is
	 * involved, so the callback goes straight to syncPost.
	 */
	public boolean sendSync(String path,
			HashMap<String, String> parameters,boolean isHttps,ResponseCallback callback) {
	    String encodedBody = RequestEncoder.encodeBody(parameters);
	    String serviceUrl = new StringBuilder().append(SchedulingUrls.getSchedulingBaseUrl(isHttps)).append(path).toString();
	    return AsyncHttpConnection.syncPost(serviceUrl, encodedBody, callback);
    }

	/**
	 * The handler is built through Handler's no-argument constructor, so this must run on a thread
	 * that has a Looper, and the callbacks run on that thread. Message codes map as follows: 2
	 * carries a status and body pair and reports success for 200 or 201, an error otherwise; 3
	 * reports an error built from the pair; 1 reports a fixed -1 error; other codes are ignored.
	 */
	public boolean sendAsync(String path,
			String method, HashMap<String, String> params,
			boolean wrapBody, final ResponseCallback callback,
			HashMap<String, File> files,boolean isHttps) {
		final Handler handler = new CallbackHandler(null){

			@Override
			public void handleMessage(Message msg) {
				Logger.debug("", "message.what:" + msg.what);
				switch (msg.what) {
				case 2: {

					String[] responses = (String[]) msg.obj;
					Integer code = Integer.valueOf(responses[0]);
					// Example: responses {"404", "bad&7"} goes to buildError(404, "bad&7"), giving
					// ApiException(404, 7, "bad").
					if (code != 200 && code != 201) {
						getCallback().onError(buildError(code.intValue(), responses[1]));
					} else {
						getCallback().onSuccess(responses[1], code.intValue());
					}
					break;
				}
				case 3: {
					// Any exception while reading the message, such as a non-numeric status, falls
					// back to the fixed 401 error.
					try{
					String[] responses = (String[]) msg.obj;
					Integer code = Integer.valueOf(responses[0]);	
					if (responses!=null&& responses.length >= 2) {
						getCallback().onError(	buildError(code.intValue(),responses[1]));				
					} else {
						getCallback().onError(new ApiException(401, -1, "请求异常"));
					}
					}catch(Exception ex){
						Logger.error("","on httpAsynSend exception happened, msg:" + ex.getMessage());
						getCallback().onError(new ApiException(401, -1, "请求异常"));
					}
					break;
				}
				case 1: {
					getCallback().onError(new ApiException(-1, -1, "请求异常"));
					break;
				}
				default: {
					break;
				}
				}

			}
			
		};
		((CallbackHandler)handler).setCallback(callback);
		return dispatchRequest(path, method, params, wrapBody,
				handler, files,isHttps);
	}
	/**
	 * Same as sendAsync with no files attached.
	 */
	public boolean sendWithCallback(String path,
			String method, HashMap<String, String> params,
			boolean wrapBody, final ResponseCallback callback,boolean isHttps) {
		return sendAsync(path, method, params, wrapBody, callback, null,isHttps);
	}
	
	
	/**
	 * Splits content on '&'. With two or more parts, the first part is the message and the second
	 * is parsed as the sub-code, so a non-numeric second part throws NumberFormatException. With
	 * one part the sub-code is -1. Example: code 403 with "limit&-10001" gives ApiException(403,
	 * -10001, "limit"). Content of just "&" splits to no parts and takes the final branch, giving
	 * an empty message.
	 */
	protected ApiException buildError(int code, String content){
		if(content == null || content.length() == 0){
			return new ApiException(code, -1, "");
		}
		
		ApiException exception = null;
		String[] responses = content.split("&");
		if(responses.length > 1){
			exception = new ApiException(code, Integer.valueOf(responses[1]), responses[0]);
		}else if(responses.length == 1){
			exception = new ApiException(code, -1, responses[0]);
		}else {
			exception = new ApiException(code, -1, "");
		}
		return exception;
	}

	/**
	 * Set by doRequest according to the sort type and read through getServerUrl.
	 */
	public static String serverUrl = null;
	public String getServerUrl() {
		return serverUrl;
	}
	
	
	/**
	 * Holds the ResponseCallback that the handler in sendAsync reads through getCallback.
	 * getCallback returns null until setCallback is called, so setCallback has to run before any
	 * message is handled.
	 */
	class CallbackHandler extends Handler{
		private Handler handler = null;
		private ResponseCallback callback = null;
		
		public CallbackHandler(Handler handler) {
			this.handler = handler;
		}

		public ResponseCallback getCallback() {
			return callback;
		}

		public void setCallback(ResponseCallback callback) {
			this.callback = callback;
		}

	};
}
