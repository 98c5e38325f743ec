/*
 * Validates the caller's credentials and environment name and turns them into a GlobalConfig held
 * in a static field, so every instance and subclass shares the last one built. Callers either set
 * the three fields through the setters and call init, or call doInit, which does both. Subclasses
 * use checkIfParamInValid to reject a request before sending it and correctTimeStamp to shift its
 * t by the shared offset. init must succeed before either request helper that reads the config is
 * used.
 */
package com.taobao.mtop.s2splus;

import com.taobao.mtop.s2splus.constant.EnvDomain;
import com.taobao.mtop.s2splus.domain.ApiRequest;
import com.taobao.mtop.s2splus.domain.GlobalConfig;
import com.taobao.mtop.s2splus.util.S2SPlusLogger;
import com.taobao.mtop.s2splus.util.StringUtil;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class S2SPlusClient {

    // 用户的appKey
    protected String appkey;

    // 用户的appSecret，加密密钥
    protected String appSecret;

    // env：日常daily，预发pre，线上online
    private String env;

    // 全局配置信息
    protected static GlobalConfig globalConfig;

    // 日志记录对象
    protected Logger logger = S2SPlusLogger.getLogger();

    /**
     * 根据传入参数构造全局的配置对象
     */
    public void init() {
        // 检查基础参数
        if (StringUtil.checkIfAnyOneBlank(appkey, appSecret, env)) {
            // The secret is printed only when blank; any non-blank value is logged as asterisks.
            logger.error(MessageFormat.format(
                    "s2splussdk-init-error:because of bad arrgument. appkey-{0}, appSecret-{1}, evn-{2}", appkey,
                    StringUtil.isBlank(appSecret) ? appSecret : "******", env));
            throw new RuntimeException("appkey, appSecret, env may be null");
        }
        // 检查env参数
        if (!EnvDomain.isEnvValid(env)) {
            // Only env names that EnvDomain accepts pass; the domain it maps to becomes the host
            // of every request URI.
            logger.error(MessageFormat.format(
                    "s2splussdk-init-error:because env-{0} is invalid(can only be 'daily','pre','online)'", env));
            throw new RuntimeException("env is invalid");
        }

        // 构造全局配置信息
        globalConfig = new GlobalConfig(appkey, appSecret, EnvDomain.getDomainByEnv(env));
    }

    /**
     * check if param is valid
     * 
     * @param request
     * @return if param is invalid
     */
    protected boolean checkIfParamInValid(ApiRequest request) {
        // A true result means invalid, and callers then return null without sending.
        if (null == request) {
            logger.error("s2s-request-error:request object is null");
            return true;
        }

        // 接口名，版本号都不能为空
        if (StringUtil.checkIfAnyOneBlank(request.getApi(), request.getV())) {
            logger.error(MessageFormat.format("s2s-request-error:api-{0} or v-{1} is blank", request.getApi(), request.getV()));
            return true;
        }

        return false;
    }

    /**
     * time stamp correction
     */
    protected void correctTimeStamp(ApiRequest request) {
        // Adds the shared offset to t, so t 1000 with offset 250 becomes 1250; before init the
        // static config is null and this throws NullPointerException.
        if (null == request) {
            return;
        }
        // 设置请求的时间
        request.setT(request.getT() + globalConfig.getTimeOffset());
    }

    /**
     * Fields are overwritten before validation, so a failed call keeps the new values but leaves
     * the previous shared config in place.
     */
    public void doInit(String appkey, String appSecret, String env) {
        this.appkey = appkey;
        this.appSecret = appSecret;
        this.env = env;
        init();
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

}
