/*
 * Sends game requests to a server as HTTP GETs on a shared thread pool and reports each outcome to
 * a ResultListener. Each public method builds a typed Request, fills in its params and hands it to
 * one of two Runnable task types. It returns the request at once, before it has run.
 * SimpleRequestTask runs quietly on backgroundHttpClient and only calls the listener.
 * RetryRequestTask uses httpClient, shows a network mask, offers a retry dialog on I/O failure
 * while the request has retries, and otherwise shows an error dialog that may send the player back
 * to the logon scene. Both tasks read the static baseUrl when they run, and resolveServerUrl can
 * switch it to a web or dev server when marker files exist on external storage.
 */
package com.evrario.gnz.net;

import android.os.Environment;

import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.flow.ShareInfo;
import com.evrario.gnz.resource.loading.SceneManager;
import com.evrario.gnz.r.ui.TipText;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.loading.NetworkMask;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.config2.ActiveGetAwardRequest;
import com.evrario.gnz.config2.ActiveLevelAwardRequest;
import com.evrario.gnz.config2.ActiveLoginAwardRequest;
import com.evrario.gnz.config2.BalanceRequest;
import com.evrario.gnz.config2.BuyItemRequest;
import com.evrario.gnz.config2.ChangeHeroRequest;
import com.evrario.gnz.config2.CopyFinishRequest;
import com.evrario.gnz.config2.CopyStartRequest;
import com.evrario.gnz.config2.EventRequest;
import com.evrario.gnz.config2.FightCleanStartRequest;
import com.evrario.gnz.config2.FinishEndlessFightRequest;
import com.evrario.gnz.config2.FinishFightRequest;
import com.evrario.gnz.config2.GetConfigRequest;
import com.evrario.gnz.config2.GetFriendsRequest;
import com.evrario.gnz.config2.GetMailRequest;
import com.evrario.gnz.config2.GetSystemMsgRequest;
import com.evrario.gnz.config2.GetUserInfoRequest;
import com.evrario.gnz.config2.HeartBeatRequest;
import com.evrario.gnz.config2.InviteFriendFightRequest;
import com.evrario.gnz.config2.NewChangeWeaponRequest;
import com.evrario.gnz.config2.NewCourseInfoRequest;
import com.evrario.gnz.config2.OpenBabyAwardRequest;
import com.evrario.gnz.config2.OpenMailRequest;
import com.evrario.gnz.config2.RandBabyRequest;
import com.evrario.gnz.config2.RecvFriendAwardRequest;
import com.evrario.gnz.config2.ReliveFightRequest;
import com.evrario.gnz.config2.ResetLadderRequest;
import com.evrario.gnz.config2.SellBagItemRequest;
import com.evrario.gnz.config2.SendFriendHpRequest;
import com.evrario.gnz.config2.SettingRequest;
import com.evrario.gnz.config2.ShareQqRequest;
import com.evrario.gnz.config2.SkillUpgradeRequest;
import com.evrario.gnz.config2.StartFightRequest;
import com.evrario.gnz.config2.TaskAwardRequest;
import com.evrario.gnz.config2.VisitGoldRequest;
import com.evrario.gnz.config2.WeaponAdvanceRequest;
import com.evrario.gnz.config2.WeaponUpgradeRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RpcClient {
	/**
	 * Each task reads this when it runs, not when it is queued, so a change applies to every
	 * request executed afterwards. isWebEnvironment and isDevEnvironment compare against exact
	 * strings of this value.
	 */
	public static String baseUrl = "https://app.server.example";

	/**
	 * Created eagerly when the class loads, so the constructor, including its external storage
	 * check, runs the first time RpcClient is touched.
	 */
	private static final RpcClient instance = new RpcClient();
	/**
	 * Used only by RetryRequestTask, which sets its timeouts before each call.
	 */
	private HttpClient httpClient;
	/**
	 * Used only by SimpleRequestTask, so quiet requests do not take connections from the pool that
	 * visible requests use. Both clients use ThreadSafeClientConnManager because several pool
	 * threads call them at once.
	 */
	private HttpClient backgroundHttpClient;
	private Executor executor;
	private ThreadFactory threadFactory;
	private BlockingQueue<Runnable> taskQueue;

	/**
	 * Builds both HTTP clients and the pool, then picks the server, so everything is ready before
	 * the first public request method can be called.
	 */
	private RpcClient() {
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager());
		backgroundHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager());

		threadFactory = new ThreadFactory() {
			private final AtomicInteger threadNumber = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				// Names threads "RPCTask #1", "RPCTask #2" and so on in creation order. The
				// counter is atomic because the pool may create threads from several submitting
				// threads.
				return new Thread(r, "RPCTask #" + threadNumber.getAndIncrement());
			}
		};

		taskQueue = new LinkedBlockingQueue<Runnable>(10);
		// With ThreadPoolExecutor's standard rules, up to 5 threads run tasks, up to 10 more tasks
		// wait in taskQueue, and only then does the pool grow toward 128 threads. Threads above
		// the core five end after one idle second. For example, with 5 busy threads and 10 queued
		// tasks, the 16th submission starts a sixth thread.
		executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, taskQueue, threadFactory);

		// Runs before any request can be queued, so the first request already goes to the chosen
		// server.
		resolveServerUrl();
	}

	public final static RpcClient getInstance() {
		return instance;
	}

	/**
	 * Exact, case-sensitive match on baseUrl; any other value, including the dev address, gives
	 * false.
	 */
	public static boolean isWebEnvironment() {
		if (baseUrl.equals("https://web.server.example")) {
			return true;
		}

		return false;
	}

	/**
	 * Exact match as well; the web and dev checks can never both be true.
	 */
	public static boolean isDevEnvironment() {
		if (baseUrl.equals("https://dev.server.example")) {
			return true;
		}

		return false;
	}

	/**
	 * Does nothing unless external storage is mounted. It only ever sets baseUrl and never
	 * restores the default, so deleting the marker files has no effect until the class is loaded
	 * again.
	 */
	public void resolveServerUrl() { // 切换测试服与线上服接口
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			File file = new File(sdDir.getAbsolutePath() + "/__qmfx_1.txt");
			File file1 = new File(sdDir.getAbsolutePath() + "/__qmfx_test.txt");
			File file2 = new File(sdDir.getAbsolutePath() + "/__qmfx_web.txt");
			File file3 = new File(sdDir.getAbsolutePath() + "/__qmfx_dev.txt");
			// Any one of these three markers is enough to select the web server.
			if (file.exists() || file1.exists() || file2.exists()) {
				// 设置成为Web服的地址
				baseUrl = "https://web.server.example";
			}
			// Checked after the web markers, so the dev server wins when both kinds of file exist.
			if (file3.exists()) {
				// 设置成为Dev服的地址
				baseUrl = "https://dev.server.example";
			}
		}
	}

	/**
	 * Quiet path: no mask, no dialogs and no retries. Only the listener hears of the result, and
	 * it is called on the pool thread.
	 */
	private class SimpleRequestTask implements Runnable {
		private Request request;
		private ResultListener listener;

		public SimpleRequestTask(Request request, ResultListener listener) {
			this.request = request;
			this.listener = listener;
		}

		@Override
		public void run() {
			boolean success = false;
			try {
				// buildUrl turns the request and its params into an HttpGet against the baseUrl
				// current at this moment.
				HttpGet get = request.buildUrl(baseUrl);
				com.solbelor.glengine3d.b.a_2.debug("RPCClient.Request:" + get.getURI().toString());
				HttpResponse response = backgroundHttpClient.execute(get);
				// Only a 200 reply is read. Any other status leaves success false.
				if (response != null && response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						String responseString = EntityUtils.toString(entity);
						com.solbelor.glengine3d.b.a_2.debug("RPCClient.Response:" + responseString);
						JSONObject json = new JSONObject(responseString);
						// getInt throws JSONException if "ret" is missing or not numeric; the
						// catch absorbs it, so a malformed body counts as a failure.
						int ret = json.getInt("ret");
						// ret 0 means success, and parse fills the request from the JSON. Any
						// other ret goes to parseResponse and still counts as a failure.
						if (ret == 0) {
							request.parse(json);
							success = true;
						}
						else {
							request.parseResponse(json);
						}
					}
				}
				else if (response != null && response.getEntity() != null) {
					// Drains the body of a non-200 reply so the connection manager can reuse the
					// connection.
					response.getEntity().consumeContent();
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.solbelor.glengine3d.b.a_2.debug("" + e);
				e.printStackTrace();
			}
			finally {
				// The finally block makes each run call the listener exactly once. Every failure,
				// whether bad status, nonzero ret or an exception, is reported with the one code
				// 36868.
				if (listener != null) {
					if (success) {
						listener.onComplete(request);
					}
					else {
						listener.onResult(36868, request);
					}
				}
			}

		}
	}

	/**
	 * Visible path for requests whose failure the player must see. A run ends in one of three
	 * ways: onComplete on success, a retry dialog that queues a fresh task with the same request
	 * and listener, or onResult followed by an error dialog.
	 */
	private class RetryRequestTask implements Runnable {
		private Request request;
		private ResultListener listener;

		/**
		 * The constructor shows the mask on the thread that builds the task, at submit time. run
		 * hides it in both branches of its finally, so each show is paired with one hide.
		 */
		public RetryRequestTask(Request request, ResultListener listener) {
			this.request = request;
			this.listener = listener;

			// 显示饿死循环转圈
			NetworkMask.getInstance().showMask();
		}

		/**
		 * True if any Content-Encoding header value is exactly "gzip", compared case-sensitively.
		 * Otherwise run reads the body as plain text with EntityUtils.
		 */
		private boolean isGzipResponse(HttpResponse response) {
			Header[] headers = response.getHeaders("Content-Encoding");
			if (headers != null && headers.length > 0) {
				for (int i = 0; i < headers.length; i++) {
					if (headers[i].getValue().equals("gzip")) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Decompresses the body as UTF-8 and rejoins its lines with "\r\n", so any non-empty
		 * result ends in "\r\n", which JSONObject skips as whitespace. Any exception returns null
		 * instead of propagating, and run turns that null into an IOException so it can be
		 * retried.
		 */
		private String readGzipContent(HttpEntity entity) {
			StringBuffer sb = new StringBuffer();
			InputStream is = null;
			try {
				is = entity.getContent();
				GZIPInputStream gzipStream = new GZIPInputStream(is);
				InputStreamReader streamReader = new InputStreamReader(gzipStream, "UTF-8");
				BufferedReader br = new BufferedReader(streamReader);
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append("\r\n");
				}

				streamReader.close();
				gzipStream.close();
			} catch (Exception e) {
				return null;
			} finally {
				// The raw entity stream is closed even when decoding fails, and close errors are
				// ignored.
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
					}
				}
			}
			return sb.toString();
		}

		@Override
		public void run() {
			// Stays in place when nothing below replaces it, for example on a non-200 status.
			String errorMessage = "对不起，连接中断，请重新登录进行尝试";
			// 36866: 数据解析出错, 36867: 网络出错（可重试）, 36868: 其他错误
			int errorCode = 36868;
			boolean success = false;
			// When true, the final error dialog sends the player to the logon scene and clears the
			// stored tokens.
			boolean needRelogin = false;
			try {
				HttpGet get = request.buildUrl(baseUrl);

				com.solbelor.glengine3d.b.a_2.debug("RPCClient.Request:" + get.getURI().toString());
				// Asks for a gzip body; isGzipResponse later checks whether the server actually
				// used it.
				get.setHeader("Accept-Encoding", "gzip");
				// Sets 60000 ms connect and socket timeouts on the shared httpClient before every
				// call. A timeout surfaces as an IOException and so gets the retryable code.
				httpClient.getParams().setParameter("http.connection.timeout", 60000);
				httpClient.getParams().setParameter("http.socket.timeout", 60000);
				HttpResponse response = httpClient.execute(get);
				if (response != null && response.getStatusLine().getStatusCode() == 200) {
					HttpEntity e = response.getEntity();

					// A 200 reply without a body is reported with errorMessages[0] and the default
					// code, and does not force a relogin.
					if (e == null) {
						errorMessage = TipText.errorMessages[0];
					}
					else {
						String responseString = "";
						if (isGzipResponse(response)) {
							responseString = readGzipContent(e);
							if (responseString == null) {
								// Thrown so that the catch below classifies a failed gzip read as
								// an I/O error, which makes the request eligible for retry.
								throw new IOException("gzip read failed");
							}
						}
						else {
							responseString = EntityUtils.toString(e);
						}
						com.solbelor.glengine3d.b.a_2.debug("RPCClient.Response:" + responseString);
						JSONObject json = new JSONObject(responseString);
						// A missing "ret" throws JSONException here, which the catch maps to
						// 36866.
						int ret = json.getInt("ret");
						if (ret == 0) {
							request.parse(json);
							success = true;
						}
						else {
							// The request reads the failure body before a message is chosen.
							request.parseResponse(json);
							// The server's "msg" is shown when the key exists; the null fallback
							// only applies when the key is absent.
							errorMessage = json.optString("msg", null);
							if (errorMessage == null) {
								errorMessage = TipText.errorMessages[2];
							}
							// 9001到9999的错误码需要重新登录
							if (ret > 9000 && ret <= 9999) {
								// Only in this range does an empty "msg" fall back to
								// errorMessages[2]. Example: ret 9005 with no "msg" gives
								// errorMessages[2], needRelogin true and code 36868.
								if (errorMessage == null || errorMessage.equals("")) {
									errorMessage = TipText.errorMessages[2];
								}
								needRelogin = true;
							}
						}
					}
				}
				else if (response != null && response.getEntity() != null) {
					// A non-200 status keeps the default message and code and does not force a
					// relogin.
					response.getEntity().consumeContent();
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.solbelor.glengine3d.b.a_2.debug("" + e);
				// Whatever the exception type, the block ends by setting needRelogin. Once no
				// retry is offered, any caught failure therefore ends at the logon dialog.
				if (e instanceof JSONException) { // http返回200都的都是JSON数据解析出错
					errorMessage = TipText.errorMessages[1];
					errorCode = 36866;
				}
				else if (e instanceof IOException) { // http报错都归为此处
					errorMessage = TipText.errorMessages[1];
					errorCode = 36867;
				}
				else {
					errorMessage = TipText.errorMessages[2];
					errorCode = 36868;
				}
				needRelogin = true;

				com.solbelor.glengine3d.b.a_2.debug(errorMessage + " errorCode:" + errorCode + " retryCount:" + request.hasRetries());

				e.printStackTrace();
			}
			finally {
				// A retry is offered only for code 36867, meaning an IOException, and only while
				// request.hasRetries() is true; decrementRetries then uses one up. The listener is
				// not called on this branch, so the caller hears nothing until a later run
				// finishes. For example, if hasRetries is true for two failed runs, the player
				// sees two retry dialogs, and a third I/O failure goes to the listener as 36867
				// and then to the logon dialog.
				if (!success && (errorCode == 36867) && request.hasRetries()) {
					// 失败提醒
					request.decrementRetries();
					// The mask is hidden before the dialog appears. The new task's constructor
					// shows it again once the dialog is dismissed.
					NetworkMask.getInstance().hideMask();
					DialogManager.getInstance().showMessageDialog("网络故障，点击确定重新连接", new BaseDialog.Listener() {

						@Override
						public void onClose() {
							DialogManager.getInstance().hideMessageDialog();
							// Both buttons queue a new task. It reuses the same Request object, so
							// the retry state kept by the request carries over.
							executor.execute(new RetryRequestTask(request, listener));
						}

						@Override
						public void onConfirm() {
							DialogManager.getInstance().hideMessageDialog();
							executor.execute(new RetryRequestTask(request, listener));
						}
					});

					com.solbelor.glengine3d.b.a_2.debug("show retry dlalog. errorcode:" + errorCode);
				}
				else {
					// Every outcome that is not a retry hides the mask, even when listener is
					// null. With a null listener no dialog is shown either.
					NetworkMask.getInstance().hideMask();
					if (listener != null) {
						if (success) {
							listener.onComplete(request);
						}
						else {
							// The listener is told of the failure before any dialog appears, so
							// its code runs without waiting for the player.
							listener.onResult(errorCode, request);
							if (needRelogin) {
								// The static flag is set as soon as the relogin dialog is
								// prepared, whichever way the dialog is later dismissed.
								QqLoginManager.accountChanged = true;
								BaseDialog.Listener listener = new BaseDialog.Listener() {
									public void onClose() {
										DialogManager.getInstance().hideMessageDialog();
										// Either button starts the Loading scene with "scene" set
										// to Logon, without blocking, and only then clears the
										// tokens.
										SceneManager.SceneTransition transition = new SceneManager.SceneTransition();
										transition.putParam("scene", SceneManager.SceneType.Logon);
										transition.setBlocking(false);
										SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, transition);

										QqLoginManager.clearTokens();
									}

									public void onConfirm() {
										DialogManager.getInstance().hideMessageDialog();
										SceneManager.SceneTransition transition = new SceneManager.SceneTransition();
										transition.putParam("scene", SceneManager.SceneType.Logon);
										transition.setBlocking(false);
										SceneManager.getInstance().startScene(SceneManager.SceneType.Loading, transition);

										QqLoginManager.clearTokens();
									}
								};

								DialogManager.getInstance().showMessageDialog(errorMessage, listener);
							}
							else {
								// Plain error dialog; dismissing it only hides it, because the
								// listener has already been notified.
								final BaseDialog.Listener listener = new BaseDialog.Listener() {
									public void onClose() {
										DialogManager.getInstance().hideMessageDialog();
									}

									public void onConfirm() {
										DialogManager.getInstance().hideMessageDialog();
									}
								};

								DialogManager.getInstance().showMessageDialog(errorMessage, listener);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The public methods below share one pattern: build a request, set its params, submit a task,
	 * and return without waiting. Results arrive only through the listener, on a pool thread.
	 * Unless noted otherwise, they use RetryRequestTask, so failures show dialogs.
	 */
	public GetUserInfoRequest getUserInfo(String open_id, String open_key, String form_id, String sig,
			String pf_key, String env, ResultListener listener) {
		GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
		getUserInfoRequest.setParams(new GetUserInfoRequest.UserInfoParams(open_id, open_key, form_id, sig, pf_key, env));
		executor.execute(new RetryRequestTask(getUserInfoRequest, listener));

		return getUserInfoRequest;
	}

	public ChangeHeroRequest changeHero(ChangeHeroRequest.ChangeHeroParams param, ResultListener listener) {
		ChangeHeroRequest changeHeroRequest = new ChangeHeroRequest();
		changeHeroRequest.setParams(param);
		executor.execute(new RetryRequestTask(changeHeroRequest, listener));

		return changeHeroRequest;
	}

	public NewChangeWeaponRequest changeWeapon(NewChangeWeaponRequest.NewChangeWeaponParams param,
			ResultListener listener) {
		NewChangeWeaponRequest changeWeaponRequest = new NewChangeWeaponRequest();
		changeWeaponRequest.setParams(param);
		executor.execute(new RetryRequestTask(changeWeaponRequest, listener));

		return changeWeaponRequest;
	}

	public WeaponUpgradeRequest upgradeWeapon(WeaponUpgradeRequest.WeaponUpgradeParams param,
			ResultListener listener) {
		WeaponUpgradeRequest weaponUpgradeRequest = new WeaponUpgradeRequest();
		weaponUpgradeRequest.setParams(param);
		executor.execute(new RetryRequestTask(weaponUpgradeRequest, listener));

		return weaponUpgradeRequest;
	}

	public StartFightRequest startFight(String openid, String openkey, String pf, String pfkey, String sig,
			int levelid, int herotype, int weapontype, boolean quickMode, ResultListener listener) {
		StartFightRequest request = new StartFightRequest();
		request.setParams(new StartFightRequest.StartFightParams(openid, openkey, pf, pfkey, sig, levelid, herotype,
				weapontype));
		// quickMode sends the fight start through the quiet SimpleRequestTask, with no mask or
		// dialogs; otherwise it takes the retry path.
		if (quickMode) {
			executor.execute(new SimpleRequestTask(request, listener));
		}
		else {
			executor.execute(new RetryRequestTask(request, listener));
		}

		// Always returns null, so callers reach the StartFightRequest only through the listener
		// callbacks.
		return null;

	}

	public ReliveFightRequest reliveFight(String openid, String openkey, String pf, String pfkey, String sig,
			int level, ResultListener listener) {
		ReliveFightRequest request = new ReliveFightRequest();
		request.setParams(new ReliveFightRequest.ReliveFightParams(openid, openkey, pf, pfkey, sig, level));
		executor.execute(new RetryRequestTask(request, listener));

		// Always returns null; the request reaches callers only through the listener.
		return null;
	}

	public BuyItemRequest buyItem(String openid, String openkey, String pf, String pfkey, String sig, int bagType,
			int bagId, int count, ResultListener listener) {
		BuyItemRequest buyItemRequest = new BuyItemRequest();
		buyItemRequest.setParams(new BuyItemRequest.BuyItemParams(openid, openkey, pf, pfkey, sig, bagType, bagId,
				count));
		executor.execute(new RetryRequestTask(buyItemRequest, listener));

		return buyItemRequest;
	}

	public FinishFightRequest finishFight(String openid, String openkey, String pf, String sig, String pf_key,
			int level, int add_gold, int hardmode, int result, int stars, int total_score, int max_serial,
			int damage, int dead_count, int baodian_count, int jian_count, int zhan_count, int getstar, int extra,
			ResultListener listener) {
		FinishFightRequest request = new FinishFightRequest();
		request
				.setParams(new FinishFightRequest.FinishFightQuery(openid, openkey, pf, sig, pf_key, level, add_gold,
						hardmode, result, stars, total_score, max_serial, damage, dead_count, baodian_count,
						jian_count, zhan_count, getstar, extra));

		executor.execute(new RetryRequestTask(request, listener));

		// Always returns null; the request reaches callers only through the listener.
		return null;
	}

	public FinishEndlessFightRequest finishEndlessFight(String openid, String openkey, String pf, String sig,
			String pf_key, int endless_level, int add_gold, int result, int live_time, int total_score,
			int max_combo, ResultListener listener) {
		FinishEndlessFightRequest request = new FinishEndlessFightRequest();
		request.setParams(new FinishEndlessFightRequest.FinishEndlessFightParams(openid, openkey, pf, sig, pf_key,
				endless_level, add_gold, result, live_time, total_score, max_combo));

		executor.execute(new RetryRequestTask(request, listener));

		// Always returns null; the request reaches callers only through the listener.
		return null;
	}

	public GetFriendsRequest getFriends(String openId, String openKey, String pf, String set, String pf_key,
			ResultListener listener) {
		GetFriendsRequest getFriendsRequest = new GetFriendsRequest();
		getFriendsRequest.setParams(new GetFriendsRequest.GetFriendsQuery(openId, openKey, pf, set, pf_key));
		executor.execute(new RetryRequestTask(getFriendsRequest, listener));

		return getFriendsRequest;
	}

	public GetMailRequest getMail(String openId, String openKey, String pf, String sig, String pf_key,
			ResultListener listener) {
		GetMailRequest r = new GetMailRequest();
		r.setParams(new GetMailRequest.GetMailQuery(openId, openKey, pf, sig, pf_key));
		executor.execute(new RetryRequestTask(r, listener));

		return r;
	}

	public GetConfigRequest getConfig(String openId, String openKey, String pf, String sig, String env,
			ResultListener listener) {
		GetConfigRequest request = new GetConfigRequest();
		request.setParams(new GetConfigRequest.SessionParams(openId, openKey, pf, sig, env));
		executor.execute(new RetryRequestTask(request, listener));

		return request;
	}

	/**
	 * Takes no session strings, unlike the login-style methods above; the params hold only the
	 * amount.
	 */
	public BalanceRequest getBalance(int amount, ResultListener listener) {
		BalanceRequest request = new BalanceRequest();
		request.setParams(new BalanceRequest.BalanceParams(amount));
		executor.execute(new RetryRequestTask(request, listener));

		return request;
	}

	public ShareQqRequest shareQq(String openid, String openkey, String pf, String sig, String pfkey,
			ShareInfo shareInfo, ResultListener listener) {
		ShareQqRequest request = new ShareQqRequest();
		// The ShareInfo is passed into the params as given; what is sent from it is decided by
		// ShareQqParams.
		request.setParams(new ShareQqRequest.ShareQqParams(openid, openkey, pf, sig, pfkey, shareInfo));
		executor.execute(new RetryRequestTask(request, listener));

		return request;
	}

	public GetSystemMsgRequest getSystemMsg(String openId, String openKey, String pf, String sig, String pf_key,
			ResultListener listener) {
		GetSystemMsgRequest r = new GetSystemMsgRequest();
		r.setParams(new GetSystemMsgRequest.GetSystemMsgQuery(openId, openKey, pf, sig, pf_key));
		executor.execute(new RetryRequestTask(r, listener));

		return r;
	}

	public OpenMailRequest openMail(String openId, String openKey, String pf, String sig, String pf_key,
			int op_type, int mail_id, ResultListener listener) {
		OpenMailRequest r = new OpenMailRequest();
		r.setParams(new OpenMailRequest.OpenMailParams(openId, openKey, pf, sig, pf_key, op_type, mail_id));
		executor.execute(new RetryRequestTask(r, listener));

		return r;
	}

	public RecvFriendAwardRequest receiveFriendAward(String openId, String openKey, String pf, String sig,
			String pf_key, int fid, ResultListener listener) {
		RecvFriendAwardRequest r = new RecvFriendAwardRequest();
		r.setParams(new RecvFriendAwardRequest.RecvFriendAwardQuery(openId, openKey, pf, sig, pf_key, fid));
		executor.execute(new RetryRequestTask(r, listener));

		return r;
	}

	public SettingRequest updateSetting(String open_id, String open_key, String form_id, String sig, String pf_key,
			int setting_id, int value, int auto_fight, ResultListener listener) {
		SettingRequest r = new SettingRequest();
		r.setParams(new SettingRequest.SettingParams(open_id, open_key, form_id, sig, pf_key, setting_id, value,
				auto_fight));
		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	public SendFriendHpRequest sendFriendHp(String open_id, String open_key, String form_id, String sig,
			String pf_key, String dst_user_id, ResultListener listener) {
		SendFriendHpRequest sendHpRequest = new SendFriendHpRequest();
		sendHpRequest.setParams(new SendFriendHpRequest.SendFriendHpParams(open_id, open_key, form_id, sig, pf_key,
				dst_user_id));
		executor.execute(new RetryRequestTask(sendHpRequest, listener));
		return sendHpRequest;
	}

	public VisitGoldRequest visitGold(String open_id, String open_key, String form_id, String sig, String pf_key,
			ResultListener listener) {
		VisitGoldRequest vgRequest = new VisitGoldRequest();
		vgRequest.setParams(new VisitGoldRequest.VisitGoldParams(open_id, open_key, form_id, sig, pf_key));
		executor.execute(new RetryRequestTask(vgRequest, listener));
		return vgRequest;
	}

	public EventRequest reportEvent(int event, int level, int boss_hard_mode, int wave, int boss_level,
			int normal_level, ResultListener listener) {
		EventRequest eRequest = new EventRequest();
		eRequest.setParams(new EventRequest.EventParams(event, level, boss_hard_mode, wave, boss_level,
				normal_level));
		// Events use the quiet path, so a failure reaches the listener as 36868 and the player
		// sees nothing.
		executor.execute(new SimpleRequestTask(eRequest, listener));
		return eRequest;
	}

	public TaskAwardRequest getTaskAward(int taskType, int taskId, ResultListener listener) {
		TaskAwardRequest taRequest = new TaskAwardRequest();
		taRequest.setParams(new TaskAwardRequest.TaskAwardParams(taskType, taskId));
		executor.execute(new RetryRequestTask(taRequest, listener));
		return taRequest;
	}

	public HeartBeatRequest heartBeat(int tick_no, ResultListener listener) {
		HeartBeatRequest request = new HeartBeatRequest();
		request.setParams(new HeartBeatRequest.HeartBeatParams(tick_no));
		// Heartbeats also go through SimpleRequestTask on backgroundHttpClient, so a missed beat
		// shows no dialog and never forces a relogin.
		executor.execute(new SimpleRequestTask(request, listener));
		return request;
	}

	// 开宝箱
	public OpenBabyAwardRequest openBabyAward(int type, ResultListener listener) {
		OpenBabyAwardRequest request = new OpenBabyAwardRequest();
		request.setParams(new OpenBabyAwardRequest.OpenBabyAwardParams(type));

		executor.execute(new RetryRequestTask(request, listener));
		return request;
	}

	// 扫荡关卡
	public FightCleanStartRequest startFightClean(int levelid, int hardmode, int num, ResultListener listener) {
		FightCleanStartRequest request = new FightCleanStartRequest();
		request.setParams(new FightCleanStartRequest.FightCleanStartParams(levelid, hardmode, num));

		executor.execute(new RetryRequestTask(request, listener));
		return request;
	}

	public WeaponAdvanceRequest advanceWeapon(int type, ResultListener listener) {
		WeaponAdvanceRequest request = new WeaponAdvanceRequest();
		request.setParams(new WeaponAdvanceRequest.WeaponAdvanceParams(type));
		executor.execute(new RetryRequestTask(request, listener));
		return request;
	}

	public SkillUpgradeRequest upgradeSkill(int type, ResultListener listener) {
		SkillUpgradeRequest request = new SkillUpgradeRequest();
		request.setParams(new SkillUpgradeRequest.SkillUpgradeParams(type));
		executor.execute(new RetryRequestTask(request, listener));
		return request;
	}

	public SellBagItemRequest sellBagItem(int bagType, int bagId, ResultListener listener) {
		SellBagItemRequest r = new SellBagItemRequest();
		r.setParams(new SellBagItemRequest.SellBagItemParams(bagType, bagId));

		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	public RandBabyRequest randBaby(int type, int count, ResultListener listener) {
		RandBabyRequest r = new RandBabyRequest();
		r.setParams(new RandBabyRequest.RandBabyParams(type, count));

		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	public InviteFriendFightRequest inviteFriendFight(String opponent_uid, ResultListener listener) {
		InviteFriendFightRequest r = new InviteFriendFightRequest();
		r.setParams(new InviteFriendFightRequest.InviteFriendFightParams(opponent_uid));

		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	public ActiveLoginAwardRequest getActiveLoginAward(String openid, String openkey, String pf, String sig,
			String pf_key, String env, String cur_verion, int activeid, ResultListener listener) {
		ActiveLoginAwardRequest r = new ActiveLoginAwardRequest();
		r.setParams(new ActiveLoginAwardRequest.ActiveLoginAwardParams(openid, openkey, pf, sig, pf_key, env,
				cur_verion, activeid));

		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	public ActiveGetAwardRequest getActiveAward(String openid, String openkey, String pf, String sig, String pf_key,
			String env, String cur_verion, int activeid, ResultListener  listener) {
		ActiveGetAwardRequest request = new ActiveGetAwardRequest();
		request.setParams(new ActiveGetAwardRequest.ActiveGetAwardParams(openid, openkey, pf, sig, pf_key, env,
				cur_verion, activeid));
		executor.execute(new RetryRequestTask(request, listener));
		return request;
	}

	public ActiveLevelAwardRequest getActiveLevelAward(String openid, String openkey, String pf, String sig,
			String pf_key, String env, String cur_verion, int activeid, ResultListener listener) {
		ActiveLevelAwardRequest r = new ActiveLevelAwardRequest();
		r.setParams(new ActiveLevelAwardRequest.ActiveLevelAwardParams(openid, openkey, pf, sig, pf_key, env,
				cur_verion, activeid));

		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	public NewCourseInfoRequest getNewCourseInfo(int[] courseids, ResultListener listener) {
		NewCourseInfoRequest request = new NewCourseInfoRequest();
		request.setParams(new NewCourseInfoRequest.NewCourseInfoParams(courseids));
		// Also on the quiet path; a failure only reaches the listener.
		executor.execute(new SimpleRequestTask(request, listener));
		return request;
	}

	public CopyStartRequest startCopy(int copytype, int flag, int id, ResultListener listener) {
		CopyStartRequest r = new CopyStartRequest();
		r.setParams(new CopyStartRequest.CopyStartParams(copytype, flag, id));

		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	// 副本结束通知
	public CopyFinishRequest finishCopy(int copytype, int level, int id, int gold, int result, int real_ret,
			int day_finish, ResultListener listener) {
		CopyFinishRequest r = new CopyFinishRequest();
		r.setParams(new CopyFinishRequest.CopyFinishParams(copytype, level, id, gold, result, real_ret, day_finish));

		executor.execute(new RetryRequestTask(r, listener));
		return r;
	}

	// 重置爬塔关卡
	public ResetLadderRequest resetLadder(ResultListener listener) {
		ResetLadderRequest request = new ResetLadderRequest();
		// The params object is built without arguments, so the request carries only what
		// ResetLadderParams supplies by itself.
		request.setParams(new ResetLadderRequest.ResetLadderParams());
		executor.execute(new RetryRequestTask(request, listener));
		return request;
	}
}
