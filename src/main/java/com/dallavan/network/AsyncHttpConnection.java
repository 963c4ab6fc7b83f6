/*
 * Runs one HTTP GET or POST through Apache HttpClient and reports its progress to an Android
 * Handler as messages. startRequest, get and post store the request in fields and hand the object
 * to ConnectionManager.push. When run executes, it sends DID_START, then either DID_SUCCEED or
 * HTTP_ERROR carrying a String array of status code and body, or DID_ERROR carrying the exception.
 * A fresh client, with its proxy set by ApiClient, is built and shut down for each run. syncPost
 * is a separate blocking POST over HttpURLConnection that reports success through a
 * ResponseCallback.
 */
package com.dallavan.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.net.api.ApiClient;
import com.net.api.ResponseCallback;
import com.dallavan.core.Logger;
import com.dallavan.util.MultipartWriter;
import com.dallavan.codec.RequestEncoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

public class AsyncHttpConnection implements Runnable {
	/**
	 * These are the message what codes: DID_SUCCEED and HTTP_ERROR carry String[]{status, body} as
	 * obj, and DID_ERROR carries the Exception.
	 */
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	public static final int HTTP_ERROR = 3;


	/**
	 * Receives every progress message; when it is null, the outcomes are only logged.
	 */
	private Handler handler;
	private int method;
	private String url;
	private String postData;
	private HashMap<String, File> multipartFiles;
	private HttpClient httpClient;


	public AsyncHttpConnection() {
		// new Handler() binds to the calling thread's Looper, so this constructor must be called
		// on a thread that has one.
		this(new Handler());
	}

	public AsyncHttpConnection(Handler handler) {
		this(handler, true);
	}

	public AsyncHttpConnection(Handler handler, boolean handleRedirects) {
		this.handler = handler;
	}

	/**
	 * Method 0 means GET and 1 means POST; run reads these fields later, so starting another
	 * request on the same object before run has read them replaces the earlier one.
	 */
	public void startRequest(int method, String url, String postData, HashMap<String, File> multipartFiles) {
		this.method = method;
		this.url = url;
		this.postData = postData;
		this.multipartFiles = multipartFiles;

		ConnectionManager.getInstance().push(this);
	}

	public void get(String url) {
		startRequest(0, url, null, null);
	}

	public void post(String url, String postData, HashMap<String, File> multipartFiles) {
		startRequest(1, url, postData, multipartFiles);
	}

