/*
 * Collects request parameters in insertion order and drops null values. getParams returns the
 * builder's own map, not a copy.
 */
package com.veltetix.biqin.b.http;

import java.util.LinkedHashMap;

public class Params {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        public Builder put(String k, Object v) {
            // A null value is skipped, so the key is left out rather than sent as null. Re-putting
            // an existing key replaces its value but keeps its first position.
            if (v == null) return this;
            params.put(k, v);
            return this;
        }

        public LinkedHashMap<String, Object> getParams(){
            return params;
        }
    }
}
