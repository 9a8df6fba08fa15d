/*
 * Shows a system-assigned broadcast order as a card with a route map, category and tag images, an
 * optional Lottie intro and accept and refuse buttons, and turns taps or the presenter's countdown
 * into grab or refuse requests. onCreateView registers a listener on the shared
 * OrderStriveObserver, builds the views, then reads the observer's cached order; when there is
 * none, the fragment dismisses itself and returns no view. refreshPage binds that order and hands
 * this fragment to the activity-scoped BroadOrderPresenter as its countdown callback. Server
 * outcomes come back through orderListener: each stops the countdowns and dismisses the page,
 * except a failed refuse. Grab failures and errors are then posted on BroadOrderEventBus unless a
 * grab already succeeded, and refuse results are posted every time.
 */
package com.didi.sdk.business.core.broadorder.view.show;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.GrabConfig;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.ToastUtil;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.broadorder.BroadOrderCallback;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.GrabRequest;
import com.didi.sdk.business.core.broadorder.model.OrderStriveObserver;
import com.didi.sdk.business.core.broadorder.tracker.BroadOrderTracker;
import com.didi.sdk.business.core.broadorder.view.BroadOrderPresenter;
import com.didi.sdk.business.core.broadorder.view.apollo.BroadOrderEventBus;
import com.didi.sdk.business.core.broadorder.view.apollo.ClickGuard;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.foundation.tools.ResourceUtils;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统派单订单广播显示类
 */
