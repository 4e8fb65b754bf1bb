/*
 * One day of the TV detail schedule: the day label and its programmes, kept as a raw JSONArray
 * rather than typed objects.
 */
package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.JSONArray;

/**
 * 电视详情左侧的一天：日期（MM月dd日）和当天的节目
 */
public class WatchTvDetailLeftItem {

    private String day;

    private JSONArray list;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public JSONArray getList() {
        return list;
    }

    public void setList(JSONArray list) {
        this.list = list;
    }
}
