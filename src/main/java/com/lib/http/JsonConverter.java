/*
 * Kalle converter that reads the whole response body as a string and builds the SimpleResponse
 * from it. For a 2xx status it parses the {code, msg, data} envelope and decodes data into the
 * success type only when code is 10000. It posts a TOKEN_OUT event for several known error codes,
 * and otherwise uses the server's msg as the failure text. For a 4xx or 5xx status it returns a
 * localized message followed by the body. The code it returns is the server's body code, not the
 * HTTP status.
 */
package com.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lib.R;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.Logger;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter implements Converter {

    private Context mContext;

    public JsonConverter(Context context) {
        this.mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean isFromCache)
            throws Exception {

        int responseCode = response.code();

        // This stays -1 when the status is not 2xx or the body is not a JSON object, and it is the
        // code the response carries.
        int server_responseCode = -1;
        String server_responseMessage = "";
        String server_responseData = "";

        S succeedData = null;
        String failedMessage = null;
        // The body stream is read once here, and everything after this works on the string.
        String responseBody = response.body().string();

        Logger.i("aaa  Server Data: " + responseBody);

        if(responseCode >= 200 && responseCode < 300) {
            HttpEntity result = new HttpEntity();
            try {
                // A body that is not a JSON object throws JSONException, which leaves code -1 and
                // msg "". For example, a body of "ok" gives an empty failure message and no
                // success data.
                JSONObject json = new JSONObject(responseBody);
                // optInt gives 0 and optString gives "" when a key is missing, so a body without
                // "code" matches none of the branches below.
                server_responseCode = json.optInt("code");
                server_responseMessage = json.optString("msg");
                // optString returns the JSON text of a nested object, so data like {"id":1}
                // arrives here as the string {"id":1} ready for parsing.
                server_responseData = json.optString("data");
                try {
                    HttpEntity resultCache = JSON.parseObject(responseBody, HttpEntity.class);

                } catch (Exception e) {
                    result.setCode(server_responseCode);
                    result.setMessage(server_responseMessage);
                    result.setData(server_responseData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 默认以服务端返回的 msg 作为失败描述
            failedMessage = server_responseMessage;

            // For example, {"code":10000,"data":{"id":1}} is parsed into the succeed type. If
            // parsing fails, the success data stays null and the failure text becomes the
            // localized format error.
            if(server_responseCode == Constant.SUCCCESS) {
                try{
                    succeedData = JSON.parseObject(server_responseData, succeed);
                } catch (Exception e) {
                    succeedData = null;
                    failedMessage = mContext.getString(R.string.http_server_data_format_error);
                }
            }
            else if(server_responseCode == Constant.ERROR){ //系统错误
                succeedData = null;
                failedMessage = null;
                EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
            }else if(server_responseCode == Constant.TIMEOUT){
                succeedData = null;
                failedMessage = null;
                EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
            }else if(server_responseCode == Constant.PAREM_ERROR){
                succeedData = null;
                failedMessage = null;
                EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
            }else if(server_responseCode == Constant.REPEAT){
                succeedData = null;
                failedMessage = null;
                EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
            }else if(server_responseCode == Constant.NULL){
                succeedData = null;
                failedMessage = null;
                EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
            }else if(server_responseCode == Constant.SING_ERROR){
                succeedData = null;
                failedMessage = null;
                EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
            }

        } else if(responseCode >= 400 && responseCode < 500){
            // For a 4xx status, the localized text is used alone when the body is empty, or with
            // the raw body appended otherwise.
            failedMessage = TextUtils.isEmpty(responseBody) ? mContext.getString(R.string.http_unknow_error) : mContext.getString(R.string.http_unknow_error) + responseBody;
        } else if(responseCode >= 500) {
            failedMessage = TextUtils.isEmpty(responseBody) ? mContext.getString(R.string.http_server_error) : mContext.getString(R.string.http_server_error) + responseBody;
        }
        // The builder takes the server body code, not the HTTP status, and the String failure
        // message is cast unchecked to F.
        return SimpleResponse.<S, F>newBuilder()
                .code(server_responseCode)
                .headers(response.headers())
                .fromCache(isFromCache)
                .succeed(succeedData)
                .failed(failedMessage)
                .build();
    }
}
