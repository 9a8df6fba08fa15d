/*
 * Shows one cached broadcast order as a map route, an info card and grab/refuse buttons, and calls
 * dismissFragment once the order is grabbed, taken, cancelled or errors, or once the driver
 * refuses or the countdown ends. onCreateView builds the views, reads the order cached by the
 * manager's strive observer, fills the page in refreshPage and only then registers a listener on
 * that observer, which onDestroyView removes. Grab clicks and the countdown both go through a
 * presenter shared at activity scope, which calls back into onCountDown and onGrabWaitFinish.
 * Every button press passes a ClickGuard check and a fast-click check before any action runs.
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
import com.didi.sdk.business.api.GrabConfig;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToastUtil;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.broadorder.BroadOrderCallback;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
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
 * 广播订单界面.
 */
public class BroadGrabOrderShowFragment extends BaseBroadOrderFragment implements View.OnClickListener, BroadOrderPresenter.CountDownCallback {

    private static final String TAG = "BroadGrabOrderShowFragment -> ";
    /**
     * These two values serve both as the BroadOrderButton state passed to setState and as the keys
     * that onClick hands to clickGuard.
     */
    private static final int STATE_REFUSE = 0;
    private static final int STATE_GRAB = 1;
    private NetImageView tagImage;
    /**
     * 底图容器.
     */
    private FrameLayout mapContainer;
    private MapServiceProvider.MapFragment mapView;
    private BroadOrderButton grabButton;
    private BroadOrderButton refuseButton;
    /**
     * 根 view.
     */
    private View rootView;
    private BroadOrderPresenter presenter;
    private OrderCardInfoView cardInfoView;
    private RoundImageView cardBg;
    private final ClickGuard clickGuard = new ClickGuard();
    /**
     * Holds the order last passed to refreshPage and stays null until then, so every result
     * handler and the click tracking check it for null first.
     */
    private BroadOrder order;
    /**
     * While true, the cancel and strive handlers skip posting the result to BroadOrderEventBus.
     */
    private boolean canceled = false;
    private FrameLayout animalBgContainer;
    private LottieAnimationView animationView;
    private AutoFitNetImageView categoryImage;

    /**
     * 监听抢单结果.
     */
    private final OrderStriveObserver.Listener orderCacheListener = new OrderStriveObserver.Listener() {
        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            performStriveSucceed(result);
        }

        @Override
        public void onStriveCanceled(BroadOrderStriveResult result) {
            performOrderCanceled(result);
        }

