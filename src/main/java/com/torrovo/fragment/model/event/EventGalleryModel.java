/*
 * Holds one gallery image entry: its own id, the owning event's id and title, and the image
 * string, all as plain strings.
 */
package com.torrovo.fragment.model.event;

public class EventGalleryModel {


    /**
     * No method here assigns imageid; it has a getter only.
     */
    private String imageid;

    public String getImageid() {
        return imageid;
    }



    private String event_id;

    public String getEventId() {
        return event_id;
    }

    public void setEventId(String event_id) {
        this.event_id = event_id;
    }


    private String eventtitle;

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }


    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
