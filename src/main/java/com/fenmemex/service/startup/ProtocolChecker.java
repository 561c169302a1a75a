package com.fenmemex.service.startup;

import android.text.TextUtils;

import com.fenmemex.service.entity.EntityUserProtocol;

import java.util.List;

/**
 * 用户协议的勾选状态
 */
public class ProtocolChecker {

    /**
     * 用户是否同意过指定编号的协议
     */
    public static boolean isProtocolAgreed(String protocolCode, List<EntityUserProtocol> userProtocols) {
        if (userProtocols == null) {
            return false;
        }
        for (EntityUserProtocol protocol : userProtocols) {
            if (protocol != null && TextUtils.equals(protocol.ProtocolCode, protocolCode)) {
                return protocol.IsAgree;
            }
        }
        return false;
    }
}
