package com.taobao.mtop.s2splus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AesChiperUtilTest {

    private static final String DATA = "{\"name\":\"张三\",\"memo\":\"a longer text than one AES block\"}";

    private static final String SECRET = "secret";

    private static final String T = "1700000000";

    @Test
    public void helpersRoundTripInHexAndByteForms() {
        assertEquals(DATA, AesChiperUtil.dencrypt(AesChiperUtil.encrypt2HexString(DATA, SECRET, T), SECRET, T));
        assertEquals(DATA, AesChiperUtil.dencrypt(AesChiperUtil.encrypt2Bytes(DATA, SECRET, T), SECRET, T));
        byte[] hexBytes = AesChiperUtil.encrypt2HexBytes(DATA.getBytes(StandardCharsets.UTF_8), SECRET, T);
        assertEquals(DATA, AesChiperUtil.dencrypt(new String(hexBytes, StandardCharsets.UTF_8), SECRET, T));
    }

    @Test
    public void blankInputGivesNull() {
        assertNull(AesChiperUtil.encrypt2HexString(" ", SECRET, T));
        assertNull(AesChiperUtil.encrypt2Bytes(DATA, "", T));
        assertNull(AesChiperUtil.encrypt2HexBytes(new byte[0], SECRET, T));
        assertNull(AesChiperUtil.dencrypt("", SECRET, T));
        assertNull(AesChiperUtil.dencrypt(new byte[0], SECRET, T));
        assertNull(AesChiperUtil.dencrypt("00", SECRET, null));
    }
}
