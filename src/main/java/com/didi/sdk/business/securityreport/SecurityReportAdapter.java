/*
 * Exposes the security SDK as a SecurityReportService, registered for lookup through the
 * ServiceProvider annotation. init, wrapValue and each order report forward straight to the static
 * SecurityReportHelper, passing the order id or input unchanged and adding no logic or state of
 * their own. A nested callback likewise forwards start, free-form events and touch events.
 */
package com.didi.sdk.business.securityreport;

import android.view.MotionEvent;

import com.didi.sdk.business.api.InitConfig;
import com.didi.sdk.business.api.SecurityReportService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(service = SecurityReportService.class)
public class SecurityReportAdapter implements SecurityReportService {

    /**
     * One stateless callback is created with the adapter, so every getCallback call returns that
     * same instance.
     */
    private final Callback helperCallback = new HelperCallback();

    @Override
    public void init(InitConfig initConfig) {
        // The debug flag picks the security SDK mode inside the helper; any exception there is
        // logged rather than rethrown.
        SecurityReportHelper.initSecuritySdk(initConfig.getApplication(), initConfig.isDebug());
    }

    @Override
    public void reportGrabOrderJoin(String orderId) {
        SecurityReportHelper.reportGrabOrderJoin(orderId);
    }

    @Override
    public void reportGrabOrder(String orderId) {
        SecurityReportHelper.reportGrabOrder(orderId);
    }

    @Override
    public void reportRefuseOrder(String orderId) {
        SecurityReportHelper.reportRefuseOrder(orderId);
    }

    @Override
    public void reportSpeedOrder(String orderId) {
        SecurityReportHelper.reportSpeedOrder(orderId);
    }

    @Override
    public void reportStartCharge(String orderId) {
        SecurityReportHelper.reportStartCharge(orderId);
    }

    @Override
    public void reportStopCharge(String orderId) {
        SecurityReportHelper.reportStopCharge(orderId);
    }

    @Override
    public String wrapValue(String input) {
        return SecurityReportHelper.wrapValue(input);
    }

    @Override
    public Callback getCallback() {
        return helperCallback;
    }

    static class HelperCallback implements Callback {

        @Override
        public void start() {
            SecurityReportHelper.start();
        }

        @Override
        public void reportEvent(String event) {
            SecurityReportHelper.reportEvent(event);
        }

        @Override
        public void recordTouchEvent(MotionEvent e) {
            SecurityReportHelper.recordTouchEvent(e);
        }

    }

}
