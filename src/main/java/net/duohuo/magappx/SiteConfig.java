/*
 * Reads the bundled site_config raw JSON on each construction and copies five string settings into
 * public fields. A missing or unreadable file only prints the stack trace and leaves an empty
 * object, and a null parse result is also handled, so in both cases every field becomes an empty
 * string.
 */
package net.duohuo.magappx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

/**
 * 站点配置：从应用自带的 res/raw/site_config.json 读取
 */
public class SiteConfig {

    /**
     * 电视样式：1 回看（左右），3 列表，4 宫格进详情，2 及其他 宫格
     */
    public String tv_style_type;

    public String global_refer_domain;

    public String open_client_auth_code;

    /**
     * 是否开启直播时移
     */
    public String video_is_open_lhs;

    public String video_lhs_app_name;

    /**
     * Needs Ioc's application Context, so construct only after MainApplication.onCreate; Ioc.get
     * can create it through this no-argument constructor.
     */
    public SiteConfig() {
        JSONObject config = new JSONObject();
        try (InputStream in = Ioc.getApplicationContext().getResources().openRawResource(R.raw.site_config)) {
            config = JSON.parseObject(in, JSONObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_style_type = SafeJsonUtil.getString(config, "tv_style_type");
        global_refer_domain = SafeJsonUtil.getString(config, "global_refer_domain");
        open_client_auth_code = SafeJsonUtil.getString(config, "open_client_auth_code");
        video_is_open_lhs = SafeJsonUtil.getString(config, "video_is_open_lhs");
        video_lhs_app_name = SafeJsonUtil.getString(config, "video_lhs_app_name");
    }
}