public class BroadAssignOrderShowFragment extends BaseBroadOrderFragment implements View.OnClickListener,
        BroadOrderPresenter.CountDownCallback {
    private static final String TAG = "BroadAssignOrderShowFragment -> ";

    /**
     * Null when the factory returns no map service; every use checks for null first, so the page
     * still works without a map.
     */
    private MapServiceProvider.MapService mapView;
    private OrderCardInfoView cardInfoView;
    private FrameLayout mapContainer;
    private RoundImageView cardBgImage;
    private AutoFitNetImageView topCategoryImage;
    private NetImageView topTagImage;

    private BroadOrderButton continueButton;
    private BroadOrderButton refuseButton;
    /**
     * Obtained from the activity's ViewModelProvider, so the same presenter instance outlives this
     * fragment's view.
     */
    private BroadOrderPresenter presenter;
    private FrameLayout animalBgContainer;
    private LottieAnimationView animationView;

    /**
     * Used both as the button state passed to setState and as the key for clickGuard, so the
     * refuse button and the guard's refuse slot share this value.
     */
    private static final int REFUSE_TYPE = 0;
    private static final int GRAB_TYPE = 1;
    /**
     * Keyed by REFUSE_TYPE or GRAB_TYPE; reset when the view is created, when a new order is bound
     * and when a refuse fails.
     */
    private final ClickGuard clickGuard = new ClickGuard();

    // 当前的订单数据
    private BroadOrder order;
    /**
     * Set only by onStriveSucceed and cleared by refreshPage; onStriveFailed and onStriveError
     * read it and skip posting to the event bus once a grab has succeeded.
     */
    private boolean grabSucceeded = false;

    /**
     * Routes observer callbacks to the fragment's handlers: a cancellation is converted with
     * toStriveResult and handled as a failure, and a timeout is handled like an error.
     */
    private final OrderStriveObserver.Listener orderListener = new OrderStriveObserver.Listener() {

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            BroadAssignOrderShowFragment.this.onStriveSucceed(result);
        }

        @Override
        public void onStriveFailed(BroadOrderStriveResult result) {
            BroadAssignOrderShowFragment.this.onStriveFailed(result);
        }

        @Override
        public void onStriveCancelled(BroadOrderResultCancelled result) {
            BroadAssignOrderShowFragment.this.onStriveFailed(BroadOrderResultCancelled.toStriveResult(result));
        }

        @Override
        public void onStriveError(BroadOrderStriveResult result) {
            BroadAssignOrderShowFragment.this.onStriveError(result);
        }

        @Override
        public void onStriveTimeout(BroadOrderStriveResult result) {
            BroadAssignOrderShowFragment.this.onStriveError(result);
        }

        @Override
        public void onRefuseResult(BroadOrderRefuseResponse response) {
            BroadAssignOrderShowFragment.this.onRefuseResult(response);
        }

        @Override
        public void onRefuseFailed(BroadOrderRefuseResponse response) {
            BroadAssignOrderShowFragment.this.onRefuseFailed(response);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears any pressed state left from an earlier view of this fragment instance before the
        // buttons exist.
        clickGuard.reset();
        presenter = new ViewModelProvider(getActivity()).get(BroadOrderPresenter.class);
        presenter.setCallback(new BroadOrderCallback());
        registerOrderListener();
        final View view = initViews(inflater, container);

        BroadOrder cacheOrder = BroadOrderManager.getInstance()
                .getOrderStriveObserver()
                .getCachedOrder();
        // Without a cached order nothing can be shown, so the page closes at once and returns no
        // view.
        if (cacheOrder == null) {
            Logger.getInstance().i(TAG + "Cancel show broad order. (order cache is null)");
            dismissFragment();
            return null;
        }

        refreshPage(cacheOrder);

        return view;
    }

    @Override
    public void onDestroyView() {
        unregisterOrderListener();
        super.onDestroyView();
    }

    /**
     * 注册时机最前，注销时机最后
     */
    private void registerOrderListener() {
        BroadOrderManager.getInstance().getOrderStriveObserver().addListener(orderListener);
    }

    private void unregisterOrderListener() {
        BroadOrderManager.getInstance().getOrderStriveObserver().removeListener(orderListener);
    }

    private View initViews(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.hh_broadorder_fragment_broad_assign_order,
                container, false);

        mapContainer = view.findViewById(R.id.broad_order_show_order_map);
        // The map view is added only when the service exists and provides a view, and then it
        // fills the container.
        mapView = MapServiceFactory.getInstance().createMapService(view.getContext(), null, 0);
        if (mapView != null) {
            // Tied to the view's lifecycle owner rather than the fragment's, so the map follows
            // the view being created and destroyed.
            mapView.bindLifecycle(getViewLifecycleOwner());
            if (mapView.getView() != null) {
                mapContainer.addView(mapView.getView(),
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        cardBgImage = view.findViewById(R.id.broad_order_card_bg);
        topCategoryImage = view.findViewById(R.id.niv_top_category);
        topTagImage = view.findViewById(R.id.broad_order_top_big_tag);

        cardInfoView = view.findViewById(R.id.view_broad_order_card);

        continueButton = view.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        refuseButton = view.findViewById(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);

        // 开关打开后，调整两个button的margin值
        if (GrabConfig.getInstance().isNewLayoutEnabled()) {
            adjustButtonMargins();
        }

        animalBgContainer = view.findViewById(R.id.broadorder_card_animal_bg);
        animationView = view.findViewById(R.id.broadorder_card_lottie_view);

        // Both buttons are passed to the base class's bindButtons.
        List<View> buttons = new ArrayList<>();
        buttons.add(continueButton);
        buttons.add(refuseButton);
        bindButtons(buttons);

        return view;
    }

    private void adjustButtonMargins() {
        // The cast requires both buttons to sit directly inside a ConstraintLayout. The accept
        // button gets a 10dp left and 15dp right margin, and the refuse button gets a 15dp left
        // margin.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) continueButton.getLayoutParams();
        lp.leftMargin = ResourceUtils.getDimenPx(R.dimen._10_dp);
        lp.rightMargin = ResourceUtils.getDimenPx(R.dimen._15_dp);
        continueButton.setLayoutParams(lp);
        lp = (ConstraintLayout.LayoutParams) refuseButton.getLayoutParams();
        lp.leftMargin = ResourceUtils.getDimenPx(R.dimen._15_dp);
        refuseButton.setLayoutParams(lp);
    }

    private void refreshPage(BroadOrder cacheOrder) {
        Logger.getInstance().i(TAG, "refreshPage " + cacheOrder);
        // A newly bound order starts with no success recorded and no button blocked, even when
        // this page already showed another order.
        grabSucceeded = false;
        clickGuard.reset();
        // 全局变量赋值
        this.order = cacheOrder;

        BroadOrderTracker.trackShow(cacheOrder.getOrderId(), cacheOrder.getProductCategory(), cacheOrder.transParams);

        // 显示地图Route
        if (mapView != null) {
            mapView.setMapRouteInfo(order.getMapRouteInfo());
        }

        updateCategoryIcon(cacheOrder);
        updateTagIcon(cacheOrder);
        cardInfoView.bindOrder(cacheOrder);

        continueButton.setState(GRAB_TYPE);
        continueButton.setText(R.string.accept_order);
        continueButton.setTag(cacheOrder.mOid);

        refuseButton.setState(REFUSE_TYPE);
        refuseButton.setText(R.string.refuse);
        // The refuse subtext is built from a template with the order's remaining refuse count;
        // with mLeftRefuseCount equal to 3, the template's format argument is 3.
        String msg = String.format(context.getString(R.string.hh_broadorder_txt_broad_assign_order_refuse_count_template), cacheOrder.mLeftRefuseCount);
        refuseButton.setMsg(msg);
        refuseButton.setTag(cacheOrder.mOid);

        updateButtonStates();
        // Registered after the buttons are set up, so the first countdown tick finds their text
        // and state ready.
        presenter.setCountDownCallback(this);

        if (!StringUtils.isEmpty(cacheOrder.orderAnimationUrl)) {
            animalBgContainer.setVisibility(View.VISIBLE);
            animationView.setAnimationFromUrl(cacheOrder.orderAnimationUrl);
            // On end, the listener removes all animator listeners, its own included, and hides the
            // animation layer, so the intro plays once and the card shows through.
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationView.removeAllAnimatorListeners();
                    animalBgContainer.setVisibility(View.GONE);
                }
            });
            animationView.playAnimation();
        } else {
            animalBgContainer.setVisibility(View.GONE);
        }

        // Runs last, so a styled order's colors and card background replace those set above.
        applyOrderStyle(cacheOrder);
    }
    /**
     * 设置顶部的图标
     *
     * @param tmpOrder 要显示的订单
     */
    private void updateCategoryIcon(BroadOrder tmpOrder) {
        // 顶部小图标
        if (!StringUtils.isEmpty(tmpOrder.orderCategoryIcon)) {
            topCategoryImage.setVisibility(View.VISIBLE);
            topCategoryImage.setImageUrl(tmpOrder.orderCategoryIcon);
        } else {
            topCategoryImage.setVisibility(View.GONE);
        }
    }

    /**
     * 更新顶部的大图
     *
     * @param tmpOrder 要显示的订单
     */
    private void updateTagIcon(BroadOrder tmpOrder) {
        // With no tagInfo, the URL stays null and the big tag image is hidden.
        String topImageUrl = null;
        if (tmpOrder.tagInfo != null) {
            topImageUrl = tmpOrder.tagInfo.tagIconUrl;
        }
        Activity activity = ResourceUtils.getActivityFromView(topTagImage);
        // The image is also hidden when the host activity is already destroyed, so no image load
        // is started for a dead screen.
        if (StringUtils.isEmpty(topImageUrl)
                || ActivityUtils.isActivityDestroyed(activity)) {
            topTagImage.setVisibility(View.GONE);
        } else {
            topTagImage.setVisibility(View.VISIBLE);
            topTagImage.loadImageUrl(topImageUrl);
        }
    }

    private void onStriveSucceed(BroadOrderStriveResult result) {
        Logger.getInstance().i(TAG, "assign performStriveSucceed");
        // Set before reporting and dismissing, so any later failure or error callback for this
        // order does not post a result.
        grabSucceeded = true;
        cancelCountDown();
        // Falls back to an empty source string when no order is bound.
        String from = (order != null ? order.mFrom : "");
        reportStriveResult(result.getOrderID(), result,
                from, true, -99);

        // Both the button countdowns and the presenter's countdown are stopped before the page
        // closes, so no tick or auto-grab follows.
        presenter.stopCountDown();
        dismissFragment();
    }

    private void onStriveFailed(BroadOrderStriveResult result) {
        cancelCountDown();
        presenter.stopCountDown();

        dismissFragment();
        // A failure arriving after a success is ignored, so listeners never get a failure for an
        // order that was taken.
        if (!grabSucceeded) {
            BroadOrderEventBus.getInstance().post(UserSession.getInstance().getUserId(), result);
        }
    }

    private void onStriveError(BroadOrderStriveResult result) {
        cancelCountDown();
        presenter.stopCountDown();

        dismissFragment();
        if (!grabSucceeded) {
            BroadOrderEventBus.getInstance().post(UserSession.getInstance().getUserId(), result);
        }
    }

    private void onRefuseResult(BroadOrderRefuseResponse response) {
        cancelCountDown();
        presenter.stopCountDown();
        // 拒绝成功就收起弹窗
        dismissFragment();

        // Unlike grab results, a refuse result is posted whatever grabSucceeded says.
        BroadOrderEventBus.getInstance().post(UserSession.getInstance().getUserId(), response);
    }

    /**
     * A failed refuse keeps the page open. Only the button countdowns are stopped, the presenter
     * countdown is not, and the driver sees the server message. The click guard is cleared, so the
     * accept button and the countdown's own accept reach the server again.
     */
    private void onRefuseFailed(BroadOrderRefuseResponse response) {
        cancelCountDown();
        clickGuard.reset();
        // 直接Toast提示
        ToastUtil.getInstance().show(response.errmsg);
    }

    @Override
    public void onClick(View v) {
        // On the refuse path, the guard is checked and marked first, then fast clicks, cache
        // validity and processing are checked, in that order.
        int id = v.getId();
        if (id == R.id.btn_refuse) {
            // 防止重复点击
            if (clickGuard.isBlocked(REFUSE_TYPE)) {
                Logger.getInstance().i(TAG, "\u56e0\u5b58\u5728\u6309\u94ae\u4e92\u65a5\uff0c\u62d2\u5355\u6309\u94ae\u70b9\u51fb\u672a\u751f\u6548");
                return;
            }
            clickGuard.markPressed(REFUSE_TYPE);

            if (ClickUtils.isFastClick()) {
                return;
            }

            // When the cached order is no longer valid, the page is closed through the
            // refuse-result path without contacting the server.
            if (isCacheIllegal()) {
                // 缓存失效，直接结束页面
                Logger.getInstance().i(TAG, "click refuse btn, cache is illegal, post canceled");
                onRefuseResult(null);
                return;
            }

            if (isProcessing()) {
                return;
            }

            // Loading starts before startProcessing, so later taps and countdown ticks both see
            // isProcessing as true.
            refuseButton.startLoading();
            startProcessing();

            presenter.refuseOrder();

            // 拒绝按钮点击埋点
            if (order != null) {
                BroadOrderTracker.trackRefuseClick(order.mOid, order.productCategory, order.transParams);
            }

        } else if (id == R.id.btn_continue) {
            // Only the fast-click check is done here; the guard and processing checks live in
            // grabOrder, so a countdown-driven grab is held to the same checks.
            if (ClickUtils.isFastClick()) {
                return;
            }

            grabOrder(null);

            if (order != null) {
                BroadOrderTracker.trackGrabClick(order.mOid, order.productCategory, order.transParams);
            }
        }
    }

    /**
     * 抢单方法
     */
    private void grabOrder(GrabRequest request) {
        // Checked before marking, so once the grab slot is pressed, a later tap or an auto-grab
        // from the countdown is ignored until the guard is reset.
        if (clickGuard.isBlocked(GRAB_TYPE)) {
            Logger.getInstance().i(TAG, "\u56e0\u5b58\u5728\u6309\u94ae\u4e92\u65a5\uff0c\u63a5\u5355\u6309\u94ae\u70b9\u51fb\u672a\u751f\u6548");
            return;
        }
        clickGuard.markPressed(GRAB_TYPE);

        if (isCacheIllegal()) {
            Logger.getInstance().i(TAG, "grab order, cache is illegal, post canceled");
            // A stale cached order ends the page through the failure path, which stops the
            // countdowns and dismisses it.
            onStriveFailed(null);
            return;
        }

        if (isProcessing()) {
            return;
        }

        continueButton.startLoading();
        startProcessing();

        // Both callers in this class pass a null request.
        presenter.grabOrder(request);
    }

    @Override
    public void onCountDown(long time, String timeText) {
        // The presenter belongs to the activity and can still tick after this fragment is
        // detached, so such ticks are dropped.
        if (!isAdded()) {
            return;
        }

        // While a request is in flight, the countdown does not overwrite the button's loading
        // state. A tick of 12 seconds is cast to the int 12 for the subtext.
        if (!isProcessing()) {
            setGrabBtnCountDownMsg((int) time, timeText);
        }
    }

    @Override
    public void onGrabWaitFinish() {
        // When the presenter's wait ends, the order is grabbed automatically through the same path
        // as tapping accept.
        Logger.getInstance().i(TAG + "grabWaitFinish");
        grabOrder(null);
    }

    private void setGrabBtnCountDownMsg(int updateData, String subMsg) {
        Logger.getInstance().i(TAG + "setGrabBtnCountDownMsg " + updateData + ", " + subMsg);
        if (continueButton != null) {
            // The incoming timeText is replaced by the template formatted with the integer
            // seconds; the original text is only logged.
            subMsg = getString(R.string.hh_broadorder_txt_broad_order_count_down_template, updateData);
            continueButton.setSubMsg(subMsg);
        }
    }

    @Override
    protected void cancelCountDown() {
        // Null checks let this run from observer callbacks even when the buttons have not been
        // bound.
        if (continueButton != null) {
            continueButton.cancelCountDown();
        }
        if (refuseButton != null) {
            refuseButton.cancelCountDown();
        }
        super.cancelCountDown();
    }

    @Override
    public boolean isProcessing() {
        // Busy when either button is loading or the base class reports processing, so one
        // in-flight request blocks both actions.
        return continueButton.isProcessing() || refuseButton.isProcessing() || super.isProcessing();
    }

    private void applyOrderStyle(BroadOrder order) {
        // Orders without style keep the colors and background from the layout; only styled orders
        // get the dark refuse-button colors and placeholder card background.
        if (!order.isStyleEnabled()) {
            return;
        }
        // 修改按钮颜色和卡片背景
        refuseButton.setGrabColor(R.color.color_333333);
        refuseButton.setGrabSubMsgColor(R.color.color_333333);
        refuseButton.setGrabMsgColor(R.color.color_333333);
        cardBgImage.setImageResource(R.drawable.hh_broadorder_shape_bg_order_place_holder);

    }

}
