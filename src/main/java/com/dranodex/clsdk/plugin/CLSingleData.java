/*
 * Process-wide facade that forwards game analytics events to up to three tracking SDKs:
 * TrackingIO, ReYun game tracking and ByteDance AppLog. Setup takes two steps: initOnApp reads
 * keys from PluginHandler's params, then initOnActivity starts each SDK whose key is present and
 * sets its inited flag. Most reporting methods first validate their Statistics, showing a toast
 * and stopping on bad input, then call only the SDKs whose flag is set. Events sent before
 * initOnActivity, or meant for an SDK without a key, are dropped. onResume and onStop track
 * whether the ReYun heartbeat must be restarted.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.bean.Statistics;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.ToastUtil;
import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

/**
 * SDK核心功能入口，业务层直接调用这里的api
 * <p>
 */
public class CLSingleData {

    private String mTrackingAppKey;
    /**
     * initAllParams replaces this default with whatever the params map holds, including null when
     * the key is absent.
     */
    private String mTrackingChannelId = "_default_";
    private boolean mTrackingInited = false;
    private boolean mReYunGameInited = false;
    /**
     * Starts true so the first onResume after init does nothing; onStop clears it and the next
     * onResume restarts the heartbeat once.
     */
    private boolean mReYunGameActive = true;
    private String mReYunGameAppKey;
    private String mReYunGameChannelId;
    private String mTouTiaoAppId;
    private String mTouTiaoChannelId;
    private boolean mTouTiaoInited = false;
    /**
     * Passed to TrackingIO debug mode and AppLog logging; taken from cl_data_debug, or from
     * PluginHandler.sIsDebug when that is empty.
     */
    private boolean mDataDebug;
    /**
     * Platform name sent with every ad show and ad click event.
     */
    private String mAdPlatform;

    CLSingleData() {
    }

    public static CLSingleData getInstance() {
        return CLSingleData.SingletonClassInstance.sInstance;
    }

    private static class SingletonClassInstance {
        private static final CLSingleData sInstance = new CLSingleData();
    }

    private void initAllParams(Application application) {
        // Only stores values; no SDK starts until initOnActivity runs.
        Map<String, String> params = PluginHandler.getInstance().getParams();
        mTrackingAppKey = params.get("TrackingIO_AppKey");
        mTrackingChannelId = params.get("TrackingIO_ChannelId");
        mReYunGameAppKey = params.get("ReYunGame_AppKey");
        mReYunGameChannelId = params.get("ReYunGame_ChannelId");
        mTouTiaoAppId = params.get("TouTiao_Data_AppId");
        mTouTiaoChannelId = params.get("TouTiao_Data_ChannelId");
        mAdPlatform = params.get("cl_ad_sdk_name");
        String debugString = PluginHandler.getInstance().getParams().get("cl_data_debug");
        // An explicit cl_data_debug value wins; Boolean.parseBoolean gives true only for "true" in
        // any case, so e.g. "yes" yields false.
        if (!TextUtils.isEmpty(debugString)) {
            mDataDebug = Boolean.parseBoolean(debugString);
            LogUtil.i("mDataDebug=cl_data_debug=" + mDataDebug);
        } else {
            mDataDebug = PluginHandler.sIsDebug;
            LogUtil.i("mDataDebug=is_debug=" + mDataDebug);
        }

    }

    private boolean isEmpty(String key) {
        return TextUtils.isEmpty(key);
    }

    /**
     * 游戏启动调用
     */
    public void onCreate(Activity activity) {
    }

    /**
     * 回到前台时重新开启热云心跳
     */
    public void onResume(Activity activity) {
        // Restarts only after init and after onStop marked the app as backgrounded, so repeated
        // resumes do not call startHeartBeat again.
        if (mReYunGameInited && !mReYunGameActive) {
            LogUtil.i("ReYunGame onResume");
            com.reyun.game.sdk.Tracking.startHeartBeat(activity);
            mReYunGameActive = true;
        }
    }

    /**
     * App处于后台时调用，初始化后在onResume中触发心跳
     */
    public void onStop(Activity activity) {
        // Marks the heartbeat inactive only when isAppOnForeground reports false, so a stop that
        // leaves the app in front changes nothing.
        if (mReYunGameInited && !com.reyun.game.sdk.Tracking.isAppOnForeground()) {
            LogUtil.i("ReYunGame onStop");
            mReYunGameActive = false;
        }
    }

