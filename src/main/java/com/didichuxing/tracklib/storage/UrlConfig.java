/*
 * Process-wide static holder for the gateway URL, app key and secret, and KOP request headers. The
 * two load methods copy values from a tracker or environment context, and the getters return
 * whatever was last stored. The private setters ignore null keys and secrets and empty URLs, so
 * the defaults or earlier values survive partial input.
 */
package com.didichuxing.tracklib.storage;

import android.text.TextUtils;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;

import java.util.HashMap;
import java.util.Map;

public class UrlConfig {

	public static final String SAFETY_GATEWAY_URL =
	 "https://api.example:443/gateway?";

	/**
	 * Starts equal to SAFETY_GATEWAY_URL and changes only when loadFromEnvContext supplies a
	 * non-empty URL.
	 */
	private static String gatewayUrl = "https://api.example:443/gateway?"; // gateway url
	private static String appKey = ""; // app key
	private static String appSecret = ""; // app secret
	private static Map<String, String> kopHeaders; // KOP request headers
	public static final String KOP_GATEWAY_URL =
	 "https://kop.example:443/kop_osim/gateway?";

	public static String getGatewayUrl() {
		return gatewayUrl;
	}

	public static String getAppKey() {
		return appKey;
	}

	private static void setAppKey( String key) {
		if (key != null) {
			appKey = key;
		}
	}

	public static String getAppSecret() {
		return appSecret;
	}

	private static void setAppSecret( String secret) {
		if (secret != null) {
			appSecret = secret;
		}
	}

	private static void setGatewayUrl( String url) {
		if (!TextUtils.isEmpty(url)) {
			gatewayUrl = url;
		}
	}

	public static Map<String, String> getKopHeaders() {
		// Returns null until loadFromEnvContext has run with a non-null context.
		return kopHeaders;
	}

	private static void setKopHeaders(Map<String, String> headers) {
		// Stores a copy, so later changes to the caller's map do not reach this config; a null map
		// throws NullPointerException here.
		kopHeaders = new HashMap<>(headers);
	}

	public static void loadFromTrackerContext( ITrackerContext context) {
		if (context != null) {
			UrlConfig.setAppKey(context.getAppKey());
			UrlConfig.setAppSecret(context.getAppSecret());
		}
	}

	public static void loadFromEnvContext( IEnvContext context) {
		if (context != null) {
			UrlConfig.setGatewayUrl(context.getUrlKop());
			UrlConfig.setKopHeaders(context.getKopHeaders());
		}
	}

}
