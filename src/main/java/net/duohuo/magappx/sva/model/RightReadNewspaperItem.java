/*
 * Adds a header title and an empty-category flag to CircleListRightItem, so one list can hold both
 * category headers and newspapers; RightReadNewspaperDataView treats a non-empty title as a
 * header.
 */
package net.duohuo.magappx.sva.model;

import net.duohuo.magappx.circle.circle.model.CircleListRightItem;

/**
 * 看报纸右侧一行：分类标题行（title、isDefault 为分类下没有报纸）或一份报纸
 */
public class RightReadNewspaperItem extends CircleListRightItem {

    //分类标题行的标题
    private String title;

    //分类下没有报纸
    private boolean isDefault;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
