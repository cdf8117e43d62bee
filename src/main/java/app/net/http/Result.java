/*
 * Pairs optional data with an optional Error. isSuccess requires data and no error, so an
 * ofDataWithError result carries the server's entity yet still counts as a failure. Callers should
 * test isSuccess rather than only check data for null.
 */
package app.net.http;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class Result<T> {
    public final T data;
    public final Error error;

    public Result(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public Result(T data) {
        this.data = data;
        this.error = null;
    }

    public Result(Error error) {
        this.data = null;
        this.error = error;
    }

    public static <T> Result<T> ofDataWithError(T data, Error error) {
        return new Result<>(data, error);
    }

    public static <T> Result<T> ofData(T data) {
        return new Result<>(data);
    }

    public static <T> Result<T> ofError(Error error) {
        return new Result<>(error);
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return data != null && error == null;
    }

    public Error getError() {
        return error;
    }
}
