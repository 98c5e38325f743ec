package com.taobao.mtop.s2splus;

import com.taobao.mtop.s2splus.domain.ApiResponse;
import com.taobao.mtop.s2splus.domain.GlobalConfig;
import com.taobao.mtop.s2splus.util.S2SPlusLogger;

import java.text.MessageFormat;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * correct request timestamp when finding significant time offset with system time
 */
public final class TimeStampOffsetService {

    /**
     * constant for retCode check of ApiResponse
     */
    private final static String FAIL_SYS_REQUEST_EXPIRED = "FAIL_SYS_REQUEST_EXPIRED";

    /**
     * constant for data field location
     */
    private final static String SYSTIME_TIME = "systime";

    /**
     * reentrantlock used to correct timeoffset staticly
     */
    private final static Lock lock = new ReentrantLock();

    /**
     * logger
     */
    private final static Logger logger = S2SPlusLogger.getLogger();

    /**
     * correct time offset with system time when request timestamp expires for server
     * 
     * @param response
     * @param t
     * @param globalConfig
     */
    public final static void correctTimeOffset(ApiResponse response, long t, GlobalConfig globalConfig) {
        // Only an expired-request reply changes the offset; other failures leave it unchanged.
        if (null != response && null != globalConfig && FAIL_SYS_REQUEST_EXPIRED.equals(response.getRetCode())) {
            // The lock serializes updates so concurrent expired replies write one at a time; the
            // last writer wins.
            lock.lock();
            long systemTime = 0;
            try {
                // get system time
                systemTime = response.getDataJsonNode().get(SYSTIME_TIME).asLong();
                // get new time offset with t and system time
                long newTimeOffset = systemTime - t;
                globalConfig.setTimeOffset(newTimeOffset);
                logger.error(MessageFormat.format(
                        "s2s-timeoffset-warn:correct local timeoffset with t-{0}, systemt-{1},timeoffset-{2}", t, systemTime,
                        newTimeOffset));
            } catch (Throwable ex) {
                logger.error(MessageFormat.format("s2s-timeoffset-error:fail to correct timeoffset with t-{0},systemtime-{1}", t,
                        systemTime), ex);
            } finally {
                lock.unlock();
            }
        }
    }

    private TimeStampOffsetService() {
    }
}
