/*
 * Defines the contract for a share service. ShareModel maps server JSON into content for each
 * target, and ShareCallback reports the result, progress, failure or cancellation. The service can
 * share a parsed ShareModel, or it can share by URL or by Bitmap with an int channel.
 * JumpThirdPlatform pairs a drawable with a label for opening another app, and jumpToThirdPlatform
 * takes a Kotlin Function0 that is called on success. Gson @SerializedName annotations decide
 * which JSON keys fill each field.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.share.api.R;
import com.didichuxing.foundation.spi.annotation.Keep;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

@Keep
public interface ShareServiceProvider {

    /************************************share model****************************************/
    class ShareModel implements Serializable {

        /**
         * These string keys name share targets. They are a separate set of values from the int
         * channel codes that shareWithUrl, shareWithBitmap and canShare take.
         */
        public static final String SHARE_WEIXIN_APPMSG = "shareWeixinAppmsg";//微信好友
        public static final String SHARE_WEIXIN_TIMELINE = "shareWeixinTimeline";//微信朋友圈
        public static final String SHARE_QQ_APPMSG = "shareQqAppmsg";//QQ
        public static final String SHARE_QZONE = "shareQzone";//QQ空间
        public static final String SHARE_SMS = "shareSMS";//短信
        public static final String SHARE_FACEBOOK = "shareFacebook";//facebook
        public static final String SHARE_TWITTER = "shareTwitter";//Twitter
        public static final String COPY_LINK = "copyLink";//复制链接
        public static final String SAVE_PICTURE = "savePicture";//保存图片

        public static final String SHARE_ALIPAY_FRIENDS = "shareAlipayFriends";//支付宝好友
        public static final String SHARE_ALIPAY_LIFE = "shareAlipayLife";//支付宝生活圈
        public static final String SHARE_PAGE_REFRESH = "sharePageRefresh";//刷新页面
        public static final String SHARE_FB_MESSENGER = "shareFBMessenger";//Facebook
        public static final String SHARE_LINE = "shareLine";//line
        public static final String SHARE_WHATSAPP = "shareWhatsApp";//whatsApp
        public static final String SHARE_EMAIL = "shareEmail";//邮箱

        /**
         * Gson fills this member from the JSON key share_weixin_appmsg, not from its Java name. If
         * that key is absent, the member stays null.
         */
        @SerializedName("share_weixin_appmsg")
        public WXModel mShareWXFriends;//微信好友内容

        @SerializedName("share_weixin_timeline")
        public WXModel mShareWXCircle;//微信朋友圈内容

        @SerializedName("share_sms")
        public SMSModel mShareSMS;//短信内容

        /**
         * The JSON key buttons gives channels in array order, and each entry pairs a type string
         * with its own ChannelData.
         */
        @SerializedName("buttons")
        public List<ChannelModel> channelModels;//分享渠道列表

        //微信分享内容
        public static class WXModel implements Serializable {
            /**
             * The empty-string defaults stay only when the JSON leaves the key out. An explicit
             * JSON null replaces them with null.
             */
            @SerializedName("share_url")
            public String share_url = "";//微信分享链接
            /**
             * The JSON key share_img_url fills share_icon_url, so the Java name and the JSON name
             * differ here.
             */
            @SerializedName("share_img_url")
            public String share_icon_url = "";//分享图标url
            @SerializedName("share_title")
            public String share_title = "";//分享标题
            @SerializedName("share_content")
            public String share_content = "";//分享内容

        }

        //短信分享内容
        public static class SMSModel implements Serializable {
            @SerializedName("content")
            public String content;
            @SerializedName("phone")
            public String phone;

        }

        //分享渠道列表
        public static class ChannelModel implements Serializable {
            @SerializedName("type")
            public String type;
            @SerializedName("data")
            public ChannelData data;
        }

        /**
         * ChannelData uses the short keys url, icon, title and content, while WXModel uses keys
         * with a share_ prefix, so the same JSON object does not fill both.
         */
        public static class ChannelData implements Serializable {
            @SerializedName("url")
            public String share_url = "";//url
            @SerializedName("icon")
            public String icon;
            @SerializedName("phone")
            public String phone;
            @SerializedName("title")
            public String share_title = "";//分享标题
            @SerializedName("content")
            public String share_content = "";//分享内容
        }

        /**
         * 解析分享内容，失败时返回 null
         */
        public static ShareModel parseShareModel(JSONObject json) {
            ShareModel shareModel = null;
            try {
                // The org.json object is turned into text so that Gson can read it. A malformed
                // value, a type mismatch or a null json argument throws inside the try, is logged,
                // and leads to null.
                shareModel = new Gson().fromJson(json.toString(),
                        ShareModel.class);
            } catch (Exception e) {
                Log.e("ShareService", "Fail to parse shareModel", e);
            }
            return shareModel;
        }

    }

    /************************************share callback****************************************/
    @interface ShareStatus {
        /**
         * Two int status codes, 0 for success and 1 for failure, held as constants in an
         * annotation type.
         */
        int STATUS_SUCCESS = 0;
        int STATUS_FAILURE = 1;
    }

    interface ShareCallback {
        void onResult(int status);

        void onProgress(int loaded, int total);

        /**
         * onFailure and onCancel carry an int error code, which is separate from the ShareStatus
         * values.
         */
        void onFailure(int errorCode);

        void onCancel(int errorCode);
    }

    /************************************share provider****************************************/

    void share(FragmentActivity activity, ShareModel shareModel, ShareCallback callback);

    //设置分享图片信息
    void setShareImage(ShareImage shareImage);

    void initialize(Context context);

    //通过链接分享到各个平台
    void shareWithUrl(int channel,
                      FragmentActivity activity,
                      String title,
                      String desc,
                      String imgUrl,
                      String shareURL,
                      JSONObject extInfo,
                      ShareCallback shareCallback);

    //通过Bitmap分享到各个平台
    void shareWithBitmap(int channel,
                         FragmentActivity activity,
                         String title,
                         String desc,
                         Bitmap imgBitmap,
                         String shareURL,
                         JSONObject extInfo,
                         ShareCallback shareCallback);

    /**
     * Lets a caller test a target before sharing, using a package name, an int channel and the
     * title and description to be sent.
     */
    boolean canShare(String sharePkgName,
                     int channel,
                     String title,
                     String desc);


    /**
     * 跳转到三方分享
     *
     * @param context            上下文
     * @param jumpThirdPlatform  要打开的平台
     * @param successCallback    成功回调
     */
    void jumpToThirdPlatform(Context context, JumpThirdPlatform jumpThirdPlatform,
                             Function0<Unit> successCallback);

    //分享生成图片包含的信息
    class ShareImage {
        /**
         * Gson fills imageUrl from picUrl and yOffsetPercent from yaxis. When yaxis is absent, the
         * float keeps its default of 0.
         */
        @SerializedName("picUrl")
        public String imageUrl; // 分享图url
        @SerializedName("yaxis")
        public float yOffsetPercent; // y轴坐标位置占比
    }

    //跳转的三方平台
    enum JumpThirdPlatform {
        /**
         * WeChat and WeChatFriends have the same drawable and label, so only the enum constant
         * itself tells them apart, and WeChatMoments alone uses another icon.
         */
        WeChat(R.drawable.tone_share_icon_wechat_normal, "打开微信"),
        WeChatFriends(R.drawable.tone_share_icon_wechat_normal, "打开微信"),
        WeChatMoments(R.drawable.tone_share_icon_friends_normal, "打开微信"),
        /**
         * The lone semicolon ends the constant list so that fields, methods and the constructor
         * can follow.
         */
        ;
        private final int drawableRes;// 跳转三方平台的icon
        private final String nameStr; // 需要说明的文案

        public final int getDrawableRes() {
            return drawableRes;
        }

        public final String getNameStr() {
            return nameStr;
        }

        /**
         * Enum constructors are implicitly private, so the three constants above are the only
         * instances.
         */
        JumpThirdPlatform(int drawableRes, String nameStr) {
            this.drawableRes = drawableRes;
            this.nameStr = nameStr;
        }
    }
}
