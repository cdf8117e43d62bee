/*
 * Runs one signed HTTP call and turns its JSON reply into a Result. Subclasses supply the request,
 * the API name and the body parser, and may override onResponse to see the raw response. execute
 * stores the keys, passes a random user-agent value to the request, signs it, runs it through an
 * HttpExecutor and classifies the parsed body. Any exception along that path becomes an EXCEPTION
 * error rather than propagating.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.util.Logger;
import app.util.UuidUtil;
import app.util.io.StreamUtils;
import app.net.SignatureBuilder;

import org.json.JSONObject;

import strings.SecondaryStringDecoder;
import strings.StringDecoder;

public abstract class BaseRequest<T extends JsonResponse> {
    /**
     * Set on every execute call before signing, since signRequest reads these fields instead of
     * taking parameters.
     */
    public String accessKey;
    public String secretKey;

    public final String tag;

    /**
     * TextUtils.isEmpty also treats null as empty, so a null tag is rejected too.
     */
    public BaseRequest(String tag) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 132));
        }
        this.tag = tag;
        System.currentTimeMillis();
    }

    /**
     * Built from getApiName plus two fixed suffixes; the tag field is not used here.
     */
    public final String getTag() {
        return getApiName() + SecondaryStringDecoder.decode(new byte[]{}, 64) + StringDecoder.decode(new byte[]{}, 235);
    }

    public abstract HttpRequest buildRequest();

    /**
     * startTime is the millisecond clock read just before the executor ran, so an override can
     * compute the call's duration; the default does nothing.
     */
    public void onResponse(HttpResponse response, long startTime) {

    }

    /**
     * Order matters: the keys must be stored before signRequest, and common params are added first
     * so they are already on the request when the signature inputs are read.
     */
    public final Result<T> execute(HttpExecutor httpExecutor, Context context, String accessKey, String secretKey) {
        Result<T> result;
        try {
            this.accessKey = accessKey;
            this.secretKey = secretKey;
            HttpRequest request = addCommonParams(buildRequest());
            signRequest(request);
            Logger.info(getTag(), StringDecoder.decode(new byte[]{}, 143) + request.toString());
            long startTime = System.currentTimeMillis();
            HttpResponse response = httpExecutor.execute(request);
            onResponse(response, startTime);
            result = parseResponse(response);
        } catch (Exception e) {
            Logger.errorThrowable(getTag(), StringDecoder.decode(new byte[]{}, 34), e);
            return Result.ofError(Error.EXCEPTION);
        }
        return result;
    }

    /**
     * A new DefaultHttpExecutor is created for each call.
     */
    public final Result<T> executeWithJson(Context context, String accessKey, String secretKey, JSONObject jsonObject) {
        return execute(new DefaultHttpExecutor(), context, accessKey, secretKey);
    }

    public final Result<T> executeBasic(Context context, String accessKey, String secretKey) {
        return executeWithJson(context, accessKey, secretKey, null);
    }

    /**
     * Checks run in order: an empty body gives NULL_RESPONSE, an unparsable one INVALID_RESPONSE,
     * !isOk gives SERVER and !isSuccess gives NO_CONTENT. The last two keep the entity, so a reply
     * that fails both is reported as SERVER.
     */
    public final Result<T> parseResponse(HttpResponse httpResult) {
        String respString = readBody(httpResult);
        if (TextUtils.isEmpty(respString)) {
            Logger.warn(getTag(), StringDecoder.decode(new byte[]{}, 102));
            return Result.ofError(Error.NULL_RESPONSE);
        }
        T respEntity = parseBody(respString);
        if (respEntity == null) {
            Logger.warn(getTag(), StringDecoder.decode(new byte[]{}, 64));
            return Result.ofError(Error.INVALID_RESPONSE);
        } else if (!respEntity.isOk()) {
            Logger.warn(getTag(), SecondaryStringDecoder.decode(new byte[]{}, 20) + respEntity.getErrorMessage());
            return Result.ofDataWithError(respEntity, Error.SERVER);
        } else if (!respEntity.isSuccess()) {
            Logger.warn(getTag(), StringDecoder.decode(new byte[]{}, 37));
            return Result.ofDataWithError(respEntity, Error.NO_CONTENT);
        }
        return Result.ofData(respEntity);
    }


    public abstract T parseBody(String respString);

    /**
     * Returns null when the response, its content or the read bytes are null; bytes are decoded
     * with the platform default charset.
     */
    public final String readBody(HttpResponse httpResult) {
        String body = null;
        if (httpResult != null && httpResult.getContent() != null) {
            byte[] bodyBinary = StreamUtils.readBytes(httpResult.getContent());
            if (bodyBinary != null) {
                body = new String(bodyBinary);
                Logger.info(getTag(), String.format(SecondaryStringDecoder.decode(new byte[]{}, 206), body));
            }
        }
        return body;
    }

    /**
     * A null request passes through as null, and signRequest then skips it.
     */
    public final HttpRequest addCommonParams(HttpRequest request) {
        if (request == null) return null;
        String ua = getUserAgent();
        request.b(StringDecoder.decode(new byte[]{}, 105), ua);
        return request;
    }

    public abstract String getApiName();

    /**
     * A new random id on each call, so no two requests share a value.
     */
    public final String getUserAgent() {
        return UuidUtil.randomId();
    }

    /**
     * Missing keys or a null request only log a warning and leave the request unsigned; execution
     * continues.
     */
    public final void signRequest(HttpRequest request) {
        if (request == null) {
            Logger.warn(getTag(), StringDecoder.decode(new byte[]{}, 171));
            return;
        }
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
            Logger.warn(getTag(), SecondaryStringDecoder.decode(new byte[]{}, 120));
            return;
        }
        request.b(StringDecoder.decode(new byte[]{}, 5), accessKey);
        // The access key is set before this line, so it is already on the request when c(), e()
        // and f() are read.
        String signature = SignatureBuilder.buildSignature(request.c(), request.e(), request.f(), secretKey);
        request.b(SecondaryStringDecoder.decode(new byte[]{}, 195), signature);
    }
}
