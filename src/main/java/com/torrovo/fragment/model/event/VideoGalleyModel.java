/*
 * Holds one video entry: an id with a getter only, and a url with a getter and setter.
 */
package com.torrovo.fragment.model.event;

public class VideoGalleyModel {


    private String videoid;

    public String getVideoid() {
        return videoid;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
