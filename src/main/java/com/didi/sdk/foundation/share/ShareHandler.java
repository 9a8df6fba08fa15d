/*
 * Shares a ride's content through one of a fixed set of channels and reports the outcome to a
 * ShareCallback. share() derives channels from the model, shows them in a picker dialog and sends
 * the chosen one. shareWithUrl and shareWithBitmap skip the picker by mapping a channel index
 * straight to a type. Every path ends in send, which looks up the type's CHANNELS row and then
 * either starts an intent or writes the clipboard. canShare reads the context stored by
 * initialize, so initialize has to run first.
 */
package com.didi.sdk.foundation.share;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.ShareServiceProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import static com.didi.sdk.business.api.ShareServiceProvider.ShareModel.*;

/**
 * The share provider (made by ShareServiceProxy). share() lets the driver pick one of the model's
 * channels; each channel hands the content to its app through an Android intent (WeChat, QQ, SMS,
 * e-mail...), or copies the link. The channel numbers of shareWithUrl/shareWithBitmap/canShare index
 * {@link #CHANNELS}.
 */
public class ShareHandler implements ShareServiceProvider {
    /**
     * Failure codes passed to onFailure through fail. They mean: nothing to share or no saved
     * image, no activity could take the intent, or a type with no CHANNELS row.
     */
    public static final int ERR_NO_CONTENT = 1;
    public static final int ERR_APP_MISSING = 2;
    public static final int ERR_UNSUPPORTED = 3;
    /** type, label, package of the app that takes it (null: a system intent). */
    private static final String[][] CHANNELS = {
            {SHARE_WEIXIN_APPMSG, "微信好友", "com.tencent.mm"},
            {SHARE_WEIXIN_TIMELINE, "微信朋友圈", "com.tencent.mm"},
            {SHARE_QQ_APPMSG, "QQ", "com.tencent.mobileqq"},
            {SHARE_QZONE, "QQ空间", "com.qzone"},
            {SHARE_SMS, "短信", null},
            {SHARE_EMAIL, "邮箱", null},
            {COPY_LINK, "复制链接", null},
            {SHARE_FACEBOOK, "Facebook", "com.facebook.katana"},
            {SHARE_TWITTER, "Twitter", "com.twitter.android"},
            {SHARE_FB_MESSENGER, "Messenger", "com.facebook.orca"},
            {SHARE_LINE, "Line", "jp.naver.line.android"},
            {SHARE_WHATSAPP, "WhatsApp", "com.whatsapp"},
            {SHARE_ALIPAY_FRIENDS, "支付宝好友", "com.eg.android.AlipayGphone"},
            {SHARE_ALIPAY_LIFE, "支付宝生活圈", "com.eg.android.AlipayGphone"},
    };
    private Context context;
    private ShareImage shareImage;

    @Override
    public void initialize(Context context) {
        // Only the application context is kept, so the handler never holds an activity. Until this
        // runs the field is null, and canShare would throw a NullPointerException.
        this.context = context.getApplicationContext();
    }

