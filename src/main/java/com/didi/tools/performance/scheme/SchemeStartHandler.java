/*
 * Handles a router request that turns start-time uploading on or off. It reads job_id and flag
 * from the request. If UploadManager already holds a context, it stores them in prefs along with
 * the app and build versions. UploadManager.upload later reads these same keys, so setContext must
 * run before this handler or nothing is saved.
 */
package com.didi.tools.performance.scheme;

import static com.didi.tools.performance.scheme.UploadConstants.LOG_TAG;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;
import com.didi.tools.performance.scheme.util.TraceLogger;
import com.didi.tools.performance.scheme.util.UploadPrefs;
import com.didichuxing.security.safecollector.DeviceInfo;

public class SchemeStartHandler implements IRouterHandler {
    @Override
    public void handle(Request request,
                       Result res) {
        TraceLogger traceLogger = TraceLogger.getInstance();
        traceLogger.log(LOG_TAG, "scheme execute");
        String jobId = request.getString("job_id");
        String uploadFlag = request.getString("flag");
        traceLogger.log(LOG_TAG, "scheme params:[job_id]= " + jobId + " [flag]= " + uploadFlag);

        // With no context there is no prefs store, so the request is only logged and then dropped.
        if (UploadManager.getInstance().getContext() != null) {
            traceLogger.log(LOG_TAG, "写入SP开始");
            UploadPrefs prefs = UploadPrefs.getInstance(UploadManager.getInstance().getContext());
            String appVersion = DeviceInfo.getAppVersion();
            String buildVersion = DeviceInfo.getBuildVersion();
            traceLogger.log(LOG_TAG, "buildVersion: " + buildVersion);
            traceLogger.log(LOG_TAG, "appVersion: " + appVersion);
            prefs.put("app_version", appVersion);
            prefs.put("build_version", buildVersion);
            // Only the exact string "1" enables uploading. Null, "0", "true" or any other value
            // stores false.
            prefs.put("enable_upload_flag", "1".equals(uploadFlag));
            prefs.put("job_id", jobId);
        }
    }
}
