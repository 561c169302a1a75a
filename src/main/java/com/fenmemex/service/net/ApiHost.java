package com.fenmemex.service.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接口地址的主机切换：系统属性 backend.url 有值时，把地址的协议和主机(含端口)换成它，
 * 保留路径和参数，原主机放在参数 _host 里；没有设置时地址不变。
 */
public class ApiHost {

    private static final Pattern HOST = Pattern.compile("^https?://([^/?#]+)(.*)$", Pattern.DOTALL);

    public static String route(String url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty() || url == null || url.startsWith(backend)) return url;
        Matcher m = HOST.matcher(url);
        if (!m.matches()) return url;
        String rest = m.group(2);
        return backend + rest + (rest.contains("?") ? "&" : "?") + "_host=" + m.group(1);
    }
}
