/*
 * Shows a recommendation strip made of a network icon, a styled content label and a styled button,
 * filled from data the presenter passes to setRecommendInfo. Inflation and view lookup happen once
 * in init. A click anywhere on the view goes to the presenter. When both styles carry text, the
 * content panel animates open, and a delayed post animates it closed; vibration depends only on
 * the needVibrate flag.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ktx.dp2px
import com.didi.sdk.tools.utils.mainHandler
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter
import com.peltelin.driver.util.ServiceUtil

class RecommendPsgView : LinearLayout, IRecommendPsgView{

    private val recommendPsgIcon : NetImageView
    private val recommendPsgLayout: LinearLayout
    private val recommendContent : KfTextView
    private val recommendBtn : KfTextView

    /**
     * Assigned through setPresenter; while it is null, clicks do nothing.
     */
    private var presenter : RecommendPsgPresenter? = null

    private fun bindClickListener() {
        setOnClickListener {
            // Clicks that ClickUtils.isFastClick flags are not forwarded, which filters rapid
            // repeat taps.
            if (!ClickUtils.isFastClick()) {
                presenter?.onClick()
            }
        }
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)

    /**
     * Runs after the super call of each secondary constructor, so the non-null view fields are set
     * however the view is built.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_recommend_psg_view, this)
        recommendPsgIcon = findViewById(R.id.recommend_psg_icon)
        recommendPsgLayout = findViewById(R.id.recommend_content_layout)
        recommendContent = findViewById(R.id.recommend_content)
        recommendBtn = findViewById(R.id.recommend_btn)

        bindClickListener()
    }

    override fun setViewVisible(visibleValue: Int) {
        visibility = visibleValue
    }

    override fun setPresenter(presenter: RecommendPsgPresenter?) {
        this.presenter = presenter
    }

    /**
     * The icon always loads. Text, styles and animations apply only when both styles exist with
     * non-empty text; otherwise the label and button keep their previous content.
     */
    override fun setRecommendInfo(info: RecommendPsgResponse.Data) {
        recommendPsgIcon.loadImage(info.iconUrl)
        if (info.contentStyle != null && info.btnStyle != null
            && !StringUtils.isEmpty(info.contentStyle!!.text) && !StringUtils.isEmpty(info.btnStyle!!.text)) {
            setStyle(info.contentStyle, recommendContent, 0f)
            // The button corners get DP_RADIUS converted to pixels, while the content keeps square
            // corners.
            setStyle(info.btnStyle, recommendBtn, DP_RADIUS.dp2px())

            val animationOpen = AnimationUtils.loadAnimation(context, R.anim.hh_serving_content_open_anim);
            val animationClose = AnimationUtils.loadAnimation(context, R.anim.hh_serving_content_close_anim);

            // Fall back to 5 seconds when no positive delay is given
            var delaySeconds = if (info.delaySeconds > 0) info.delaySeconds else 5

            recommendPsgLayout.startAnimation(animationOpen)
            // The close animation runs delaySeconds * 1000 ms later: a delay of 3 gives 3000 ms,
            // and a delay of 0 falls back to 5, giving 5000 ms.
            mainHandler.postDelayed({
                recommendPsgLayout.startAnimation(animationClose)
            }, delaySeconds * 1000L)
        }
        // This is checked even when the text check above failed.
        if (info.needVibrate == 1) {
            vibrate()
        }
    }

    /**
     * A null style leaves the view untouched. Otherwise the view gets a left-to-right gradient
     * from startColor to endColor, with the same radius on all four corners.
     */
    private fun setStyle(info: RecommendPsgResponse.StyleInfo?, view: KfTextView, radius: Float) {
        info?.let {
            view.background = ResourceUtils.setGradient(
                GradientDrawable(),
                ResourceUtils.getColor(it.startColor, R.color.color_FFFFFF),
                ResourceUtils.getColor(it.endColor, R.color.color_FFFFFF),
                GradientDrawable.Orientation.LEFT_RIGHT,
                radius, radius, radius, radius
            )
            view.text = it.text
            view.setTextColor(ResourceUtils.getColor(it.textColor, R.color.color_000000))
        }
    }

    /**
     * API 31 and later take the default vibrator from VibratorManager, and older versions use
     * VIBRATOR_SERVICE. Both vibrate for 1000 ms, and only when hasVibrator is true.
     */
    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibrateDevice(context, 1000L)
        } else {
            vibrateDeviceLegacy(context, 1000L)
        }
    }

    private fun vibrateDevice(context: Context, millis: Long) {
        val vibratorManager = ServiceUtil.getSystemService(context, Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        val vibrator = vibratorManager.defaultVibrator
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(millis)
        }
    }

    private fun vibrateDeviceLegacy(context: Context, millis: Long) {
        val vibrator = ServiceUtil.getSystemService(context, Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(millis)
        }
    }

    companion object{
        /**
         * Button corner radius in dp, converted with dp2px where it is used.
         */
        private const val DP_RADIUS = 15f
    }

    override fun getView(): View {
        return this
    }

}
