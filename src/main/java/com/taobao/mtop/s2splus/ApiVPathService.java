package com.taobao.mtop.s2splus;

/**
 * create restful request resource path according to api and api version
 */
public final class ApiVPathService {

    /**
     * restful request path prefix of S2S/Plus
     */
    private final static String REQUEST_URI_PREFIX = "/s2splus/";

    /**
     * create restful path according to api and version
     * 
     * @param api
     * @param v
     * @return restful api request path
     */
    public final static String getApiVRestfulPath(String api, String v) {
        // api and v are appended as given, with no escaping or slash trimming; for api "a.b" and v
        // "1.0" the path is "/s2splus/a.b/1.0".
        StringBuilder apiVRestfulPathBuilder = new StringBuilder(128);
        apiVRestfulPathBuilder.append(REQUEST_URI_PREFIX);
        apiVRestfulPathBuilder.append(api);
        apiVRestfulPathBuilder.append("/");
        apiVRestfulPathBuilder.append(v);
        return apiVRestfulPathBuilder.toString();
    }

    /**
     * Private constructor: only the static method is meant to be used.
     */
    private ApiVPathService() {

    }
}