	@Override
	public void run() {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, DID_START));
		} else {
			Logger.debug("AsyncHttpConnection_run()", "Could not call handler to post DID_START message because it was null.");
		}

		httpClient = new DefaultHttpClient();
		// Connection attempts time out after 10000 ms; POST also sets a 30000 ms socket timeout
		// below.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);

		// ApiClient configures any proxy on this client before the request is sent.
		ApiClient.getInstance().applyProxy(httpClient);

		try {
			HttpResponse response = null;
			Logger.debug("ScheAsyncHttpConnection", "HttpRequest url: " + url + " ,post data = " + postData);
			switch (method) {
			case 0: // GET
				HttpGet httpRequest = new HttpGet(url);
				response = httpClient.execute(httpRequest);
				break;

			case 1: // POST
				HttpPost httpRequest1 = new HttpPost(url);
				httpRequest1.getParams().setParameter(
						"http.socket.timeout", new Integer(30000));

				// With files, the params parsed from postData and the files are written into one
				// in-memory multipart body whose boundary must match the header; without files,
				// postData is sent as a UTF-8 form body.
				if (multipartFiles != null && multipartFiles.size() > 0) {
					httpRequest1.setHeader("Content-Type", "multipart/form-data; boundary=c9152e99a2d6487fb0bfd02adec3aa16");

					final ByteArrayOutputStream bos = new ByteArrayOutputStream(100 * 1024);
					MultipartWriter.writeParams(bos, RequestEncoder.parseParams(postData));
					MultipartWriter.writeFiles(bos, multipartFiles);

					final byte[] bytes = bos.toByteArray();
					Log.d("post", "post length = " + bytes.length);
					ByteArrayEntity bae = new ByteArrayEntity(bytes);
					httpRequest1.setEntity(bae);

				} else {
					httpRequest1.setHeader("Content-Type", "application/x-www-form-urlencoded");
					httpRequest1.setEntity(new StringEntity(postData, "utf-8"));
				}

				// Turning off Expect: 100-continue sends the headers and body together instead of
				// waiting for an interim reply.
				httpRequest1.getParams().setBooleanParameter(
						CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
				response = httpClient.execute(httpRequest1);
				break;
			}

			// Any method other than 0 or 1 leaves response null, so this line throws and the catch
			// sends DID_ERROR.
			HttpEntity entity = response.getEntity();
			processEntity(entity, response.getStatusLine().getStatusCode());
		} catch (Exception e) {
			if (handler != null) {
				Logger.error("ScheAsyncHttpConnection", "ScheAsyncHttpConnection exception happened, msg:" + e.toString());
				handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
			} else {
				Logger.error("ScheAsyncHttpConnection", "AsyncHttpConnection_run()" + "handler post DID_ERROR because it was null.");
				Logger.error("ScheAsyncHttpConnection", "AsyncHttpConnection_run()" + e.toString());
			}
		} finally {
			// Each run creates its own client, so shutting down its connection manager here
			// releases its connections whether the request succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void processEntity(final HttpEntity entity, final int statusCode) throws IllegalStateException, IOException {
		final BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));

		String result = "";
		// Lines are joined without separators, so a body "a\nb" arrives as "ab".
		for (String line = ""; (line = reader.readLine()) != null;) {
			result += line;
		}

		String[] res = {
			statusCode + "",
			result
		};

		Logger.debug("ScheAsyncHttpConnection", "statusCode = " + res[0]);
		Logger.debug("ScheAsyncHttpConnection", "result = " + res[1]);

		// Only 200 and 201 count as success; a 404, for example, sends HTTP_ERROR with {"404",
		// body}.
		final Message msg = (statusCode == HttpURLConnection.HTTP_OK
				|| statusCode == HttpURLConnection.HTTP_CREATED) //200 | 201
				? Message.obtain(handler, DID_SUCCEED, res)
				: Message.obtain(handler, HTTP_ERROR, res);

		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			Logger.debug("ScheAsyncHttpConnection", "AsyncHttpConnection_processEntity() handler was null.");
		}
	}

	/**同步http请求，此方法执行过程中会堵塞当前线程 */
	public static boolean syncPost(String url, String data, ResponseCallback callback) {
		// Returns true only when the server answers 200 and the callback has run; other status
		// codes return false without calling the callback, and exceptions are logged and return
		// false.
		boolean ret = true;
		try {
			Logger.info("ScheAsyncHttpConnection", "httpSynSendPost 同步拉取服务 并更新");
			URL httpUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// The connection times out after 7000 ms and each read after 10000 ms.
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(10000);

			//发送数据
			byte[] b = data.getBytes("utf-8");
			// The length header counts UTF-8 bytes, not characters, so it matches the bytes
			// written below.
			conn.setRequestProperty("Content-length", "" + b.length);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			OutputStream outStream = conn.getOutputStream();
			outStream.write(b);
			outStream.close();

			int res = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == res) {
				//获取返回数据
				StringBuffer sb = new StringBuffer();
				BufferedReader readd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String stringLine = "";
				// Unlike processEntity, line breaks are kept, so a body "a\nb" becomes "a\nb\n".
				while ((stringLine = readd.readLine()) != null) {
					// 每行后追加换行符
					sb.append(stringLine).append("\n");
				}
				readd.close();
				callback.onSuccess(sb.toString(), res);
			} else {
				ret = false;
			}
		} catch (Exception e) {
			ret = false;
			Logger.error("ScheAsyncHttpConnection", "error = " + e.toString());
		}
		return ret;
	}
}
