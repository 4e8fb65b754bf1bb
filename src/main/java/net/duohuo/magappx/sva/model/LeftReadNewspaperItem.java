/*
 * Holds one category's id and name plus the list of its newspapers, which fastjson fills from the
 * circle_list key.
 */
package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;
import java.util.List;

/**
 * 看报纸左侧的分类，accountLists 为分类下的报纸（接口的 circle_list）
 */
public class LeftReadNewspaperItem {

    private String id;

    private String name;

    // A category sent without circle_list has no newspapers.
    @JSONField(name = "circle_list")
    private List<RightReadNewspaperItem> accountLists = new ArrayList<>();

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

    /**
     * Returns the stored list itself, so changes made through it change this item; setAccountLists
     * can also replace it with null.
     */
    public List<RightReadNewspaperItem> getAccountLists() {
        return accountLists;
    }

    public void setAccountLists(List<RightReadNewspaperItem> accountLists) {
        this.accountLists = accountLists;
    }
}
