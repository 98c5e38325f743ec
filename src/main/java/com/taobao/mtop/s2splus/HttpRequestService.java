package com.taobao.mtop.s2splus;

import com.taobao.mtop.s2splus.constant.GlobalConstant;
import com.taobao.mtop.s2splus.constant.HttpIOConfigConstant;
import com.taobao.mtop.s2splus.domain.ApiRequest;
import com.taobao.mtop.s2splus.domain.GlobalConfig;
import com.taobao.mtop.s2splus.domain.HttpIOConfig;
import com.taobao.mtop.s2splus.domain.HttpMethod;
import com.taobao.mtop.s2splus.domain.RequestParam;
import com.taobao.mtop.s2splus.util.AesChiperUtil;
import com.taobao.mtop.s2splus.util.JacksonUtil;
import com.taobao.mtop.s2splus.util.ParamUtil;
import com.taobao.mtop.s2splus.util.S2SPlusLogger;
import com.taobao.mtop.s2splus.util.SignUtil;
import com.taobao.mtop.s2splus.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

/**
 * create http request object according to input parameters request, ioConfig and globalConfig
 */
public final class HttpRequestService {

    /**
     * logger
     */
    private final static Logger logger = S2SPlusLogger.getLogger();

    /**
     * create http request object according to input parameters request, ioConfig and globalConfig
     * 
     * @param request
     * @param ioConfig
     * @param globalConfig
     * @return http request object
     */
    public final static HttpUriRequest buildHttpUriRequest(ApiRequest request, HttpIOConfig ioConfig, GlobalConfig globalConfig) {
        HttpUriRequest httpUriRequest = null;
        // Null request or globalConfig gives null rather than an exception; ioConfig may be null
        // and then the client defaults apply.
        if (ParamUtil.checkIfAnyoneNull(request, globalConfig)) {
            return httpUriRequest;
        }
        // Any method other than GET, including a null method, is sent as a POST.
        if (request.getHttpMethod() == HttpMethod.GET) {
            httpUriRequest = buildHttpGet(request, ioConfig, globalConfig);
        } else {
            httpUriRequest = buildHttpPost(request, ioConfig, globalConfig);
        }
        return httpUriRequest;
    }

    /**
     * create http get object
     * 
     * @param request
     * @param ioConfig
     * @param globalConfig
     * @return http get object
     */
    private final static HttpGet buildHttpGet(ApiRequest request, HttpIOConfig ioConfig, GlobalConfig globalConfig) {
        // get request parameter
        String api = request.getApi();
        String v = request.getV();
        String sid = request.getSid();
        String t = String.valueOf(request.getT());
        String dataJson = JacksonUtil.serialize(request.getData());

        // get global config
        String appKey = globalConfig.getAppKey();
        String appSecret = globalConfig.getAppSecret();
        String envDomain = globalConfig.getEnvDomain();

        // A blank serialized payload stops the build, so nothing is encrypted or signed for it.
        if (StringUtil.isBlank(dataJson)) {
            return null;
        }

        // generate data encrypted parameter
        String encryptedData = AesChiperUtil.encrypt2HexString(dataJson, appSecret, t);
        if (StringUtil.isBlank(encryptedData)) {
            return null;
        }

        // generate sign parameter
        String sign = SignUtil.generateSign(appKey, api, v, dataJson, t, sid, appSecret);
        if (StringUtil.isBlank(sign)) {
            return null;
        }

        // generate api and v restful resource path
        String requestURI = ApiVPathService.getApiVRestfulPath(api, v);

        // create uri of resource request http
        URIBuilder uriBuilder = new URIBuilder();
        // The scheme is fixed to http; envDomain comes from GlobalConfig and is used as the host
        // only.
        uriBuilder.setScheme(HttpIOConfigConstant.HTTP).setHost(envDomain).setPath(requestURI);

        // set http request parameter
        uriBuilder.addParameter(RequestParam.APPKEY.getParam(), appKey);
        // URIBuilder percent-encodes each value, so the sid and hex data travel safely in the
        // query string.
        uriBuilder.addParameter(RequestParam.SID.getParam(), sid);
        uriBuilder.addParameter(RequestParam.T.getParam(), t);
        uriBuilder.addParameter(RequestParam.DATA.getParam(), encryptedData);
        uriBuilder.addParameter(RequestParam.SIGN.getParam(), sign);

        // generate uri object
        URI uri = null;
        try {
            // Any URI syntax failure is logged and turned into null, so the caller sees one
            // failure path.
            uri = uriBuilder.build();
        } catch (URISyntaxException e) {
            logger.error("build-httpget-error: fail to create URI object", e);
            return null;
        }

        // generate http get object
        HttpGet httpGet = new HttpGet(uri);

        // if ioConfig is offered,set request config
        RequestConfig requestConfig = buildRequestConfig(ioConfig);
        if (null != requestConfig) {
            httpGet.setConfig(requestConfig);
        }

        return httpGet;
    }