    /**
     * 付费请求上报
     * 充值额度
     * amount
     * 订单编号
     * orderNo
     * 道具名
     * productName
     * 道具Id
     * productId
     * 货币类型
     * virCurrency
     */
    public void onCreateOrder(Activity activity, Statistics statistics) {
        // All text fields are required and the amount must be positive; on failure a toast is
        // shown and no SDK is called.
        if (isEmpty(statistics.getOrderNo())
                || isEmpty(statistics.getProductId())
                || isEmpty(statistics.getProductName())
                || isEmpty(statistics.getVirCurrency())
                || statistics.getAmount() <= 0) {
            ToastUtil.defL("CLSingleData.onCreateOrder()\nStatistics参数不合法", activity);
            return;
        }
        //TrackingIO
        if (mTrackingInited) {
            LogUtil.i("Tracking onCreateOrder");
            // The cast comes before the division, so fractions are kept: an amount of 650 is
            // reported as 6.5 CNY, where integer division would give 6.
            Tracking.setOrder(statistics.getOrderNo(), "CNY", (float) statistics.getAmount() / 100);
        }
        //头条数据
        if (mTouTiaoInited) {
            LogUtil.i("Tracking onCreateOrder");
            // Product name fills both of the first two arguments; the count of 1 and both true
            // flags are fixed.
            GameReportHelper.onEventCheckOut(statistics.getProductName(), statistics.getProductName(), statistics.getProductId(), 1, true, statistics.getVirCurrency(), "¥", true, (float) statistics.getAmount() / 100);
        }
    }

    /**
     * 支付成功请上报
     * 支付方式
     * pamentType
     * 充值额度
     * amount
     * 订单编号
     * orderNo
     * 道具名
     * productName
     * 道具Id
     * productId
     * 货币类型
     * virCurrency
     * 游戏币变化数量
     * virAmount
     * 角色等级/账号等级
     * roleLevel
     */
    public void onPaySuccess(Activity activity, Statistics statistics) {
        // Stricter than onCreateOrder: payment type, game currency change and role level must also
        // be present and positive.
        if (isEmpty(statistics.getOrderNo())
                || isEmpty(statistics.getPaymentType())
                || isEmpty(statistics.getProductId())
                || isEmpty(statistics.getProductName())
                || isEmpty(statistics.getVirCurrency())
                || statistics.getVirAmount() <= 0
                || statistics.getAmount() <= 0
                || statistics.getRoleLevel() <= 0) {
            ToastUtil.defL("CLSingleData.onPaySuccess()\nStatistics参数不合法", activity);
            return;
        }
        //TrackingIO
        if (mTrackingInited) {
            LogUtil.i("Tracking onPaySuccess");
            Tracking.setPayment(statistics.getOrderNo(), statistics.getPaymentType(), "CNY", (float) statistics.getAmount() / 100);
        }
        //ReYunGame
        if (mReYunGameInited) {
            LogUtil.i("ReYunGame onPaySuccess");
            // Same divide-by-100 amount as TrackingIO; the item count is fixed at 1 whatever the
            // Statistics holds.
            com.reyun.game.sdk.Tracking.setPayment(
                    //订单ID int 订单ID（确保唯一）
                    statistics.getOrderNo(),
                    //支付类型 string 微信、支付宝等
                    statistics.getPaymentType(),
                    //货币类型 string 货币类型(确保《货币类型表》中有此类型)
                    "CNY",
                    //充值额度(或金额) double 充值额度(或金额)
                    (float) statistics.getAmount() / 100,
                    //游戏币变化数量 double 游戏币变化数量
                    statistics.getVirAmount(),
                    //道具名称 string 道具名称
                    statistics.getProductName(),
                    //道具个数(默认为1) long 道具个数(默认为1)
                    1L,
                    //角色等级
                    statistics.getRoleLevel()
            );
        }

        //头条数据
        if (mTouTiaoInited) {
            LogUtil.i("TouTiao onPaySuccess");
            GameReportHelper.onEventPurchase(statistics.getProductName(), statistics.getProductName(), statistics.getProductId(), 1, statistics.getPaymentType(), "¥", true, (float) statistics.getAmount() / 100);
        }
    }

