package com.taobao.mtop.s2splus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.taobao.mtop.s2splus.constant.EnvDomain;
import com.taobao.mtop.s2splus.domain.ApiRequest;
import com.taobao.mtop.s2splus.domain.ApiResponse;
import com.taobao.mtop.s2splus.domain.HttpIOConfig;
import com.taobao.mtop.s2splus.domain.HttpMethod;

import gateway.GatewayStub;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SyncS2SPlusClientTest {

    private static final String APP_KEY = "testAppKey";

    // longer than 16 characters, so the AES key is cut
    private static final String APP_SECRET = "testAppSecret-0123456789abcdef";

    private static HttpServer gateway;

    private final SyncS2SPlusClient client = new SyncS2SPlusClient();

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayStub.start(0, APP_KEY, APP_SECRET, 0);
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop(0);
    }

    private void initAgainst(int port, String appKey) {
        client.doInit(appKey, APP_SECRET, "daily");
        S2SPlusClient.globalConfig.setEnvDomain("localhost:" + port);
    }

    @Test
    public void initPicksTheEnvHostAndRefusesBadArguments() {
        client.setAppkey(APP_KEY);
        client.setAppSecret(APP_SECRET);
        client.setEnv("pre");
        client.init();
        assertEquals(EnvDomain.PRE_DOMAIN, S2SPlusClient.globalConfig.getEnvDomain());
        client.doInit(APP_KEY, APP_SECRET, "online");
        assertEquals(EnvDomain.ONLINE_DOMAIN, S2SPlusClient.globalConfig.getEnvDomain());

        String[][] bad = { { APP_KEY, " ", "daily", "appkey, appSecret, env may be null" },
                { APP_KEY, APP_SECRET, "test", "env is invalid" } };
        for (String[] args : bad) {
            try {
                client.doInit(args[0], args[1], args[2]);
                fail("init accepted " + args[1] + "/" + args[2]);
            } catch (RuntimeException e) {
                assertEquals(args[3], e.getMessage());
            }
        }
    }

    @Test
    public void getCallEchoesItsData() {
        initAgainst(gateway.getAddress().getPort(), APP_KEY);
        ApiRequest request = new ApiRequest("Demo.User.Get", "1.0");
        request.addRequestParam("userId", "42");
        request.addRequestParam("name", "张三 & co");
        ApiResponse response = client.doRequest(request);
        assertTrue(response.isSuccess());
        assertEquals("SUCCESS", response.getRetCode());
        assertEquals("demo.user.get", response.getApi());
        assertEquals("1.0", response.getV());
        assertEquals("42", response.getDataJsonNode().get("userId").asText());
        assertEquals("张三 & co", response.getDataJsonNode().get("name").asText());
    }

    @Test
    public void postCallWithSidEchoesItsData() {
        initAgainst(gateway.getAddress().getPort(), APP_KEY);
        ApiRequest request = new ApiRequest("demo.order.create", "2.0", "sid-1", HttpMethod.POST);
        request.addRequestParam("itemId", "1001");
        ApiResponse response = client.doRequest(request);
        assertTrue(response.isSuccess());
        assertEquals("{\"itemId\":\"1001\"}", response.getData());
    }

    @Test
    public void blankApiSendsNothing() {
        initAgainst(gateway.getAddress().getPort(), APP_KEY);
        assertNull(client.doRequest(new ApiRequest(" ", "1.0")));
        assertNull(client.doRequest(null));
    }

    @Test
    public void ioConfigTimeoutsReachTheCall() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            initAgainst(silent.getLocalPort(), APP_KEY);
            long start = System.currentTimeMillis();
            ApiResponse response = client.doRequest(new ApiRequest("demo.user.get", "1.0"),
                    HttpIOConfig.custom().connectionTimeout(300).readWriteTimeout(300).acquireConnectionTimeout(300).build());
            assertNull(response);
            assertTrue(System.currentTimeMillis() - start < 2000);
        }
    }

    @Test
    public void expiredCallCorrectsTheClockOffset() throws Exception {
        HttpServer shifted = GatewayStub.start(0, APP_KEY, APP_SECRET, 1000);
        try {
            initAgainst(shifted.getAddress().getPort(), APP_KEY);
            ApiResponse expired = client.doRequest(new ApiRequest("demo.user.get", "1.0"));
            assertFalse(expired.isSuccess());
            assertEquals("FAIL_SYS_REQUEST_EXPIRED", expired.getRetCode());
            long offset = S2SPlusClient.globalConfig.getTimeOffset();
            assertTrue("offset " + offset, Math.abs(offset - 1000) <= 2);

            assertTrue(client.doRequest(new ApiRequest("demo.user.get", "1.0")).isSuccess());
        } finally {
            shifted.stop(0);
        }
    }

    @Test
    public void unknownAppKeyGivesNull() {
        initAgainst(gateway.getAddress().getPort(), "otherAppKey");
        assertNull(client.doRequest(new ApiRequest("demo.user.get", "1.0")));
    }
}
