/*
 * Parser strategy that hands successful JSON to a ParseResponse callback. For failures it lets a
 * JsonParseResponse handle the root itself, or else reports the reply's own error_code and
 * error_msg.
 */
package com.velveza.connection.strategy;

import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.BaseErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParserStrategy extends BaseParserStrategy {
    private ParseResponse mParseResponse;

    public JsonObjectParserStrategy(VelvezaCallback.BaseFeedback base, ParseResponse parseResponse) {
        super(base);
        mParseResponse = parseResponse;
    }

    @Override
    protected void onSuccessHandle(JSONObject root) throws JSONException {
        mParseResponse.onSuccessHandle(root);
    }

    @Override
    protected void onFailedHandle(JSONObject root) throws JSONException {
        if (mParseResponse instanceof JsonParseResponse) {
            ((JsonParseResponse) mParseResponse).onFailedHandle(root);
        } else {
            // Missing fields fall back to defaults. {"success":false,"error_code":9006} gives 9006
            // and "Storage not enough", while {"success":false} gives 9999 and "NAS is busy".
            int errorCode = root.optInt("error_code", BaseErrorCode.ERROR_CODE_9999);
            String errorMsg = root.optString("error_msg", BaseErrorCode.getErrorMessage(errorCode));
            mFeedback.onFailed(errorCode, errorMsg);
        }
    }

    public interface JsonParseResponse extends ParseResponse {
        void onFailedHandle(JSONObject root) throws JSONException;
    }

    public interface ParseResponse {
        void onSuccessHandle(JSONObject root) throws JSONException;
    }
}
