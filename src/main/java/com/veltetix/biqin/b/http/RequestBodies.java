/*
 * Turns a parameter map into a JSON request body. It adds "v" (the version name) and, when a
 * session exists, "s". It then signs the map and stores the signature as "m" before serializing
 * everything.
 */
package com.veltetix.biqin.b.http;

import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.util.AppInfo;
import com.veltetix.biqin.util.JsonUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.Md5Utils;
import com.veltetix.biqin.storage.AppSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;

public class RequestBodies {
    public static RequestBody emptyRequestBody(){
        // Even an empty body carries "v", the optional "s" and "m", because addCommonParams
        // creates a new map from null.
        return toRequestBody(null);
    }

    public static RequestBody toRequestBody(LinkedHashMap<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(params));
    }

    private static String toJson(LinkedHashMap<String, Object> params) {
        String result = "";
        try {
            // When given a map, addCommonParams mutates it and returns the same map, so the
            // caller's map also gains "v", "s" and "m".
            params = addCommonParams(params);
            // The signature is computed before "m" is added, so it covers only the other fields.
            // If anything throws, the body becomes an empty string.
            String m = sign(params);
            params.put("m", m);
            result = JsonUtils.toJson(params);
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
        return result;
    }

    public static LinkedHashMap<String, Object> defaultParams() {
        return addCommonParams(null);
    }

    public static LinkedHashMap<String, Object> addCommonParams(LinkedHashMap<String, Object> params) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put("v", AppInfo.getVersionName(APP.getAppContext()));
        // "s" is added only when the session id is non-empty.
        if (StringUtils.isNotEmpty(AppSession.getSessionId())) {
            params.put("s", AppSession.getSessionId());
        }
        return params;
    }

    public static String sign(LinkedHashMap<String, Object> params){
        // The map is serialized in insertion order, and JSON containing "/" is first passed
        // through escapeForwardSlash. The result is md5(md5(json) + a fixed salt string).
        String json = JsonUtils.toJson(params, LinkedHashMap.class);
        if (json.contains("/"))
            json = JsonUtils.escapeForwardSlash(json);
        return Md5Utils.md5(Md5Utils.md5(json) + "SIGN_SALT_PLACEHOLDER");
    }
}
