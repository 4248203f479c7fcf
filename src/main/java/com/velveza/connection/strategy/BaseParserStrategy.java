/*
 * Turns a Retrofit response into a JSONObject and routes it by its success flag to the subclass's
 * success or failure handler. Read, JSON and null failures go to the shared feedback as 9002, 9001
 * and 9000.
 */
package com.velveza.connection.strategy;

import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.BaseErrorCode;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public abstract class BaseParserStrategy implements VelvezaCallback.ParserStrategy<ResponseBody> {
    protected VelvezaCallback.BaseFeedback mFeedback;

    public BaseParserStrategy(VelvezaCallback.BaseFeedback base) {
        mFeedback = base;
    }

    protected abstract void onSuccessHandle(JSONObject root) throws JSONException;

    protected abstract void onFailedHandle(JSONObject root) throws JSONException;

    @Override
    public void parser(Response<ResponseBody> response) {
        try {
            JSONObject root;
            if (response.body() == null && response.errorBody() == null) {
                throw new NullPointerException();
            } else if (response.body() != null) {
                // string() reads the whole one-shot body, so a response body can be parsed only
                // once.
                root = new JSONObject(response.body().string());
            } else {
                root = new JSONObject(response.errorBody().string());
            }

            // A missing success key counts as failure.
            if (root.optBoolean("success", false)) {
                onSuccessHandle(root);
            } else {
                onFailedHandle(root);
            }
        } catch (IOException ioException) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9002, ioException.getMessage());
        } catch (NullPointerException nullPointerException) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9000, nullPointerException.getMessage());
        } catch (JSONException jsonException) {
            mFeedback.onFailed(BaseErrorCode.ERROR_CODE_9001, jsonException.getMessage());
        }
    }
}
