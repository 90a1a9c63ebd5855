package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's UMWeb (not served): a web page to share: its url, title,
 * description and thumbnail.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
