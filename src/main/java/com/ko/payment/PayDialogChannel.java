package com.ko.payment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.milevio.tracker.EventTracker;
import com.gamesdk.GameSdkBridge;
import com.device.DeviceInfo;
import com.device.DeviceNative;
import com.k.plugin.PluginBase;

import app.assets.payload.LogUtils;
import app.assets.payload.PrefsStore;
import app.bootstrap.SdkManager;
import app.device.config.AdEvent2;
import app.device.config.PayManager2;
import app.device.config.PromptDialog;
import app.device.config.TrackingSession;
import app.text.codec.impl.bytes.StringDecoder;
import app.text.codec.impl.bytes.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付对话框通道。
 * 显示支付对话框，让用户选择支付方式。
 */
public class PayDialogChannel extends PluginBase {
    @Override
    public void requestPay(Activity activity, TrackingSession session) {
        // 检查是否已初始化
        if (!isInitialized()) {
            session.setStatusCode(-2);
            handleResult(session);
            return;
        }

        PromptDialog promptDialog = createDialog(session);
        final boolean payLinked = bindPayButton(promptDialog, session);
        boolean orderLinked = bindOrderButton(promptDialog, session);

        if (payLinked && orderLinked) {
            promptDialog.show();

            // 上报事件
            HashMap<String, String> orderInfo = PayManager2.getInstance().getOrderTempInfo();
            if (orderInfo != null && !orderInfo.isEmpty()) {
                HashMap<String, String> eventExt = new HashMap<>();
                eventExt.put(ByteStringDecoder.decode(new byte[]{}, 71), DeviceInfo.getProcessId());
                eventExt.put(ByteStringDecoder.decode(new byte[]{}, 128), DeviceInfo.getCachedPackageId());
                // 从订单信息中提取必要数据
                String tempObj2 = orderInfo.get(StringDecoder.decode(new byte[]{}, 224));
                eventExt.put(StringDecoder.decode(new byte[]{}, 7), tempObj2);
                String tempObj3 = orderInfo.get(StringDecoder.decode(new byte[]{}, 40));
                eventExt.put(ByteStringDecoder.decode(new byte[]{}, 11), tempObj3);
                String tempObj4 = orderInfo.get(StringDecoder.decode(new byte[]{}, 74));
                eventExt.put(ByteStringDecoder.decode(new byte[]{}, 74), tempObj4);
                String tempObj5 = orderInfo.get(StringDecoder.decode(new byte[]{}, 32));
                eventExt.put(ByteStringDecoder.decode(new byte[]{}, 19), tempObj5);
                String tempObj6 = orderInfo.get(StringDecoder.decode(new byte[]{}, 211));
                eventExt.put(ByteStringDecoder.decode(new byte[]{}, 86), tempObj6);
                // 若订单信息中的该字段非空，尝试解析并一并添加
                String extText = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 250));
                if (extText != null && extText.length() > 0) {
                    try {
                        Map<String, String> extMap = PrefsStore.parseStringMap(extText);
                        eventExt.putAll(extMap);
                    } catch (Exception e) {
                        LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 190), ByteStringDecoder.decode(new byte[]{}, 78) + e.toString());
                    }
                }
                EventTracker.getInstance().event(SdkManager.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 125), eventExt);
            }
        } else if (payLinked || orderLinked) {
            // 只有一个通道可用，直接发起该通道的支付
            int payType = payLinked ? 11 : 10;
            GameSdkBridge.startPay(session.getHeight(), session.getExtra(), payType, session.getTag(), session.getName());
        }
    }

    public final PromptDialog createDialog(TrackingSession session) {
        PromptDialog dialog = new PromptDialog(
                SdkManager.getInstance().getContext(),
                session.getExtra(),
                session.getTitleText()
        );
        dialog.setCancelable(false);
        dialog.setTitle(ByteStringDecoder.decode(new byte[]{}, 215));

        if (dialog.getWindow() == null) {
            return null;
        }

        Window window = dialog.getWindow();
        Resources resources = SdkManager.getInstance().getContext().getResources();
        String packageName = DeviceNative.getPackageName();
        int buttonId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 19), packageName);
        ImageButton imageButton = (ImageButton) window.findViewById(buttonId);

        if (imageButton != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 上报事件
                    HashMap<String, String> orderInfo = PayManager2.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap<String, String> eventExt = new HashMap<>();
                        eventExt.put(StringDecoder.decode(new byte[]{}, 92), DeviceInfo.getProcessId());
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 71), DeviceInfo.getCachedPackageId());
                        // 从订单信息中提取必要数据
                        String tempObj2 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 1));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 18), tempObj2);
                        String tempObj3 = orderInfo.get(StringDecoder.decode(new byte[]{}, 115));
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 19), tempObj3);
                        String tempObj4 = orderInfo.get(StringDecoder.decode(new byte[]{}, 87));
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 191), tempObj4);
                        String tempObj5 = orderInfo.get(StringDecoder.decode(new byte[]{}, 172));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 21), tempObj5);
                        String tempObj6 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 51));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 172), tempObj6);
                        String tempObj7 = orderInfo.get(StringDecoder.decode(new byte[]{}, 115));
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 208), tempObj7);
                        // 若订单信息中的该字段非空，尝试解析并一并添加
                        String extText = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 58));
                        if (extText != null && extText.length() > 0) {
                            try {
                                Map<String, String> extMap = PrefsStore.parseStringMap(extText);
                                eventExt.putAll(extMap);
                            } catch (Exception e) {
                                LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 85), ByteStringDecoder.decode(new byte[]{}, 64) + e.toString());
                            }
                        }
                        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 168), eventExt);
                    }

                    session.setStatusCode(2);
                    handleResult(session);
                    dialog.dismiss();
                }
            });
        } else {
            Window window1 = dialog.getWindow();
            Resources resources3 = SdkManager.getInstance().getContext().getResources();
            String packageName5 = DeviceNative.getPackageName();
            int imageId = resources3.getIdentifier(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 33), packageName5);
            ImageView confirmLayout = (ImageView) window1.findViewById(imageId);
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 85));
            if (confirmLayout != null) {
                confirmLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 71), ByteStringDecoder.decode(new byte[]{}, 48));
                        // 上报事件
                        HashMap<String, String> orderInfo = PayManager2.getInstance().getOrderTempInfo();
                        if (orderInfo != null && !orderInfo.isEmpty()) {
                            HashMap<String, String> eventExt = new HashMap<>();
                            eventExt.put(ByteStringDecoder.decode(new byte[]{}, 179), DeviceInfo.getProcessId());
                            eventExt.put(StringDecoder.decode(new byte[]{}, 31), DeviceInfo.getCachedPackageId());
                            // 从订单信息中提取必要数据
                            String tempObj2 = orderInfo.get(StringDecoder.decode(new byte[]{}, 36));
                            eventExt.put(StringDecoder.decode(new byte[]{}, 5), tempObj2);
                            String tempObj3 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 228));
                            eventExt.put(StringDecoder.decode(new byte[]{}, 171), tempObj3);
                            String tempObj4 = orderInfo.get(StringDecoder.decode(new byte[]{}, 5));
                            eventExt.put(StringDecoder.decode(new byte[]{}, 171), tempObj4);
                            String tempObj5 = orderInfo.get(StringDecoder.decode(new byte[]{}, 135));
                            eventExt.put(StringDecoder.decode(new byte[]{}, 119), tempObj5);
                            String tempObj6 = orderInfo.get(StringDecoder.decode(new byte[]{}, 33));
                            eventExt.put(ByteStringDecoder.decode(new byte[]{}, 48), tempObj6);
                            String tempObj7 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 47));
                            eventExt.put(StringDecoder.decode(new byte[]{}, 51), tempObj7);
                            // 若订单信息中的该字段非空，尝试解析并一并添加
                            String extText = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 233));
                            if (extText != null && extText.length() > 0) {
                                try {
                                    Map<String, String> extMap = PrefsStore.parseStringMap(extText);
                                    eventExt.putAll(extMap);
                                } catch (Exception e) {
                                    LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 231) + e.toString());
                                }
                            }
                            EventTracker.getInstance().event(SdkManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 59), eventExt);
                        }

                        session.setStatusCode(2);
                        handleResult(session);
                        dialog.dismiss();
                    }
                });
            }
        }

        dialog.setProgress(session.getScale());
        return dialog;
    }

    public final boolean bindPayButton(final PromptDialog promptDialog, final TrackingSession session) {
        PluginBase channel = AdEvent2.getInstance().getChannelById(11);
        if (channel != null && channel.isInitialized()) {
            // 通道返回结果后关闭对话框
            channel.setListener(new PluginBase.ResultListener() {
                @Override
                public void onResult(TrackingSession entry) {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                }
            });

            HashMap<String, String> extras = TrackingSession.toMap(session);
            final TrackingSession session2 = new TrackingSession(extras);
            session2.setVersion(2);
            session2.setDelay(11);

            promptDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> tempExtras = new HashMap<>();
                    Integer height = session2.getHeight();
                    tempExtras.put(ByteStringDecoder.decode(new byte[]{}, 255), height);
                    Integer extra = session2.getExtra();
                    tempExtras.put(ByteStringDecoder.decode(new byte[]{}, 134), extra);
                    String orderInfoReviseByPlugin = session.getTitleText();
                    tempExtras.put(StringDecoder.decode(new byte[]{}, 230), orderInfoReviseByPlugin);
                    Integer delay = session2.getDelay();
                    tempExtras.put(StringDecoder.decode(new byte[]{}, 17), delay);
                    String tag = session2.getTag();
                    tempExtras.put(StringDecoder.decode(new byte[]{}, 184), tag);
                    String name = session2.getName();
                    tempExtras.put(StringDecoder.decode(new byte[]{}, 25), name);
                    HashMap<String, String> sessionExtras = session2.getExtras();
                    if (sessionExtras != null && !sessionExtras.isEmpty()) {
                        for (String key : sessionExtras.keySet()) {
                            tempExtras.put(key, sessionExtras.get(key));
                        }
                    }
                    // 提交订单支付
                    PayManager2.getInstance().orderPay(tempExtras);
                    // 上报事件
                    HashMap<String, String> orderInfo = PayManager2.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap<String, String> eventExt = new HashMap<>();
                        eventExt.put(StringDecoder.decode(new byte[]{}, 96), DeviceInfo.getProcessId());
                        eventExt.put(StringDecoder.decode(new byte[]{}, 210), DeviceInfo.getCachedPackageId());
                        // 从订单信息中提取必要数据
                        String tempObj2 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 99));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 18), tempObj2);
                        String tempObj3 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 190));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 241), tempObj3);
                        String tempObj4 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 8));
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 177), tempObj4);
                        String tempObj5 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 16));
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 225), tempObj5);
                        String tempObj6 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 34));
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 239), tempObj6);
                        String payType = String.valueOf(11);
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 130), payType);
                        // 若订单信息中的该字段非空，尝试解析并一并添加
                        String extText = orderInfo.get(StringDecoder.decode(new byte[]{}, 155));
                        if (extText != null && extText.length() > 0) {
                            try {
                                Map<String, String> extMap = PrefsStore.parseStringMap(extText);
                                eventExt.putAll(extMap);
                            } catch (Exception e) {
                                LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 241) + e.toString());
                            }
                        }
                        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 30), eventExt);
                    }
                }
            });
            return true;
        }
        // 通道不存在或未初始化
        return false;
    }

    public final boolean bindOrderButton(final PromptDialog promptDialog, final TrackingSession session) {
        PluginBase channel = AdEvent2.getInstance().getChannelById(10);
        if (channel != null && channel.isInitialized()) {
            // 通道返回结果后关闭对话框
            channel.setListener(new PluginBase.ResultListener() {
                @Override
                public void onResult(TrackingSession entry) {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                }
            });

            HashMap<String, String> extras = TrackingSession.toMap(session);
            final TrackingSession session2 = new TrackingSession(extras);
            session2.setVersion(2);
            session2.setDelay(10);

            promptDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> tempExtras = new HashMap<>();
                    Integer height = session2.getHeight();
                    tempExtras.put(ByteStringDecoder.decode(new byte[]{}, 0), height);
                    Integer extra = session2.getExtra();
                    tempExtras.put(ByteStringDecoder.decode(new byte[]{}, 17), extra);
                    String orderInfoReviseByPlugin = session.getTitleText();
                    tempExtras.put(StringDecoder.decode(new byte[]{}, 209), orderInfoReviseByPlugin);
                    Integer delay = session2.getDelay();
                    tempExtras.put(StringDecoder.decode(new byte[]{}, 7), delay);
                    String tag = session2.getTag();
                    tempExtras.put(ByteStringDecoder.decode(new byte[]{}, 21), tag);
                    String name = session2.getName();
                    tempExtras.put(StringDecoder.decode(new byte[]{}, 222), name);
                    HashMap<String, String> sessionExtras = session2.getExtras();
                    if (sessionExtras != null && !sessionExtras.isEmpty()) {
                        for (String key : sessionExtras.keySet()) {
                            tempExtras.put(key, sessionExtras.get(key));
                        }
                    }
                    // 提交订单支付
                    PayManager2.getInstance().orderPay(tempExtras);
                    // 上报事件
                    HashMap<String, String> orderInfo = PayManager2.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap<String, String> eventExt = new HashMap<>();
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 203), DeviceInfo.getProcessId());
                        eventExt.put(StringDecoder.decode(new byte[]{}, 85), DeviceInfo.getCachedPackageId());
                        // 从订单信息中提取必要数据
                        String tempObj2 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 84));
                        eventExt.put(ByteStringDecoder.decode(new byte[]{}, 0), tempObj2);
                        String tempObj3 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 8));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 128), tempObj3);
                        String tempObj4 = orderInfo.get(StringDecoder.decode(new byte[]{}, 198));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 210), tempObj4);
                        String tempObj5 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 77));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 251), tempObj5);
                        String tempObj6 = orderInfo.get(ByteStringDecoder.decode(new byte[]{}, 190));
                        eventExt.put(StringDecoder.decode(new byte[]{}, 9), tempObj6);
                        String payType = String.valueOf(10);
                        eventExt.put(StringDecoder.decode(new byte[]{}, 14), payType);
                        // 若订单信息中的该字段非空，尝试解析并一并添加
                        String extText = orderInfo.get(StringDecoder.decode(new byte[]{}, 56));
                        if (extText != null && extText.length() > 0) {
                            try {
                                Map<String, String> extMap = PrefsStore.parseStringMap(extText);
                                eventExt.putAll(extMap);
                            } catch (Exception e) {
                                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 129) + e.toString());
                            }
                        }
                        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 63), eventExt);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public int getChannelId() {
        return 13;
    }

    @Override
    public int getSdkType() {
        return 2;
    }

    @Override
    public String getAppKey() {
        return ByteStringDecoder.decode(new byte[]{}, 176);
    }

    @Override
    public boolean isSupported(Context context) {
        // 检查是否已初始化
        if (isInitialized()) {
            return true;
        }
        // 尝试加载通道
        if (launchDefault(context)) {
            // 通知管理器通道已就绪，并标记为已启动
            AdEvent2.getInstance().onChannelReady(this);
            markStarted();
            return true;
        }
        return false;
    }
}
