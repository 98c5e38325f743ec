package com.taobao.mtop.s2splus;

import com.fasterxml.jackson.databind.JsonNode;
import com.taobao.mtop.s2splus.constant.GlobalConstant;
import com.taobao.mtop.s2splus.domain.ApiResponse;
import com.taobao.mtop.s2splus.domain.GlobalConfig;
import com.taobao.mtop.s2splus.util.AesChiperUtil;
import com.taobao.mtop.s2splus.util.ApiRetUtil;
import com.taobao.mtop.s2splus.util.JacksonUtil;
import com.taobao.mtop.s2splus.util.ParamUtil;
import com.taobao.mtop.s2splus.util.S2SPlusLogger;
import com.taobao.mtop.s2splus.util.StringUtil;

import java.io.IOException;
import java.text.MessageFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * parse httpresponse and construct S2S/Plus api response
 */
public final class HttpResponseService {

    /**
     * logger
     */
    private final static Logger logger = S2SPlusLogger.getLogger();

    /**
     * parse httpresponse and construct S2S/Plus response object
     * 
     * @param httpResponse
     * @param t
     * @param globalConfig
     * @return s2s/plus api response
     */
    public final static ApiResponse parseHttpResponse(CloseableHttpResponse httpResponse, long t, GlobalConfig globalConfig) {
        // check parameter
        if (ParamUtil.checkIfAnyoneNull(httpResponse, t, globalConfig)) {
            return null;
        }

        // get status code of http response
        int statusCode = 0;
        // Any non-200 status gives null; the body is still read for the log, which also consumes
        // the entity.
        if (HttpStatus.SC_OK != (statusCode = httpResponse.getStatusLine().getStatusCode())) {
            logger.error(MessageFormat.format(
                    "syncs2s-response-error: http response statusCode-{0} is not 200 and http body-{1}.", statusCode,
                    getHttpResponseBody(httpResponse)));
            return null;
        }

        // get string representation of response body
        String output = getHttpResponseBody(httpResponse);
        if (StringUtil.isBlank(output)) {
            return null;
        }

        // get appSecret from global config
        String appSecret = globalConfig.getAppSecret();
        // decrypt the response body
        String decryptedData = AesChiperUtil.dencrypt(output, appSecret, String.valueOf(t));
        if (StringUtil.isBlank(decryptedData)) {
            return null;
        }

        // convert decrypted data into Jsonnode Object
        JsonNode jsonNode = JacksonUtil.deserialize(decryptedData);
        if (null == jsonNode) {
            return null;
        }

        // construct api response object
        ApiResponse response = buildApiResponse(jsonNode);
        // A null response is logged with the decrypted data; the time offset is corrected only for
        // parsed responses.
        if (null == response) {// invalid response
            logger.error("s2s-response-error: response is invalid with response data-" + decryptedData);
        } else {
            if (!response.isSuccess()) {// log warn info
                logger.error("s2s-response-warn: get response-" + response.toString());
            }
            // correct timestamp
            TimeStampOffsetService.correctTimeOffset(response, t, globalConfig);
        }
        return response;
    }

    /**
     * extract http response body
     * 
     * @param httpResponse
     * @return http response string
     */
    public final static String getHttpResponseBody(CloseableHttpResponse httpResponse) {
        String output = null;
        if (null == httpResponse) {
            return null;
        }
        HttpEntity entity = httpResponse.getEntity();

        try {
            // Errors while reading are logged and give null; consume in finally still releases the
            // connection.
            output = EntityUtils.toString(entity, GlobalConstant.CHARSET_UTF8);
        } catch (Exception e) {
            logger.error("s2s-response-error:failed to convert http response entity to string ", e);
        } finally {
            try {
                EntityUtils.consume(entity);
            } catch (IOException e) {
                logger.error("s2s-response-error:failed to close http entity inpustream", e);
            }
        }

        return output;
    }

    /**
     * construct s2s/plus api reponse
     * 
     * @param jsonNode
     * @return s2s/plus api response
     */
    private final static ApiResponse buildApiResponse(JsonNode jsonNode) {
        // extract field of api-response from json node object
        JsonNode apiNode = jsonNode.get("api");
        JsonNode vNode = jsonNode.get("v");
        JsonNode retNode = jsonNode.get("ret");
        JsonNode dataNode = jsonNode.get("data");

        String retString = null;

        // get business return code
        if (null != retNode && retNode.isArray() && retNode.size() > 0) {
            // Only the first ret entry is used; an empty or non-array ret leaves retString null.
            retString = retNode.get(0).asText();
        }
        String[] retArray = ApiRetUtil.parseApiRet(retString);

        // check validation of api response
        if ((ParamUtil.checkIfAnyoneNull(apiNode, vNode, retNode, dataNode)) || retArray.length != 2) {
            logger.error("s2s-response-error: reponse is invalid");
            return null;
        } else {
            // assemble api response object
            ApiResponse response = new ApiResponse();
            response.setApi(apiNode.asText());
            response.setV(vNode.asText());
            response.setData(dataNode.toString());
            response.setDataJsonNode(dataNode);
            response.setSuccess(ApiRetUtil.checkIfResponseSuccess(retString));
            response.setRetCode(retArray[0]);
            response.setRetMsg(retArray[1]);
            return response;
        }
    }

    private HttpResponseService() {
    }
}
