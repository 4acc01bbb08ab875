/*
 * Groups a name and picture string with a list of RegularTender items; unlike its items it is not
 * Serializable, and setList keeps the given list itself rather than a copy.
 */
package com.syroro.hxh.bean;

import java.util.List;

public class RegularList {
    private String name;

    private String pic;

    private List<RegularTender> list;

    public List<RegularTender> getList() {
        return list;
    }

    public void setList(List<RegularTender> list) {
        this.list = list;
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
}
