package com.taobao.mtop.s2splus;

import com.taobao.mtop.s2splus.constant.HttpIOConfigConstant;
import com.taobao.mtop.s2splus.domain.ApiRequest;
import com.taobao.mtop.s2splus.domain.ApiResponse;
import com.taobao.mtop.s2splus.domain.HttpIOConfig;

import org.apache.http.Consts;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.SocketConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * create s2s/plus client object
 * 
 */
public class SyncS2SPlusClient extends S2SPlusClient {

    /**
     * default closeableHttpClient
     */
    private final static CloseableHttpClient httpClient;

    static {
        // 设置默认的连接超时等参数
        RequestConfig requestConfig = RequestConfig.custom()
                // default socketTimeout is 3000
                .setSocketTimeout(HttpIOConfigConstant.READWRITE_TIMEOUT)
                // default connectTimeout is 3000
                .setConnectTimeout(HttpIOConfigConstant.CONNECT_TIMEOUT)
                // default acquireConnectionTimeout is 3000
                .setConnectionRequestTimeout(HttpIOConfigConstant.ACQUIRE_CONNECTION_TIMEOUT)
                .setStaleConnectionCheckEnabled(false).setCookieSpec(CookieSpecs.IGNORE_COOKIES)
                .build();

        /**
         * create default socket config
         */
        SocketConfig socketConfig = SocketConfig.custom().setTcpNoDelay(true).setSoKeepAlive(true).build();

        /**
         * create default connection config
         */
        ConnectionConfig connectionConfig = ConnectionConfig.custom().setCharset(Consts.UTF_8)
                .setBufferSize(HttpIOConfigConstant.SOCKET_BUFFER_SIZE).build();

        // 构造默认的httpclient对象
        httpClient = HttpClients.custom().setMaxConnPerRoute(HttpIOConfigConstant.MAX_CONNECTIONS_PRE_ROUTE)
                .setMaxConnTotal(HttpIOConfigConstant.MAX_CONNECTIONS).setDefaultRequestConfig(requestConfig)
                .setDefaultSocketConfig(socketConfig).setDefaultConnectionConfig(connectionConfig).build();
    }

    /**
     * do s2s/plus request with defult api io config
     * 
     * @param request
     * @return s2s/plus api response
     */
    public ApiResponse doRequest(ApiRequest request) {
        return doRequest(request, null);
    }

    /**
     * request s2s api
     * 
     * @param request
     * @param ioConfig
     * @return s2s api response
     */
    public ApiResponse doRequest(ApiRequest request, HttpIOConfig ioConfig) {
        // check parameter
        if (checkIfParamInValid(request)) {
            // Invalid input returns null instead of throwing, like every other failure in this
            // method.
            return null;
        }

        // correct time stamp of client with system time offset
        correctTimeStamp(request);

        // build HttpUriRequest object
        HttpUriRequest httpUriRequest = HttpRequestService.buildHttpUriRequest(request, ioConfig, globalConfig);
        // request object is null,error!
        if (null == httpUriRequest) {
            logger.error("s2s-syncrequest-error: fail to create HttpUriRequest Object");
            return null;
        }

        // do http request
        CloseableHttpResponse httpResponse = null;
        try {
            // Any Throwable, including runtime errors, is logged and returned as null.
            httpResponse = httpClient.execute(httpUriRequest);
        } catch (Throwable t) {
            logger.error("s2s-syncrequest-error:fail to execute http request", t);
            return null;
        }

        // parse http response and get s2s/plus api reponse
        return HttpResponseService.parseHttpResponse(httpResponse, request.getT(), globalConfig);
    }
}
