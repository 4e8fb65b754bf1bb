/*
 * Plain data holder for one entry in the right-hand list of the circle screen. Every field is a
 * String, read and written only through its getter and setter, and catid ties the entry to its
 * category.
 */
package net.duohuo.magappx.circle.circle.model;

/**
 * 圈子列表右侧的一项：名称、图片、简介、链接，catid 为所属分类
 */
public class CircleListRightItem {

    /**
     * Ids are strings, so compare them with equals rather than ==.
     */
    private String id;

    private String name;

    //图片
    private String pic;

    //简介
    private String des;

    private String link;

    //所属分类 id
    private String catid;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }
}
