/*
 * Small helpers for the feedback screens: the SDK level, decimal and byte-size formatting, a short
 * toast on the SwarmUtil application, and a host check against a fixed domain list.
 * isTrustedWebView reads the WebView's current URL and passes it to isTrustedUrl. That method
 * parses the URL with java.net.URI, adds an http scheme when none is present, and accepts a host
 * equal to a listed domain or ending in "." plus that domain. Every check rebuilds the shared
 * static domain list.
 */
package com.didichuxing.afanty.feedback.common;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 工具类
 */
public class FeedbackUtils {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String formatDouble(double d) {
        // Builds from the decimal text of the double, so 1.005 becomes "1.005" and rounds half-up
        // to 1.01; new BigDecimal(1.005) would hold the binary value just below it and give 1.00.
        BigDecimal bigDecimal = new BigDecimal("" + d);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        // toPlainString avoids exponent notation, and scale 2 always keeps two digits, e.g. 2.0
        // gives "2.00".
        return bigDecimal.toPlainString();
    }

    public static String formatSize(long size) {
        double kb = 1.0d * size / 1024d;
        double m = 1.0d * size / (1024d * 1024d);
        double g = 1.0d * size / (1024d * 1024d * 1024d);
        // Each unit is tried from smallest to largest. For example, 512 gives "512B", and 1536
        // gives kb = 1.5 with m < 1, so "1.50KB". 1073741824 gives g = 1.0, so "1.00GB".
        if (kb < 1d) {
            return size + "B";
        } else if (m < 1d) {
            return formatDouble(kb) + "KB";
        } else if (g < 1d) {
            return formatDouble(m) + "MB";
        } else {
            return formatDouble(g) + "GB";
        }
    }

    public static void showToast(String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(SwarmUtil.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Checks getUrl, the page now shown (after any redirect), not the URL first requested.
     * A null view is untrusted.
     */
    public static boolean isTrustedWebView(WebView webView) {
        boolean trustedWebView = false;
        if (webView != null) {
            // getUrl can be null before a page loads; isTrustedUrl then fails in new URI(null) and
            // returns false.
            String url = webView.getUrl();
            OmegaLog.info("validateUrl:" + url);
            if (FeedbackUtils.isTrustedUrl(url)) {
                trustedWebView = true;
            }
        }
        OmegaLog.info("validateUrl:" + trustedWebView);
        return trustedWebView;
    }

    /** MainDomains的集合, 用于url域名判断 */
    private static List<String> domainWhitelist;

    /**
     * 获得白名单域名集合
     */
    private static List<String> getWhitelistDomains() {
        // A new list is built on every call and stored in the static field, so the field only ever
        // holds the latest copy.
        domainWhitelist = new ArrayList<>();
        domainWhitelist.add("chelun.com");
        domainWhitelist.add("cmbchina.com");
        domainWhitelist.add("common.bikeshare.example");
        domainWhitelist.add("shortlink.example");
        domainWhitelist.add("ridehub-food.example");
        domainWhitelist.add("ridehub-cn.example");
        domainWhitelist.add("ridehub-lift.example");
        domainWhitelist.add("ridehub.example");
        domainWhitelist.add("ridehub-mobility.example");
        domainWhitelist.add("ridehub-openapi.example");
        domainWhitelist.add("ridehub-pay.example");
        domainWhitelist.add("ridehub-auto.example");
        domainWhitelist.add("ridehub-business.example");
        domainWhitelist.add("ridehub-static.example");
        domainWhitelist.add("ridehub-taxi.example");
        domainWhitelist.add("dpubstatic.carhub.example");
        domainWhitelist.add("tollpass.example");
        domainWhitelist.add("graph.qq.com");
        domainWhitelist.add("ihap-sc.ridetech.example");
        domainWhitelist.add("quickcab.example");
        domainWhitelist.add("partner.bikeshare.example");
        domainWhitelist.add("partner.bikeshare.example");
        domainWhitelist.add("qa-common.bikeshare.example");
        domainWhitelist.add("render-pre.alipay.com");
        domainWhitelist.add("render.alipay.com");
        domainWhitelist.add("rlab.example");
        domainWhitelist.add("s.ridehub-cn.example");
        domainWhitelist.add("tiyan.ridetech.example");
        domainWhitelist.add("carhub.example");
        domainWhitelist.add("wallet-partner.example");
        domainWhitelist.add("ridetech-carservice.example");
        domainWhitelist.add("ridetech.example");
        domainWhitelist.add("ridetech-info.example");
        domainWhitelist.add("shuttle.example");
        domainWhitelist.add("insurance-partner.example");
        domainWhitelist.add("zmxy.com.cn");
        return domainWhitelist;
    }

    /**
     * 判断当前WebView中加载的URL是否为白名单URL，即判断是否为内部可信URL。
     *
     * @param url 当前WebView中加载的url
     */
    public static boolean isTrustedUrl(String url) {
        // Only a non-matching domain lets the loop go on. An empty host or a parse error ends the
        // whole check with false on the first pass.
        for (String mainDomain : getWhitelistDomains()) {
            try {
                URI uri = new URI(url);
                String scheme = uri.getScheme();

                if (scheme == null) {
                    url = "http://" + url;
                    uri = new URI(url);
                }

                final String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }

                String lowerMainDomain = mainDomain.toLowerCase();
                String lowerHost = host.toLowerCase();

                // The leading dot keeps "m.ridehub.example" matching while "notridehub.example"
                // does not. Lower-casing both sides makes "RideHub.Example" match too.
                if (lowerHost.endsWith("." + lowerMainDomain)
                        || lowerHost.equals(lowerMainDomain)) {
                    return true;
                }
            } catch (Exception e) {
                // A malformed string, for example one containing a space, throws
                // URISyntaxException and is rejected.
                return false;
            }
        }

        return false;
    }
}