    /**
     * create http post object
     * 
     * @param request
     * @param ioConfig
     * @param globalConfig
     * @return http post object
     */
    private final static HttpPost buildHttpPost(ApiRequest request, HttpIOConfig ioConfig, GlobalConfig globalConfig) {
        // get request parameter
        String api = request.getApi();
        String v = request.getV();
        String sid = request.getSid();
        String t = String.valueOf(request.getT());
        String dataJson = JacksonUtil.serialize(request.getData());

        // get global config
        String appKey = globalConfig.getAppKey();
        String appSecret = globalConfig.getAppSecret();
        String envDomain = globalConfig.getEnvDomain();

        // The steps up to the URI match the GET path; POST differs only in sending the parameters
        // as a form body instead of a query string.
        if (StringUtil.isBlank(dataJson)) {
            return null;
        }

        // generate data encrypted parameter
        String encryptedData = AesChiperUtil.encrypt2HexString(dataJson, appSecret, t);
        if (StringUtil.isBlank(encryptedData)) {
            return null;
        }

        // generate sign parameter
        String sign = SignUtil.generateSign(appKey, api, v, dataJson, t, sid, appSecret);
        if (StringUtil.isBlank(sign)) {
            return null;
        }

        // generate api and v restful resource path
        String requestURI = ApiVPathService.getApiVRestfulPath(api, v);

        // create uri of resource request http
        URI uri = null;
        try {
            // The URI carries only the path; all signed parameters go into the body below.
            uri = new URIBuilder().setScheme(HttpIOConfigConstant.HTTP).setHost(envDomain).setPath(requestURI).build();
        } catch (URISyntaxException e) {
            logger.error("build-httppost-error: fail to create URI object", e);
            return null;
        }

        // set http request parameter
        List<NameValuePair> requestParamPairList = new ArrayList<NameValuePair>();
        requestParamPairList.add(new BasicNameValuePair(RequestParam.APPKEY.getParam(), appKey));
        requestParamPairList.add(new BasicNameValuePair(RequestParam.SID.getParam(), sid));
        requestParamPairList.add(new BasicNameValuePair(RequestParam.T.getParam(), t));
        requestParamPairList.add(new BasicNameValuePair(RequestParam.DATA.getParam(), encryptedData));
        requestParamPairList.add(new BasicNameValuePair(RequestParam.SIGN.getParam(), sign));

        // generate httppost
        HttpPost httpPost = new HttpPost(uri);

        try {
            // generate-urlencodeedform entity
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(requestParamPairList, GlobalConstant.CHARSET_UTF8);
            // set request entity for http post object
            httpPost.setEntity(urlEncodedFormEntity);
        } catch (UnsupportedEncodingException e) {
            logger.error("build-httppost-error: fail to do UrlEncodeFromEnvity", e);
            return null;
        }

        // if ioConfig is offered,set request config
        RequestConfig requestConfig = buildRequestConfig(ioConfig);
        if (null != requestConfig) {
            httpPost.setConfig(requestConfig);
        }

        return httpPost;
    }

    /**
     * create request config from http IO config
     * 
     * @param ioConfig
     * @return request config
     */
    private final static RequestConfig buildRequestConfig(HttpIOConfig ioConfig) {
        // Null means no per-request override; the caller then keeps the client-wide RequestConfig.
        if (null == ioConfig) {
            return null;
        }
        // set http request config
        return RequestConfig.custom().setSocketTimeout(ioConfig.getReadWriteTimeout())
                .setConnectTimeout(ioConfig.getConnectionTimeout())
                .setConnectionRequestTimeout(ioConfig.getAcquireConnectionTimeout()).setStaleConnectionCheckEnabled(false)
                .setCookieSpec(CookieSpecs.IGNORE_COOKIES).build();
    }

    private HttpRequestService() {
    }

}
