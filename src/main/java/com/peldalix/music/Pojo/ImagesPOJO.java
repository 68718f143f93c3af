/*
 * Holds one folderImg string, readable through its only getter.
 */
package com.peldalix.music.Pojo;

public class ImagesPOJO {

    private String folderImg;

    public String getFolderImg() {
        return folderImg;
    }
}
