/*
 * A channel of the grid layout parsed from JSON: id, name, cover URL from head_url, playback link,
 * source code from code_source and a live flag, all as strings.
 */
package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 宫格样式的频道
 */
public class WatchTVItem {

    private String id;

    private String name;

    //封面
    @JSONField(name = "head_url")
    private String headUrl;

    private String link;

    @JSONField(name = "code_source")
    private String codeSource;

    private String is_now;

    /**
     * WatchTVDataview Uri-encodes this id into the channel_id of the detail link.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * In non-detail mode, passed unchanged to the grid's OnClickListener together with headUrl,
     * codeSource and is_now.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCodeSource() {
        return codeSource;
    }

    public void setCodeSource(String codeSource) {
        this.codeSource = codeSource;
    }

    public String getIs_now() {
        return is_now;
    }

    public void setIs_now(String is_now) {
        this.is_now = is_now;
    }
}
