/*
 * Sends form-encoded POST requests and returns the reply body as a string. Each public method puts
 * its fields into an insertion-ordered map and hands it to post. post encodes the body, writes it
 * with a fixed length, and reads the reply only on HTTP 200. Any other status or any exception is
 * logged and turned into an empty string, so callers can't tell a failure from an empty reply.
 */
package com.fensaria.utility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form POSTs to the game's servers (http or https); each answers the reply body, "" on failure.
 */
public class ConnectHttps {
	
	private static final String LogTag = "ConnectHttps";
	
	public ConnectHttps() {
	}
	
	/**
	 * 送出註冊暱稱, 回傳 <STATE>..</STATE><MESSAGE>..</MESSAGE>
	 */
	public String GetHttpNicknameForRegister(String lc, String nickname, int zodiac) {
		// LinkedHashMap keeps the fields in the order they are put here, so the body always reads
		// lc, nickname, zodiac.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("lc", lc);
		params.put("nickname", nickname);
		params.put("zodiac", Integer.toString(zodiac));
		return post(GameConfig.GetInstance().NICKNAME_REGISTER_URL, params, GameConfig.GetInstance().NICKNAME_REFERER_URL);
	}
	
	/**
	 * 送出待確認的訂單, 回傳 "<result>,<startID>"
	 */
	public String igsPostAndGetFromServer(String url, String data, String signature, String startID, String userID) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("ORDER_DATA", data);
		params.put("CHECK_CODE", signature);
		params.put("START_ID", startID);
		params.put("USER_ID", userID);
		// No Referer is sent for orders; post adds that header only when referer is non-null.
		return post(url, params, null);
	}
	
	private String post(String url, Map<String, String> params, String referer) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> param = iterator.next();
				// Only values are URL-encoded, and keys go out as written; for example, nickname
				// "a b" becomes nickname=a+b.
				body.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				if (iterator.hasNext()) {
					body.append('&');
				}
			}
			byte[] bytes = body.toString().getBytes("UTF-8");
			
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Fixed-length mode sends Content-Length up front from the byte count, not the
			// character count, so multibyte UTF-8 text is measured correctly.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			if (referer != null) {
				conn.setRequestProperty("Referer", referer);
			}
			
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			
			int status = conn.getResponseCode();
			if (status != 200) {
				LogMgr.LogDebug(LogTag, "post " + url + " failed with code " + status);
				return "";
			}
			
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				reply.write(buffer, 0, len);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			LogMgr.LogDebug(LogTag, "post " + url + " failed: " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
