/*
 * Wraps a response served to a page in place of the network: MIME type, encoding, status and
 * reason, headers and a body stream. FusionBaseWebView copies these fields into a platform
 * response and skips a status of 0.
 */
package com.didi.onehybrid.api.wrapper;

import java.io.InputStream;
import java.util.Map;

public interface IWebResourceResponse extends IOriginEntity {
    void setMimeType(String mimeType);
    String getMimeType();
    void setEncoding(String encoding);
    String getEncoding();
    void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase);
    int getStatusCode();
    String getReasonPhrase();
    void setResponseHeaders(Map<String, String> headers);
    Map<String, String> getResponseHeaders();
    void setData(InputStream data);
    InputStream getData();
}