    /**
     * 注册上报
     */
    public void onRegister(Activity activity, Statistics statistics) {
        // Needs user, role name and server; unlike onLogin, the role level is not checked here.
        if (isEmpty(statistics.getUserID())
                || isEmpty(statistics.getRoleName())
                || isEmpty(statistics.getServerId())) {
            ToastUtil.defL("CLSingleData.onRegister()\nStatistics参数不合法", activity);
            return;
        }

        //TrackingIO
        if (mTrackingInited) {
            LogUtil.i("Tracking onRegister");
            Tracking.setRegisterWithAccountID(statistics.getUserID());
        }
        //ReYunGame
        if (mReYunGameInited) {
            LogUtil.i("ReYunGame onRegister");
            // Role type, server name and gender go as null; the user ID is used as the role ID and
            // the server ID as the login server.
            com.reyun.game.sdk.Tracking.setNRegisterWithAccountID(
                    //角色ID string 角色ID（确保唯一）
                    statistics.getUserID(),
                    //角色类型 string 角色类型，必须与《角色职业表》中“中文解释”字段一致
                    null,
                    //游戏服名称 string 游戏服名称，必须与《服务器表》中一致
                    null,
                    //性别 	string 性别 ，必须与《性别表》一致，已经更新成新表
                    null,
                    //登录服 string 登录服
                    statistics.getServerId(),
                    //角色名 string 角色名
                    statistics.getRoleName());
        }
        //头条数据
        if (mTouTiaoInited) {
            LogUtil.i("TouTiao onRegister");
            // The registration method is the fixed string wechat for every user.
            GameReportHelper.onEventRegister("wechat", true);
        }
    }

    /**
     * 登录上报
     * 用户登录账号
     * userID
     * 角色名
     * roleName
     * 区服ID
     * serverId
     * 用户等级
     * roleLevel
     */
    public void onLogin(Activity activity, Statistics statistics) {
        // Role level must be positive here because ReYun receives it as the current level.
        if (isEmpty(statistics.getUserID())
                || isEmpty(statistics.getRoleName())
                || isEmpty(statistics.getServerId())
                || statistics.getRoleLevel() <= 0) {
            ToastUtil.defL("CLSingleData.onLogin()\nStatistics参数不合法", activity);
            return;
        }
        //TrackingIO
        if (mTrackingInited) {
            LogUtil.i("Tracking onLogin");
            Tracking.setLoginSuccessBusiness(statistics.getUserID());
        }
        //ReYunGame
        if (mReYunGameInited) {
            LogUtil.i("ReYunGame onLogin");
            com.reyun.game.sdk.Tracking.setNLoginWithAccountID(
                    //角色ID string 角色ID（确保唯一）
                    statistics.getUserID(),
                    //角色等级 Number 当前等级
                    statistics.getRoleLevel(),
                    //游戏服名称 string 游戏服名称，必须与《服务器表》中一致
                    statistics.getServerId(),
                    //角色名 string 角色名
                    statistics.getRoleName(),
                    //性别 	string 性别 ，必须与《性别表》一致，已经更新成新表
                    null,
                    //角色类型 string 角色类型，必须与《角色职业表》中“中文解释”字段一致
                    null);
        }
        //头条数据
        if (mTouTiaoInited) {
            LogUtil.i("TouTiao onLogin");
            // As with registration, the login method is always sent as wechat.
            GameReportHelper.onEventLogin("wechat", true);
        }
    }

    /**
     * 自定义事件
     */
    public void onCustomEvent(Activity activity, Statistics statistics) {
        // Only the event name is required; it goes unchanged to all three SDKs.
        if (isEmpty(statistics.getCustomEvent())) {
            ToastUtil.defL("CLSingleData.onCustomEvent()\nStatistics参数不合法", activity);
            return;
        }
        //TrackingIO
        if (mTrackingInited) {
            LogUtil.i("Tracking onCustomEvent");
            Tracking.setEvent(statistics.getCustomEvent());
        }
        //ReYunGame
        if (mReYunGameInited) {
            LogUtil.i("ReYunGame onCustomEvent");
            com.reyun.game.sdk.Tracking.setEvent(statistics.getCustomEvent());
        }
        //头条数据
        if (mTouTiaoInited) {
            LogUtil.i("TouTiao onCustomEvent");
            AppLog.onEventV3(statistics.getCustomEvent());
        }
    }


    /**
     * 货币变更统计
     */
    public void onEconomy(Activity activity, Statistics statistics) {
        // Reported to ReYun only, with the same divide-by-100 amount as the payment events.
        if (isEmpty(statistics.getVirCurrency())
                || statistics.getVirAmount() <= 0
                || statistics.getAmount() <= 0
                || statistics.getRoleLevel() <= 0) {
            ToastUtil.defL("CLSingleData.onEconomy()\nStatistics参数不合法", activity);
            return;
        }
        //ReYunGame
        if (mReYunGameInited) {
            LogUtil.i("ReYunGame onEconomy");
            com.reyun.game.sdk.Tracking.setEconomy(
                    statistics.getVirCurrency(),
                    statistics.getVirAmount(),
                    (float) statistics.getAmount() / 100,
                    statistics.getRoleLevel());
        }
    }

