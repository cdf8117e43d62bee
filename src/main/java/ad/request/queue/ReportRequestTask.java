/*
 * Sends an ad report request and records analytics events for its outcome. execute stores the
 * context, request and start time in fields and then calls readCachedResponse, which passes them
 * to the base class's executeBasic. buildRequest, parseBody and onResponse read these same fields,
 * so execute must run first. Each outcome is tracked as an event keyed by the request's placement.
 */
package ad.request.queue;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.net.http.BaseRequest;
import app.net.http.HttpResponse;
import app.net.http.Result;
import app.ads.model.AdRequest;
import app.ads.model.AdResponse;
import app.util.AppContext;
import app.util.Logger;
import app.analytics2.AnalyticsTracker;
import app.device.info2.DeviceInfoCollector;
import app.deviceinfo.InfoJsonBuilder;

import text.codec.strings.decode.impl.ByteStringDecoder;
import text.codec.strings.decode.impl.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报请求任务：构造 POST 请求，并为请求结果记录统计事件。
 */
public class ReportRequestTask extends BaseRequest<AdResponse> {

    /**
     * Shared per call: execute overwrites all three fields, so one instance serves one request at
     * a time.
     */
    public Context context;
    public long startTime;
    public AdRequest adRequest;

    public ReportRequestTask(String tag) {
        super(tag);
    }

    public Result<AdResponse> execute(Context context, AdRequest adRequest) {
        this.context = context;
        this.adRequest = adRequest;
        this.startTime = System.currentTimeMillis();
        // A null result tracks no event and is returned as null.
        Result<AdResponse> result = readCachedResponse();
        if (result != null) {
            if (result.isSuccess()) {
                AnalyticsTracker.trackEvent(adRequest.placement,
                    StringDecoder.decode(new byte[]{}, 12),
                    ByteStringDecoder.decode(new byte[]{}, 231),
                    startTime, "");
            } else {
                String errorLabel;
                String category;
                String action;
                // 有响应码时上报响应码，否则上报错误类型
                if (result.getData() != null && result.getData().resultCode != 0) {
                    errorLabel = "" + result.getData().resultCode;
                    category = ByteStringDecoder.decode(new byte[]{}, 76);
                    action = ByteStringDecoder.decode(new byte[]{}, 29);
                } else {
                    errorLabel = result.getError().name();
                    category = StringDecoder.decode(new byte[]{}, 89);
                    action = StringDecoder.decode(new byte[]{}, 6);
                }
                // The start timestamp is passed as the time value, not a duration.
                AnalyticsTracker.trackEvent(adRequest.placement, category, action, startTime, errorLabel);
            }
        }
        return result;
    }

    @Override
    public void onResponse(HttpResponse response, long elapsed) {
        super.onResponse(response, elapsed);
        // Null or successful responses are ignored here. Only a failed HTTP response is logged and
        // tracked, using the elapsed time and a label that ends with the status code, such as 500.
        if (response != null && !response.isSuccess()) {
            Logger.error(StringDecoder.decode(new byte[]{}, 62),
                ByteStringDecoder.decode(new byte[]{}, 170));
            AnalyticsTracker.trackEvent(adRequest.placement,
                ByteStringDecoder.decode(new byte[]{}, 146),
                ByteStringDecoder.decode(new byte[]{}, 31),
                elapsed, ByteStringDecoder.decode(new byte[]{}, 69) + response.getStatusCode());
        }
    }

    /**
     * 解析响应体，并按响应中的配置更新统计开关；解析失败时记录错误并返回 null。
     */
    @Override
    public AdResponse parseBody(String body) {
        try {
            AdResponse response = AdResponse.fromJson(body);
            // The tracker switch changes only for an OK response with an info object. If that
            // object lacks the key, optBoolean's default true enables tracking.
            if (response.isOk() && response.getInfoObject() != null) {
                AnalyticsTracker.setEnabled(response.getInfoObject().optBoolean(
                    StringDecoder.decode(new byte[]{}, 232), true));
            }
            return response;
        } catch (Exception e) {
            Logger.errorThrowable(
                ByteStringDecoder.decode(new byte[]{}, 225),
                ByteStringDecoder.decode(new byte[]{}, 218), e);
            AnalyticsTracker.trackEvent(adRequest.placement,
                StringDecoder.decode(new byte[]{}, 15),
                StringDecoder.decode(new byte[]{}, 166),
                startTime, e.getMessage());
        }
        return null;
    }

