package com.lannolix.r700.model;

/**
 * One entry of the config's "more_apps": its title, image URL and download link.
 */
public class MoreApp {

    private String title;
    private String img;
    private String download;

    public MoreApp(String title, String img, String download) {
        this.title = title;
        this.img = img;
        this.download = download;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDownload() {
        return download;
    }
}
