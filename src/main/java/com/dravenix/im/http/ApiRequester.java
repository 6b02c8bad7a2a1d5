/*
 * Runs blocking IM API calls through ApiClient's Retrofit service and turns the JSON reply into a
 * result object. get sorts and signs the parameters, appends them to the URL and sends a GET;
 * upload sends each parameter and one file as unsigned multipart parts. Both check the result type
 * first, attach the session Cookie header, execute on the calling thread, then pass the reply
 * through readResponseBody and parseResponse, which unwraps a code/showMsg/data envelope. Failures
 * during the call or parsing are printed and yield null, while an unsupported result type throws
 * before any request.
 */
package com.dravenix.im.http;

import retrofit2.Call;
import retrofit2.Response;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MD5;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.im.bean.IMBaseBean;
import com.dravenix.mtmovie.network.ApiClient;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ApiRequester {
	/**
	 * Blocks until the reply arrives, so it must not run on Android's main thread; a non-200
	 * status, a reply with no code field or any exception all yield null.
	 */
	public static <T> T get(String url, Map<String, String> params, Class<T> resultType) {
		T t = null;
		validateResultType(resultType);
		// Returns a new sorted map with "sign" added, or null when there are no params, in which
		// case appendQuery leaves the URL untouched.
		Map<String, String> signParams = signParams(params);
		Call<ResponseBody> call = ApiClient.getService().get(ApiClient.checkHeaders(sessionHeaders()), appendQuery(signParams, url),
			ApiClient.checkParams(null));
		try {
			t = parseResponse(call.execute(), resultType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	public static <T> T upload(String url, Map<String, String> params, String fileKey, String path, Class<T> resultType) {
		T t = null;
		validateResultType(resultType);
		HashMap<String, RequestBody> requestParams = new HashMap<>();
		if(params != null && !params.isEmpty()) {
			Set<Map.Entry<String, String>> entrySet = params.entrySet();
			for (Map.Entry<String, String> entry : entrySet) {
				RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
				requestParams.put(entry.getKey(), requestBody);
			}
		}
		File file = new File(path);
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		// Retrofit puts the map key inside the part's name="..." header, so the embedded quote
		// adds a filename attribute: fileKey "image" with /sdcard/a.jpg gives name="image";
		// filename="a.jpg".
		requestParams.put(fileKey + "\"; filename=\"" + file.getName(), requestBody);
		Call<ResponseBody> call = ApiClient.getService().upload(ApiClient.checkHeaders(sessionHeaders()), url, requestParams);
		try {
			t = parseResponse(call.execute(), resultType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * The signed-in user's session: the cookies the app's sign-in left in NetworkManager go with each IM request.
	 */
	private static Map<String, String> sessionHeaders() {
		Map<String, String> headers = new HashMap<>();
		StringBuilder cookies = new StringBuilder();
		for (Cookie cookie : NetworkManager.getInstance().mCookieJarManager.getCookies()) {
			// Pairs are joined as name=value with "; " between them, e.g. sid=1; uid=2; an empty
			// jar sends no Cookie header.
			cookies.append(cookies.length() == 0 ? "" : "; ").append(cookie.name()).append('=').append(cookie.value());
		}
		if (cookies.length() > 0) {
			headers.put("Cookie", cookies.toString());
		}
		return headers;
	}

	private static <T> T parseResponse(Response<ResponseBody> response, Class<T> resultType) throws Exception {
		T model = null;
		if (response.code() == 200) {
			String resp = readResponseBody(response);
			JsonElement jsonElement = MJsonUtils.getJsonParserInstance().parse(resp);
			JsonObject jsonObject = jsonElement.getAsJsonObject();

			// A code without showMsg, or a body that is not a JSON object, throws, and the caller
			// turns that into null.
			if (jsonObject.get("code") != null) {

				int code = jsonObject.get("code").getAsInt();
				String showMsg = jsonObject.get("showMsg").getAsString();
				JsonElement dataElement = jsonObject.get("data");
				if (code == 1 && dataElement != null && !dataElement.isJsonNull()) {
					model = MJsonUtils.parseJsonObject(dataElement, resultType);
					if (model instanceof IMBaseBean) {
						IMBaseBean temp = (IMBaseBean) model;
						temp.code = code;
						temp.showMsg = showMsg;
					}
				} else {
					// On any code other than 1, or with null data, IMBaseBean result types get a
					// fresh instance from the no-argument constructor carrying only code and
					// showMsg, so callers can show the server's message; other types get null.
					if (IMBaseBean.class.isAssignableFrom(resultType)) {
						model = resultType.newInstance();
						IMBaseBean temp = (IMBaseBean) model;
						temp.code = code;
						temp.showMsg = showMsg;
					}
				}
			}
		}
		return model;
	}

	/**
	 * Convert to url with parameters.
	 *
	 * @param params the param map
	 * @param url    the origin url
	 * @return the new url
	 */
	private static String appendQuery(Map<String, String> params, String url) {
		if (params == null || params.size() == 0 || TextUtils.isEmpty(url)) {
			return url;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// No second "?" is added to a URL ending in one; keys and values are UTF-8 URL-encoded, a
		// null value becomes empty, and the index count puts "&" only between pairs, e.g. {a=1,
		// b=x y} gives url?a=1&b=x+y.
		if (!url.endsWith("?")) {
			sb.append("?");
		}

		try {
			int index = 0;
			for (Map.Entry<String, String> item : params.entrySet()) {
				sb.append(URLEncoder.encode(item.getKey(), "UTF-8"));
				sb.append("=");
				String value = item.getValue() != null ? item.getValue() : "";
				sb.append(URLEncoder.encode(value, "UTF-8"));
				index++;
				if (index < params.size()) {
					sb.append("&");
				}
			}
			url = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			url = sb.toString();
			return url;
		}
		return url;
	}

	/**
	 * Sign request parameters.
	 *
	 * @param params - the params map
	 */
	private static Map<String, String> signParams(Map<String, String> params) {

		if (params == null || params.size() == 0) {
			return null;
		}

		// The signed string is key=encodedValue& for each pair in key order, then salt= and the
		// salt constant, e.g. {b=2, a=1} signs "a=1&b=2&salt=" plus the salt; keys stay unencoded
		// here, though appendQuery encodes them. The digest goes into the sorted copy, not the
		// caller's map.
		StringBuilder sb = new StringBuilder();
		// sort params
		params = sortParams(params);
		// encode
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				sb.append(entry.getKey())
					.append("=")
					.append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"))
					.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// sign
		sb.append("salt=").append("SIGN_SALT_PLACEHOLDER");
		String sign = MD5.getMD5(sb.toString());
		params.put("sign", sign);
		return params;
	}

	/**
	 * Sort params by query.
	 */
	private static Map<String, String> sortParams(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return null;
		}
		// Keys sort by String.compareTo, which is case-sensitive, so "Z" comes before "a"; a null
		// key throws.
		TreeMap<String, String> sortedMap = new TreeMap<>(new SortKeyComparator());
		sortedMap.putAll(params);
		return sortedMap;
	}

	/**
	 * Comparator for sorting query key.
	 */
	private static class SortKeyComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {

			return this.compareKeys((String) o1, (String) o2);
		}

		public int compareKeys(String key1, String key2) {
			return key1.compareTo(key2);
		}
	}

	private static void validateResultType(Class<?> c) {
		if (c != null && c != String.class && c != MBaseBean.class && (!MBaseBean.class.isAssignableFrom(c))) {
			throw new RuntimeException(c.toString() + " is not String and it dos not extend MBaseBean!");
		}
	}

	private static String readResponseBody(Response<ResponseBody> response) {
		Headers headers = response.headers();
		if (headers.names().contains("Content-Encoding")) {
			String encoding = headers.get("Content-Encoding");
			if (encoding != null && encoding.length() > 0) {
				byte[] homePageWithGZip = null;
				try {
					homePageWithGZip = response.body().bytes();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// gzip bodies are inflated and read line by line in the platform default charset,
				// with "\n" added after each line; if inflating fails, the text read before the
				// error is returned.
				if ("gzip".equalsIgnoreCase((encoding.trim())) && homePageWithGZip != null && homePageWithGZip.length > 0) {
					StringBuilder sb = new StringBuilder();
					try {
						ByteArrayInputStream byteIn = new ByteArrayInputStream(homePageWithGZip);
						GZIPInputStream gunzip = new GZIPInputStream(byteIn);
						InputStreamReader inputstreamreader = new InputStreamReader(gunzip);
						BufferedReader buffreader = new BufferedReader(inputstreamreader, 16 * 1024);
						String readed;
						while ((readed = buffreader.readLine()) != null) {
							sb.append(readed).append("\n");
						}
						inputstreamreader.close();
						buffreader.close();
						gunzip.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return sb.toString();
				}
				// Any other encoding has its bytes decoded as they are, using the Content-Type
				// charset or UTF-8 when none is given.
				if (homePageWithGZip != null) {
					MediaType contentType = response.body().contentType();
					Charset charset = contentType != null ? contentType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
					return new String(homePageWithGZip, charset);
				}
			}
		}
		String resp = null;
		try {
			// An IOException yields "", which parseResponse cannot read as an object, so the
			// caller ends up with null.
			resp = response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
			resp = "";
		}
		return resp;
	}
}
