/*
 * Serializable home banner: picture (absolute URL or a path starting with "/") and the page it links to.
 */
package com.syroro.hxh.bean;

import java.io.Serializable;

public class Banner implements Serializable{

    private String Pic;
    private String Url;

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getUrl() {
        return Url;
    }
}
