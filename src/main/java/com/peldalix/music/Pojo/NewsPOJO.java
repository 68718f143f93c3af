/*
 * One news item as Gson builds it from the data array in NewsActivity; each field is filled only
 * if its name matches a JSON key.
 */
package com.peldalix.music.Pojo;

public class NewsPOJO {

    private String heading;
    private String descriptions;
    private String createDate;
    private String image;

    public String getHeading() {
        return heading;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getImage() {
        return image;
    }
}