        @Override
        public void onStriveCancelled(BroadOrderResultCancelled result) {
            // The cancelled model is converted so that both cancel callbacks run through the same
            // handler.
            performOrderCanceled(BroadOrderResultCancelled.toStriveResult(result));
        }


        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            performOrderStrived(result);
        }

        @Override
        public void onStriveError(BroadOrderStriveResult result) {
            // strive order get error, then cancel show.
            performOrderStrived(result);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the guard's pressed state before the buttons of this new view can be clicked.
        clickGuard.reset();
        // Scoping the ViewModel to the activity makes every fragment of that activity get the same
        // presenter instance, so the countdown and finishing flag live beyond this view;
        // getActivity must not be null here.
        presenter = new ViewModelProvider(getActivity()).get(BroadOrderPresenter.class);

        presenter.setCallback(new BroadOrderCallback());

        // The views are built before the cache check, so the fields exist even on the early-return
        // path, where onCreateView returns null after dismissing.
        View root = createContentView(inflater, container);

        // Precondition: the manager's observer must already hold the order to show; otherwise
        // nothing is rendered.
        final BroadOrder broadOrder = BroadOrderManager.getInstance().getOrderStriveObserver().getCachedOrder();
        if (broadOrder == null) {
            Logger.getInstance().i(TAG + "Cancel show broad order. (order cache is null)");
            dismissFragment();
            return null;
        }
        // The page is filled before the listener is registered, so the order field is already set
        // when any strive callback reads it.
        refreshPage(broadOrder);
        // 监听订单信息的变更
        registerOrderListener();

        List<View> clickViews = new ArrayList<>();
        clickViews.add(grabButton);
        clickViews.add(refuseButton);
        bindButtons(clickViews);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener before the base teardown stops strive results from reaching views
        // that are being destroyed.
        unregisterOrderListener();
        super.onDestroyView();
    }

    private void registerOrderListener() {
        BroadOrderManager.getInstance().getOrderStriveObserver().addListener(orderCacheListener);
    }

    private void unregisterOrderListener() {
        BroadOrderManager.getInstance().getOrderStriveObserver().removeListener(orderCacheListener);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.hh_broadorder_fragment_broad_grab_order, container, false);
        mapContainer = rootView.findViewById(R.id.broad_order_show_order_map);
        // The map service may return null, or a map without a view; either way the page still
        // works, just without the route map, and refreshPage skips setting the route.
        mapView = MapServiceFactory.getInstance().createMap(rootView.getContext(), null, 0);
        if (mapView != null) {
            // Binding to the view lifecycle owner rather than the fragment ties the map to the
            // lifetime of this view.
            mapView.bindLifecycle(getViewLifecycleOwner());
            if (mapView.getView() != null) {
                mapContainer.addView(mapView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        this.cardBg = rootView.findViewById(R.id.broad_order_card_bg);
        cardInfoView = rootView.findViewById(R.id.view_broad_order_card);
        grabButton = rootView.findViewById(R.id.btn_grab);
        grabButton.setOnClickListener(this);

        refuseButton = rootView.findViewById(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);

        EventTracker.getInstance().register(this);

        // The button margins change only when the global config flag is on; otherwise the layout's
        // own margins stay.
        if (GrabConfig.getInstance().isLayoutAdjusted()) {
            adjustButtonMargins();
        }

        animalBgContainer = rootView.findViewById(R.id.broadorder_card_animal_bg);
        animationView = rootView.findViewById(R.id.broadorder_card_lottie_view);
        categoryImage = rootView.findViewById(R.id.niv_top_category);
        tagImage = rootView.findViewById(R.id.broad_order_top_big_tag);
        return rootView;
    }

    /**
     * Both buttons are assumed to sit in a ConstraintLayout, because the cast fails otherwise;
     * grab gets left 10dp and right 15dp, and refuse gets left 15dp.
     */
    private void adjustButtonMargins() {
        ConstraintLayout.LayoutParams lpGrab = (ConstraintLayout.LayoutParams) grabButton.getLayoutParams();
        lpGrab.leftMargin = ResourceUtils.getDimen(R.dimen._10_dp);
        lpGrab.rightMargin = ResourceUtils.getDimen(R.dimen._15_dp);
        grabButton.setLayoutParams(lpGrab);

        ConstraintLayout.LayoutParams lpRefuse = (ConstraintLayout.LayoutParams) refuseButton.getLayoutParams();
        lpRefuse.leftMargin = ResourceUtils.getDimen(R.dimen._15_dp);
        refuseButton.setLayoutParams(lpRefuse);
    }

    /**
     * Sets the order field, logs a show event (SFC orders use a separate tracker), passes the
     * route to the map, binds the card, sets up both buttons tagged with the order id, and
     * registers this fragment for countdown callbacks.
     */
    private void refreshPage(BroadOrder order) {

        Logger.getInstance().i(TAG, "refreshPage " + order);

        this.order = order;
        if (order.isSfc()) {
            BroadOrderTracker.trackSfcShow(order.getOrderId(), order.getSourceType(), order.transParams);
        } else {
            BroadOrderTracker.trackShow(order.getOrderId(), order.getSourceType(), order.transParams);
        }
        if (mapView != null) {
            mapView.setMapRouteInfo(order.getMapRouteInfo());
        }
        refreshCategoryIcon(order);
        refreshTagIcon(order);
        cardInfoView.bindOrder(order);
        grabButton.setState(STATE_GRAB);
        grabButton.setText(R.string.grab_order);
        grabButton.setTag(order.mOid);

        refuseButton.setState(STATE_REFUSE);
        refuseButton.setText(R.string.hh_broadorder_not_grab);
        // The refuse button's main message is the order's wait description; onCountDown later
        // fills its sub-message.
        refuseButton.setMsg(order.mTWaitDesc);
        refuseButton.setTag(order.mOid);

        updateButtonStates();

        presenter.setCountDownCallback(this);

        if (!StringUtils.isEmpty(order.orderAnimationUrl)) {
            animalBgContainer.setVisibility(View.VISIBLE);
            animationView.setAnimationFromUrl(order.orderAnimationUrl);
            // The listener removes all animator listeners and hides the container when the
            // animation ends, so the overlay shows only for one run of the animation.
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

        // Runs last on purpose: for SFC orders it overwrites the button texts set above.
        applySpecialStyle(order);
    }

    private void refreshCategoryIcon(BroadOrder order) {
        if (!StringUtils.isEmpty(order.orderCategoryIcon)) {
            categoryImage.setVisibility(View.VISIBLE);
            categoryImage.setFitImageUrl(order.orderCategoryIcon);
        } else {
            categoryImage.setVisibility(View.GONE);
        }
    }

    private void refreshTagIcon(BroadOrder order) {
        // The tag stays hidden when there is no tagInfo, no URL, or the hosting activity has
        // finished, so no image load starts for a closing screen.
        String tagUrl = order.tagInfo != null ? order.tagInfo.tagIconUrl : null;
        Activity activity = ResourceUtils.getActivity(tagImage);
        if (StringUtils.isEmpty(tagUrl) || ActivityUtils.isActivityFinished(activity)) {
            tagImage.setVisibility(View.GONE);
            return;
        }
        tagImage.setVisibility(View.VISIBLE);
        tagImage.setImageUrl(tagUrl);
    }

    /**
     * The result must not be null here, since getOrderID is called on it; the from value falls
     * back to an empty string when either the order or its mFrom is null.
     */
    private void performStriveSucceed(BroadOrderStriveResult result) {

        Logger.getInstance().i(TAG, "performStriveSucceed");
        cancelCountDown();
        String from = order != null ? order.mFrom : "";
        if (from == null) {
            from = "";
        }
        reportStriveResult(result.getOrderID(), result, from, false, 3);
        // 抢单成功，停止倒计时并关闭页面
        presenter.stopCountDown();
        dismissFragment();
    }

    /**
     * After stopping both countdowns and dismissing, an SFC order shows only a toast with the
     * error message (empty when result is null, as in the illegal-cache click path) and returns;
     * any other order posts the result, possibly null, to the event bus under the current user id
     * unless canceled is set.
     */
    private void performOrderCanceled(BroadOrderStriveResult result) {

        Logger.getInstance().i(TAG, "performOrderCanceled");
        cancelCountDown();
        presenter.stopCountDown();
        dismissFragment();
        if (order != null && order.isSfc()) {
            ToastUtil.getInstance().showToast(result != null ? result.errmsg : "");
            return;
        }
        if (!canceled) {
            BroadOrderEventBus.getInstance().post(UserSession.getInstance().getUid(), result);
        }
    }

    /**
     * Used for taken orders and strive errors alike, with the same steps as the cancel handler:
     * stop the countdowns, dismiss, then toast for SFC or post to the event bus.
     */
    private void performOrderStrived(BroadOrderStriveResult result) {

        Logger.getInstance().i(TAG, "performOrderStrived");
        cancelCountDown();
        presenter.stopCountDown();
        dismissFragment();
        if (order != null && order.isSfc()) {
            ToastUtil.getInstance().showToast(result != null ? result.errmsg : "");
            return;
        }
        if (!canceled) {
            BroadOrderEventBus.getInstance().post(UserSession.getInstance().getUid(), result);
        }
    }

    @Override
    protected void onHideView() {
        // Stops the grab button's animation before the base class hides the view.
        grabButton.stopAnimation();
        super.onHideView();
    }

    @Override
    protected void cancelCountDown() {
        // grabButton is null until createContentView runs, so the button's own countdown is
        // cancelled only when it exists; the base countdown is always cancelled.
        if (grabButton != null) {
            grabButton.cancelCountDown();
        }
        super.cancelCountDown();
    }

    @Override
    public boolean isProcessing() {
        // Busy if either the grab button or the base class is processing; this assumes the view
        // was built, since grabButton is read without a null check.
        return grabButton.isProcessing() || super.isProcessing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_grab) {
            // A press is dropped when the guard reports the other button as active; the press is
            // recorded even if the fast-click check then swallows it.
            if (clickGuard.isBlocked(STATE_GRAB)) {
                Logger.getInstance().i(TAG, "因存在按钮互斥，抢单按钮点击未生效");
                return;
            }
            clickGuard.markPressed(STATE_GRAB);
            if (ClickUtils.isFastClick()) {
                return;
            }

            // An illegal cache is handled as a cancellation with a null result, which closes the
            // page instead of grabbing.
            if (isCacheIllegal()) {
                Logger.getInstance().i(TAG, "grab order, cache is illegal, post canceled");
                performOrderCanceled(null);
                return;
            }
            if (isProcessing()) {
                return;
            }
            // The view is hidden before the grab request goes out, and clicks after that point are
            // ignored while isProcessing is true.
            onHideView();
            presenter.grabOrder(null);
            if (order != null) {
                if (order.isSfc()) {
                    BroadOrderTracker.trackSfcGrabClick(order.mOid, order.productCategory, order.transParams);
                } else {
                    BroadOrderTracker.trackGrabClick(order.mOid, order.productCategory, order.transParams);
                }
            }
        } else if (v.getId() == R.id.btn_refuse) {
            if (clickGuard.isBlocked(STATE_REFUSE)) {
                Logger.getInstance().i(TAG, "因存在按钮互斥，不抢按钮点击未生效");
                return;
            }
            clickGuard.markPressed(STATE_REFUSE);
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (order != null) {
                if (order.isSfc()) {
                    BroadOrderTracker.trackSfcRefuseClick(order.mOid, order.productCategory, order.transParams);
                } else {
                    BroadOrderTracker.trackRefuseClick(order.mOid, order.productCategory, order.transParams);
                }
            }
            // Marks the presenter as finishing before dismissing; onGrabWaitFinish clears this
            // flag again.
            presenter.setFinishing(true);
            dismissFragment();
        }
    }


    @Override
    public void onCountDown(long counter, String currentTimeText) {
        // Updates only while attached and not busy; for example a counter of 5 is formatted into
        // the countdown template and set as the refuse button's sub-message.
        if (isAdded() && !isProcessing()) {
            refuseButton.setSubMsg(getString(R.string.hh_broadorder_txt_broad_order_count_down_template, counter));
        }
    }

    /**
     * 倒计时结束的时候的回调
     */
    @Override
    public void onGrabWaitFinish() {
        // Clears the finishing flag first; when the fragment is no longer added it just logs and
        // returns, leaving the buttons as they were.
        Logger.getInstance().i(TAG, "grabWaitFinish");
        presenter.setFinishing(false);
        if (!isAdded()) {
            Logger.getInstance().w(TAG, "grabWaitFinish with nothing.");
            return;
        }
        // Both buttons stop taking clicks before dismissal, so no grab or refuse can start after
        // the wait has run out.
        grabButton.setClickable(false);
        refuseButton.setClickable(false);
        dismissFragment();
    }

    private void applySpecialStyle(BroadOrder order) {
        // Applies only to SFC orders: it swaps the button texts, the grab background, the refuse
        // text colours and the card placeholder background.
        if (!order.isSfc()) return;
        grabButton.setText(R.string.hh_broadorder_grab_order_sfc);
        grabButton.setButtonBackground(R.drawable.hh_broadorder_shape_bg_btn_grab_sfc);
        refuseButton.setText(R.string.refuse);
        refuseButton.setGrabColor(R.color.color_333333);
        refuseButton.setGrabSubMsgColor(R.color.color_333333);
        refuseButton.setGrabMsgColor(R.color.color_333333);
        cardBg.setImageResource(R.drawable.hh_broadorder_shape_bg_order_place_holder);
    }
}
