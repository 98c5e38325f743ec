package com.taobao.mtop.s2splus;

import com.taobao.mtop.s2splus.domain.ApiRequest;
import com.taobao.mtop.s2splus.domain.ApiResponse;
import com.taobao.mtop.s2splus.domain.HttpMethod;

/**
 * Example caller: one GET and one POST call against the gateway stand-in (stubs/) on localhost.
 * Args: port appKey appSecret, the same as the stand-in was started with.
 */
public class S2SPlusExample {

    public static void main(String[] args) {
        SyncS2SPlusClient client = new SyncS2SPlusClient();
        client.doInit(args[1], args[2], "daily");
        // the one setting for the gateway host: point it at the stand-in
        S2SPlusClient.globalConfig.setEnvDomain("localhost:" + args[0]);

        ApiRequest get = new ApiRequest("demo.user.get", "1.0");
        get.addRequestParam("userId", "42");
        get.addRequestParam("fields", "name,nick");
        print("GET", client.doRequest(get));

        ApiRequest post = new ApiRequest("demo.order.create", "1.0", "sid-123", HttpMethod.POST);
        post.addRequestParam("itemId", "1001");
        post.addRequestParam("quantity", "2");
        post.addRequestParam("memo", "礼物 gift");
        print("POST", client.doRequest(post));
    }

    private static void print(String method, ApiResponse response) {
        if (null == response) {
            System.out.println(method + ": no response (see the SDK log)");
            return;
        }
        System.out.println(method + ": retCode=" + response.getRetCode() + " retMsg=" + response.getRetMsg()
                + " success=" + response.isSuccess() + " data=" + response.getData());
    }
}
