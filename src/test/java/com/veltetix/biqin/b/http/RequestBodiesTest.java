/*
 * Checks how RequestBodies.toRequestBody turns a parameter map into JSON: the caller's keys come
 * first, then "v", then "s" when the session id is non-empty, then the signature "m". The tests
 * rebuild "m" themselves from the body as read: they cut off the "m" entry, take the MD5 hex of
 * that JSON, append the salt string and hash again. The session id lives in static AppSession
 * state, so each test sets it before building a body.
 */
package com.veltetix.biqin.b.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetix.biqin.storage.AppSession;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBodiesTest {

    @Test
    public void addsVersionAndSessionThenSignsTheJson() throws Exception {
        AppSession.setSessionId("S42");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", 7);
        String body = read(RequestBodies.toRequestBody(params));

        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        assertEquals(Arrays.asList("id", "v", "s", "m"), keys(json));
        assertEquals("1.0.0", json.get("v").getAsString());
        assertEquals("S42", json.get("s").getAsString());
        // The expected signature is computed from the very text that was sent, minus its "m"
        // entry.
        assertEquals(signOf(unsigned(body)), json.get("m").getAsString());
    }

    @Test
    public void signsSlashesEscapedAndLeavesOutAnEmptySession() throws Exception {
        AppSession.setSessionId("");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("path", "a/b.jpg");
        String body = read(RequestBodies.toRequestBody(params));

        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        assertEquals(Arrays.asList("path", "v", "m"), keys(json));
        // The signature covers the JSON with each "/" written as "\/", while the sent body keeps
        // plain slashes.
        assertEquals(signOf(unsigned(body).replace("/", "\\/")), json.get("m").getAsString());
    }

    private static String unsigned(String body) {
        // Relies on "m" being the last key: {"id":7,"v":"1.0.0","s":"S42","m":…} becomes
        // {"id":7,"v":"1.0.0","s":"S42"}.
        return body.substring(0, body.lastIndexOf(",\"m\":")) + "}";
    }

    private static String signOf(String json) throws Exception {
        return md5(md5(json) + "SIGN_SALT_PLACEHOLDER");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so %032x pads the hex back to the 32 digits of an
        // MD5 digest.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static List<String> keys(JsonObject json) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, ?> entry : json.entrySet()) keys.add(entry.getKey());
        return keys;
    }

    private static String read(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
