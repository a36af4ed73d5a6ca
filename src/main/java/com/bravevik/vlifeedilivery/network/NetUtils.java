/*
 * Sends request packets to the server as JSON over HttpURLConnection and hands the response text
 * back to callers, and also uploads image files. A packet is turned into JSON by JsonUtil. The
 * lowercased MD5 of that text plus a fixed suffix goes into the md5 query parameter, and the body
 * is posted. The session cookie from a Set-Cookie header is kept in a static field and sent with
 * every later request. Callers get results either through an AsyncTask that reports to an
 * httpServiceListener, or through a plain thread that sends a Message to a Handler; both treat a
 * null or empty response as a connection failure.
 */
package com.bravevik.vlifeedilivery.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Interface.httpServiceListener;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.info.UploadingPicResp;
import com.bravevik.vlifeedilivery.tools.Encrypt;
import com.bravevik.vlifeedilivery.tools.JsonUtil;
import com.bravevik.vlifeedilivery.tools.LogUtil;
import com.bravevik.vlifeedilivery.widget.Progressdiaolg;
import com.bravevik.vlifeedilivery.widget.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {
	private static final String TAG = "Main";
	/**
	 * Holds only the name=value part of the last Set-Cookie seen. It stays null until a response
	 * sets one, and every request through the shared instance uses it.
	 */
	private static String cookie = null;

	/**
	 * Holds the singleton. NET_UTIL is created the first time getinStance touches this class, and
	 * JVM class initialization makes that creation happen once.
	 */
	static class CreteNetUtil {
		static final NetUtils NET_UTIL = new NetUtils();
	}

	public static NetUtils getinStance() {
		return CreteNetUtil.NET_UTIL;
	}

	/**
	 * Asynchronous form. respCode is copied into whichever bean reaches the listener, so one
	 * listener can tell its requests apart. The "" argument to execute is ignored by
	 * doInBackground.
	 */
	public void post(String url, Packet packet,
			httpServiceListener httpServiceListener, int respCode) {
		new netAsyncTack(packet, httpServiceListener, respCode, url)
				.execute("");
	}

	/**
	 * 在后台线程请求，返回结果作为 what 消息的 obj 发给 handler；
	 * 没有返回时发送 300 消息，obj 为失败提示。
	 */
	public static void post(final String url, final Packet packet,
			final Handler handler, final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = getinStance().post(url, packet);
				Message msg = Message.obtain();
				if (StringUtils.isEmpty(result)) {
					// A failed request is reported as what 300, so a caller using 300 as its own
					// what cannot tell success from failure.
					msg.what = 300;
					msg.obj = "服务连接失败,请稍后尝试！";
				} else {
					msg.what = what;
					msg.obj = result;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 检查网络是否可用（应用的 Context）
	 */
	public static boolean checkNetWorkStatus() {
		// Uses the application context, so it can be called where no Activity is at hand.
		return checkNetWorkStatus(DeliveryApplication.getInstance());
	}

	/**
	 * 检查网络是否可用：有活动且已连接的网络
	 */
	public static boolean checkNetWorkStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that check must come
		// first.
		return info != null && info.isConnected();
	}

	/**
	 * Returns null when encoding or the network call fails, and "" for a non-200 response.
	 */
	public String post(String url, Packet packet) {
		String resultStr = null;
		try {
			String sendStr = JsonUtil.toJson(packet);
			resultStr = post(url, sendStr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return resultStr;
	}

	@SuppressLint("DefaultLocale")
	public String post(String url, byte[] data) {
		String resultStr = null;
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		BufferedInputStream in = null;
		ByteArrayOutputStream baos = null;
		String contentEncoding = null;
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			// The signature covers the exact bytes that are posted, decoded as UTF-8 with the
			// fixed suffix appended.
			String signSource = new String(data, "UTF-8") + "131139";
			if(DeliveryApplication.getInstance().isTest)
				Log.i(TAG, "请求数据="+signSource);
			
			URL postURL = new URL(url + "?md5="
					+ Encrypt.MD5(signSource).toLowerCase());
			Log.i(TAG, url + "?md5=" + Encrypt.MD5(signSource).toLowerCase());
			Log.i(TAG, url);
			conn = (HttpURLConnection) postURL.openConnection();
			conn.setConnectTimeout(60000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setInstanceFollowRedirects(true);

			// Sends the stored session cookie back so the server sees the same session.
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			outStream = new DataOutputStream(conn.getOutputStream());
			outStream.write(data);
			outStream.flush();
			// Reading a header forces the response to arrive, so the cookie is captured here,
			// before the status is checked.
			saveCookie(conn);
			baos = new ByteArrayOutputStream();

			// A short read of 0 also ends the loop, because the condition is > 0 rather than !=
			// -1.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new BufferedInputStream(conn.getInputStream());
				while ((len = in.read(buffer)) > 0)
					baos.write(buffer, 0, len);
			}

			// a non-200 response yields an empty string
			contentEncoding = conn.getContentEncoding();
			if (contentEncoding != null
					&& contentEncoding.trim().endsWith("")) {
			}

			resultStr = new String(baos.toByteArray(), "UTF-8");

		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
			resultStr = null;
		} finally {
			// Each resource is closed in its own try, so one failing close does not skip the
			// others.
			if (in != null)
				try {
					in.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			if (outStream != null)
				try {
					outStream.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			if (baos != null)
				try {
					baos.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
		}

		return resultStr;
	}

	/**
	 * Overwrites any earlier cookie and cuts off attributes. For example, "SID=abc; Path=/" is
	 * stored as "SID=abc".
	 */
	private void saveCookie(HttpURLConnection conn) {
		String setCookie = conn.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			cookie = setCookie;
			int end = cookie.indexOf(";");
			if (end >= 0) {
				cookie = cookie.substring(0, end);
			}
		}
	}

	/**
	 * Posts the file at savePath as the multipart field "file" while a modal progress dialog is
	 * shown. Both success and failure beans carry respCode 1.
	 */
	public void UploadFile(Activity activity, String savePath,
			final httpServiceListener httpServiceListener) {

		final Progressdiaolg dialog = new Progressdiaolg(activity, "正在上传...");
		dialog.setCanceledOnTouchOutside(false);
		RequestParams params = new RequestParams();

		File file = new File(savePath);
		LogUtil.d("上传图片的路径是" + savePath + "文件的大小"
				+ file.getAbsoluteFile().getUsableSpace());
		params.addBodyParameter("file", file);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://upload.example/uploadimg.aspx?savetype=100", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							// The integer percentage is current*100/total; for example, 512 of
							// 2048 bytes gives 25%.
							dialog.setTitle("正在上传..."
									+ current * 100 / total + "%");
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.cancel();

							UploadingPicResp uploadingPicResp = null;
							try {
								uploadingPicResp = JsonUtil.fromJson(
										responseInfo.result, UploadingPicResp.class);
							} catch (Exception e) {

								e.printStackTrace();
							} 

							// Succeeds only if the reply parses and has a non-blank image path,
							// which becomes the success message.
							if (uploadingPicResp != null
									&& !StringUtils.isBlank(uploadingPicResp.getImgPath())) {

								SuccessMsgBean successMsgBean = new SuccessMsgBean();
								successMsgBean.setRespCode(1);
								successMsgBean.setSuccessMsg(uploadingPicResp
										.getImgPath());
								httpServiceListener.onSuccess(successMsgBean);
							} else {
								// Otherwise the reply is routed into onFailure with a null error,
								// so the listener gets the same fixed failure message. The dialog
								// is cancelled a second time there.
								onFailure(null, responseInfo.result);
							}
				
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.cancel();
						LogUtil.d("error" + error + "msg" + msg);
						ErrorMsgBean errorMsgBean = new ErrorMsgBean();
						errorMsgBean.setRespCode(1);
						errorMsgBean.setErrorMsg("上传失败");
						httpServiceListener.onFail(errorMsgBean);
					}
				});

	}

	/**
	 * doInBackground runs the blocking post on a worker thread, and onPostExecute reports the
	 * result on the UI thread.
	 */
	class netAsyncTack extends AsyncTask<String, Void, String> {
		private Packet packet;
		private com.bravevik.vlifeedilivery.Interface.httpServiceListener httpServiceListener;
		private int respCode;
		private String url;

		public netAsyncTack(Packet packet,
				httpServiceListener httpServiceListener, int respCode,
				String url) {
			this.packet = packet;
			this.httpServiceListener = httpServiceListener;
			this.respCode = respCode;
			this.url = url;
		}

		@Override
		protected String doInBackground(String... params) {
			String resultStr = post(url, packet);
			Log.i(TAG, "响应数据="+resultStr);
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null listener makes the call fire-and-forget: the response is only logged.
			if (httpServiceListener != null) {
				// Both null (an exception) and "" (a non-200 status) count as a connection
				// failure.
				if (StringUtils.isEmpty(result)) {

					ErrorMsgBean errorMsgBean = new ErrorMsgBean();

					errorMsgBean.setErrorMsg("服务连接失败,请稍后尝试！");
					errorMsgBean.setRespCode(respCode);
					httpServiceListener.onFail(errorMsgBean);
				} else {
					SuccessMsgBean successMsgBean = new SuccessMsgBean();

					successMsgBean.setRespCode(respCode);
					successMsgBean.setSuccessMsg(result);
					httpServiceListener.onSuccess(successMsgBean);

				}
			}

		}

	}

}