    @Override
    public HttpRequest buildRequest() {
        HttpRequest req = HttpRequest.a(tag);
        req.a(HttpRequest.Method.POST);

        try {
            // The info object holds six entries built by the helpers below and by the collectors.
            // Its serialized form becomes the first string parameter.
            JSONObject infoJson = new JSONObject();
            infoJson.put(ByteStringDecoder.decode(new byte[]{}, 122), buildDeviceInfo());
            infoJson.put(StringDecoder.decode(new byte[]{}, 108), DeviceInfoCollector.getSystemInfo(context));
            infoJson.put(ByteStringDecoder.decode(new byte[]{}, 99), DeviceInfoCollector.getCurrentAppInfo(context));
            infoJson.put(ByteStringDecoder.decode(new byte[]{}, 96), buildPackageArray());
            infoJson.put(ByteStringDecoder.decode(new byte[]{}, 98), buildEmptyPayload());
            infoJson.put(StringDecoder.decode(new byte[]{}, 93),
                InfoJsonBuilder.buildInfoJson(context, adRequest.adId));

            req.b(ByteStringDecoder.decode(new byte[]{}, 186), infoJson.toString());
            req.b(ByteStringDecoder.decode(new byte[]{}, 34), adRequest.placement);
            // String.valueOf(2.1) always yields "2.1".
            req.b(StringDecoder.decode(new byte[]{}, 192), String.valueOf(2.1));

            req.a(ByteStringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 158));

            // 仅调试模式下输出请求内容
            if (AppContext.isDebug()) {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 90),
                    StringDecoder.decode(new byte[]{}, 228), infoJson.toString());
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 151),
                    ByteStringDecoder.decode(new byte[]{}, 5), req.toString());
            }

        } catch (Exception e) {
            Logger.errorThrowable(
                StringDecoder.decode(new byte[]{}, 42),
                ByteStringDecoder.decode(new byte[]{}, 25), e);
        }

        return req;
    }

    @Override
    public String getApiName() {
        return StringDecoder.decode(new byte[]{}, 16);
    }

    // ==================== 设备信息构建 ====================


    public final JSONObject buildDeviceInfo() throws JSONException {
        // Extends the collector's device object with one fixed entry. JSONException goes to the
        // caller, which is buildRequest's catch.
        JSONObject device = DeviceInfoCollector.getDeviceInfo(context);
        device.put(ByteStringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 100));
        return device;
    }

    /**
     * Returns an empty array if building the element throws before arr.put.
     */
    public final JSONArray buildPackageArray() {
        // 单元素数组：包含广告位与类型
        JSONArray arr = new JSONArray();
        try {
            JSONObject pkg = new JSONObject();
            pkg.put(ByteStringDecoder.decode(new byte[]{}, 184), adRequest.placement);
            pkg.put(StringDecoder.decode(new byte[]{}, 219), adRequest.type);
            arr.put(pkg);
        } catch (Exception e) {
            Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 50),
                    StringDecoder.decode(new byte[]{}, 219), e);
        }
        return arr;
    }

    /**
     * Holds one fixed entry. If put fails, the error is ignored and an empty object is returned.
     */
    public final JSONObject buildEmptyPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put(ByteStringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 195));
        } catch (Exception ignored) {}
        return payload;
    }

    // ==================== 读缓存响应 ====================

    public Result<AdResponse> readCachedResponse() {
        // Uses the context stored by execute, so it must not be called before execute.
        return executeBasic(context, StringDecoder.decode(new byte[]{}, 196),
                StringDecoder.decode(new byte[]{}, 3));
    }
}
