/*
 * One schedule row parsed from JSON: a day for header rows, or a programme's time, name, playback
 * link, source code and live flag, all kept as strings.
 */
package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 节目单一行：日期标题行（只有 day）或一个节目
 */
public class RightTVItem {

    //日期，标题行才有
    private String day;

    private String time;

    private String name;

    private String link;

    //来源，7 需加防盗链
    @JSONField(name = "code_source")
    private String codeSource;

    //1 为正在直播
    private String is_now;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    /**
     * RightTVDataView compares this with the string 1 to choose between the live and replay
     * labels, and passes it unchanged in the click string.
     */
    public String getIs_now() {
        return is_now;
    }

    public void setIs_now(String is_now) {
        this.is_now = is_now;
    }
}