    /**
     * 游戏的退出统计
     */
    public void onExit(Activity activity) {
        //TrackingIO
        if (mTrackingInited) {
            // No validation; the flags stay set after exitSdk, so later events are still
            // forwarded.
            LogUtil.i("Tracking onExit");
            Tracking.exitSdk();
        }
        //ReYunGame
        if (mReYunGameInited) {
            LogUtil.i("ReYunGame onExit");
            com.reyun.game.sdk.Tracking.exitSdk();
        }
    }

    /**
     * 游戏广告投放统计
     */
    public void onAdShow(Activity activity, Statistics statistics) {
        // No validation: the ad space ID and mAdPlatform are passed as they are, even when null,
        // with a fixed "1" as the last argument.
        if (mTrackingInited) {
            LogUtil.i("Tracking onAdShow");
            Tracking.setAdShow(mAdPlatform, statistics.getAdSpaceId(), "1");
        }
    }

    /**
     * 游戏广告点击统计
     */
    public void onAdClick(Activity activity, Statistics statistics) {
        if (mTrackingInited) {
            LogUtil.i("Tracking onAdClick");
            Tracking.setAdClick(mAdPlatform, statistics.getAdSpaceId());
        }
    }

    /**
     * 游戏在线时长、游戏分析
     */
    public void appDuration(Activity activity, long time) {
        // Forwarded unchanged, with no range check.
        if (mTrackingInited) {
            LogUtil.i("Tracking appDuration");
            Tracking.setAppDuration(time);
        }
    }

    /**
     * 在Activity中初始化各统计SDK
     */
    public void initOnActivity(Activity activity) {
        // Each init catches its own exceptions, so one failing SDK does not stop the others. It
        // must follow initOnApp, or every key is still null and no SDK starts.
        initTrackingIO(activity);
        initReyunGame(activity);
        initTouTiao(activity);
    }

    /**
     * 在Application中读取配置参数
     */
    public void initOnApp(Application application) {
        initAllParams(application);
    }

    /**
     * 初始化TrackingIO
     */
    public void initTrackingIO(Activity activity) {
        // A missing key clears the flag; an exception from the SDK leaves the flag at its earlier
        // value, which is false unless an earlier init succeeded.
        try {
            if (TextUtils.isEmpty(mTrackingAppKey)) {
                mTrackingInited = false;
            } else {
                Tracking.initWithKeyAndChannelId(activity.getApplication(), mTrackingAppKey, mTrackingChannelId);
                Tracking.setDebugMode(mDataDebug);
                mTrackingInited = true;
                LogUtil.w("TrackingIO initOnActivity success. AppKey=" + mTrackingAppKey + ", ChannelId=" + mTrackingChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("TrackingIO initOnActivity failed");
        }
    }

    /**
     * 初始化热云游戏
     */
    public void initReyunGame(Activity activity) {
        try {
            if (TextUtils.isEmpty(mReYunGameAppKey)) {
                mReYunGameInited = false;
            } else {
                // The channel ID is passed as read, even when the params lack it and it is null.
                com.reyun.game.sdk.Tracking.initWithKeyAndChannelId(activity.getApplication(), mReYunGameAppKey, mReYunGameChannelId);
                mReYunGameInited = true;
                LogUtil.w("ReyunGame initOnActivity success, AppKey=" + mReYunGameAppKey + ", ChannelId=" + mReYunGameChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("ReyunGame initOnActivity failed");
        }
    }

    /**
     * 初始化头条数据
     */
    public void initTouTiao(Activity activity) {
        try {
            if (TextUtils.isEmpty(mTouTiaoAppId)) {
                mTouTiaoInited = false;
            } else {
                InitConfig config = new InitConfig(mTouTiaoAppId, mTouTiaoChannelId);
                // Both settings are fixed here and are not read from params.
                config.setUriConfig(0);
                config.setEnablePlay(true);
                // Logging follows mDataDebug, matching TrackingIO's debug mode.
                AppLog.setEnableLog(mDataDebug);
                AppLog.init(activity, config);
                mTouTiaoInited = true;
                LogUtil.w("TouTiao initOnActivity success. AppId=" + mTouTiaoAppId + ", ChannelId=" + mTouTiaoChannelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("TouTiao initOnActivity failed");
        }
    }

}
