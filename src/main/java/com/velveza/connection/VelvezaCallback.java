/*
 * Adapts Retrofit's callback to a feedback object. A reply carrying a body or an error body goes
 * to the subclass's onSuccessful, and anything else becomes an onFailed code on the stored
 * BaseFeedback. Subclasses can hand the response to a ParserStrategy through parser, which reads
 * either body.
 */
package com.velveza.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class VelvezaCallback<T> implements Callback<T> {
    private BaseFeedback mFeedback;

    public VelvezaCallback(BaseFeedback base) {
        mFeedback = base;
    }

    public abstract void onSuccessful(@NonNull Call<T> call, @NonNull Response<T> response);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // An error body is also passed to onSuccessful, so a server's JSON failure reply reaches
        // the parser instead of being reported as a generic failure. Only a response with neither
        // body falls to onFailed, which reports 9999.
        if (response.body() != null) {
            onSuccessful(call, response);
        } else if (response.errorBody() != null) {
            onSuccessful(call, response);
        } else {
            onFailed(call, null, response);
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        onFailed(call, t, null);
    }

    /**
     * A cancelled call reports nothing. No throwable gives 9999 with its message;
     * a throwable gives 8888 with the throwable's own message.
     */
    protected void onFailed(@NonNull Call<T> call, @Nullable Throwable throwable, @Nullable Response<T> response) {
        if (!call.isCanceled() && throwable == null) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9999, BaseErrorCode.getErrorMessage(BaseErrorCode.ERROR_CODE_9999));
        } else if (!call.isCanceled() && throwable != null) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_8888, throwable.getMessage());
        }
    }

    /**
     * Only delegates; the strategy decides what to report to its own feedback.
     */
    protected void parser(Response<T> response, ParserStrategy<T> parserStrategy) {
        parserStrategy.parser(response);
    }

    public interface ParserStrategy<T> {
        void parser(Response<T> response);
    }

    public interface BaseFeedback {
        void onFailed(int errorCode, String errorMsg);
    }

    public interface Feedback<T> extends BaseFeedback {
        void onSuccess(T result);
    }
}