    /** Kept for the share page that draws the picture (picUrl and its y position). */
    @Override
    public void setShareImage(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void share(FragmentActivity activity, ShareModel model, ShareCallback callback) {
        // channelsOf never returns null, so this one check covers both a null model and a model
        // with nothing usable.
        List<ChannelModel> channels = channelsOf(model);
        if (channels.isEmpty()) {
            fail(callback, ERR_NO_CONTENT);
            return;
        }
        String[] labels = new String[channels.size()];
        for (int i = 0; i < labels.length; i++) {
            String[] row = row(channels.get(i).type);
            // A type with no CHANNELS row is shown as its raw type string. Picking it still
            // reaches send, which then fails with ERR_UNSUPPORTED.
            labels[i] = row == null ? channels.get(i).type : row[1];
        }
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            // which is the position in labels, and that matches channels because labels was filled
            // from channels in the same order.
            ChannelModel c = channels.get(which);
            send(activity, c.type, c.data.share_title, c.data.share_content, c.data.share_url, null, c.data.phone, callback);
        }).setOnCancelListener(dialog -> {
            // A dismissed picker reports onCancel(0) and never reaches send.
            if (callback != null) callback.onCancel(0);
        }).show();
    }

    @Override
    public void shareWithUrl(int channel, FragmentActivity activity, String title, String desc, String imgUrl,
                             String shareURL, JSONObject extInfo, ShareCallback shareCallback) {
        // optString returns an empty string when "phone" is absent, so the SMS intent then opens
        // with no recipient. The image URL is not passed on.
        send(activity, type(channel), title, desc, shareURL, null, extInfo == null ? null : extInfo.optString("phone"),
                shareCallback);
    }

    @Override
    public void shareWithBitmap(int channel, FragmentActivity activity, String title, String desc, Bitmap imgBitmap,
                                String shareURL, JSONObject extInfo, ShareCallback shareCallback) {
        // insertImage writes the bitmap to the device's image store and returns its content URI as
        // a string, or null when the write fails. A null bitmap and a failed write both end as
        // ERR_NO_CONTENT.
        String saved = imgBitmap == null ? null
                : MediaStore.Images.Media.insertImage(activity.getContentResolver(), imgBitmap, title, desc);
        if (saved == null) {
            fail(shareCallback, ERR_NO_CONTENT);
            return;
        }
        send(activity, type(channel), title, desc, shareURL, Uri.parse(saved), null, shareCallback);
    }

    /** True when there is something to share and the channel's app (or sharePkgName) is installed. */
    @Override
    public boolean canShare(String sharePkgName, int channel, String title, String desc) {
        // An index outside CHANNELS gives a null type, row(null) finds no row, and the answer is
        // false.
        String[] row = row(type(channel));
        if (row == null || (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc))) {
            return false;
        }
        String pkg = TextUtils.isEmpty(sharePkgName) ? row[2] : sharePkgName;
        // A caller's package overrides the row's package. A row without a package (SMS, e-mail,
        // copy link) counts as available without checking. getLaunchIntentForPackage is null when
        // the app is absent or has no launcher entry.
        return pkg == null || context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }

    /** Opens WeChat (every platform of JumpThirdPlatform is in WeChat); the callback runs when it opened. */
    @Override
    public void jumpToThirdPlatform(Context context, JumpThirdPlatform platform, Function0<Unit> successCallback) {
        // When no launch intent exists, the method only logs, and successCallback is not run.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (launch == null) {
            Logger.getInstance().w("ShareHandler", platform + ": WeChat is not installed");
            return;
        }
        // NEW_TASK is needed because the context may not be an activity.
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (successCallback != null) successCallback.invoke();
    }

    private void send(Context activity, String type, String title, String content, String url, Uri image,
                      String phone, ShareCallback callback) {
        String[] row = row(type);
        if (row == null) {
            fail(callback, ERR_UNSUPPORTED);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            // Empty parts are skipped and the rest are joined with newlines. For example, title
            // "A", empty content and url "u" give "A\nu".
            if (!TextUtils.isEmpty(part)) text.append(text.length() > 0 ? "\n" : "").append(part);
        }
        Intent intent;
        if (SHARE_SMS.equals(type)) {
            // SENDTO with an smsto URI goes only to SMS apps, and the body travels in the
            // "sms_body" extra.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)))
                    .putExtra("sms_body", text.toString());
        } else if (SHARE_EMAIL.equals(type)) {
            // A bare mailto URI lets the user choose recipients. Only the title becomes the
            // subject, while the body still repeats it.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text.toString());
        } else if (COPY_LINK.equals(type)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets only the url, labelled with the title. Success is reported at
            // once, because no other app is involved.
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            if (callback != null) callback.onResult(ShareStatus.STATUS_SUCCESS);
            return;
        } else {
            // setPackage limits the intent to the row's app. If that app is missing, startActivity
            // throws ActivityNotFoundException, which the catch below turns into ERR_APP_MISSING.
            intent = new Intent(Intent.ACTION_SEND).setPackage(row[2]).putExtra(Intent.EXTRA_TEXT, text.toString())
                    .setType(image == null ? "text/plain" : "image/*");
            if (image != null) intent.putExtra(Intent.EXTRA_STREAM, image);
        }
        // Success is reported once the other app has been started, not when the user finishes
        // sharing there.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(callback, ERR_APP_MISSING);
            return;
        }
        if (callback != null) callback.onResult(ShareStatus.STATUS_SUCCESS);
    }

    /** The model's buttons, or else a channel per content it holds (WeChat friends, moments, SMS). */
    private static List<ChannelModel> channelsOf(ShareModel model) {
        List<ChannelModel> list = new ArrayList<>();
        if (model == null) return list;
        // A non-empty channelModels list replaces the fallback completely. Entries with null data
        // are dropped, so a list holding only those gives an empty result, even if the WeChat
        // models are set.
        if (model.channelModels != null && !model.channelModels.isEmpty()) {
            for (ChannelModel c : model.channelModels) {
                if (c != null && c.data != null) list.add(c);
            }
            return list;
        }
        // The fallback order fixes the dialog order: friends, then timeline, then SMS, each added
        // only when its model is present.
        addWx(list, SHARE_WEIXIN_APPMSG, model.mShareWXFriends);
        addWx(list, SHARE_WEIXIN_TIMELINE, model.mShareWXCircle);
        if (model.mShareSMS != null) {
            ChannelData d = new ChannelData();
            d.share_content = model.mShareSMS.content;
            d.phone = model.mShareSMS.phone;
            list.add(channel(SHARE_SMS, d));
        }
        return list;
    }

    private static void addWx(List<ChannelModel> list, String type, WXModel wx) {
        if (wx == null) return;
        ChannelData d = new ChannelData();
        d.share_url = wx.share_url;
        d.icon = wx.share_icon_url;
        d.share_title = wx.share_title;
        d.share_content = wx.share_content;
        list.add(channel(type, d));
    }

    private static ChannelModel channel(String type, ChannelData data) {
        ChannelModel c = new ChannelModel();
        c.type = type;
        c.data = data;
        return c;
    }

    private static String type(int channel) {
        // CHANNELS has 14 rows, so indexes 0 to 13 are valid. For example, 4 gives SHARE_SMS,
        // while -1 or 14 give null.
        return channel >= 0 && channel < CHANNELS.length ? CHANNELS[channel][0] : null;
    }

    private static String[] row(String type) {
        for (String[] row : CHANNELS) {
            // This is a linear scan where the first matching row wins. A null type matches
            // nothing, because the constant is the receiver of equals.
            if (row[0].equals(type)) return row;
        }
        return null;
    }

    private static void fail(ShareCallback callback, int code) {
        // The failure is logged even when there is no callback to tell.
        Logger.getInstance().w("ShareHandler", "share failed: " + code);
        if (callback != null) callback.onFailure(code);
    }
}
