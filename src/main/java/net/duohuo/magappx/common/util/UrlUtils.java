/*
 * Appends the site's configured referer domain, URL-encoded, as a referer query parameter to any
 * link.
 */
package net.duohuo.magappx.common.util;

import android.net.Uri;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.SiteConfig;

/**
 * 链接工具
 */
public class UrlUtils {

    /**
     * 给地址加上站点的防盗链来源：url?referer=... 或 url&referer=...
     */
    public static String addUrl(String url) {
        String referer = Uri.encode(Ioc.get(SiteConfig.class).global_refer_domain);
        // The separator depends on whether a query already exists. For example, a/x gives
        // a/x?referer=…, and a/x?id=1 gives a/x?id=1&referer=….
        return url + (url.indexOf('?') == -1 ? "?" : "&") + "referer=" + referer;
    }
}
