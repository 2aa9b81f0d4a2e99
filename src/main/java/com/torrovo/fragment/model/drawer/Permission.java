/*
 * Carries the signed-in user's permission flags as a plain data object: each field has one getter
 * and one setter, and neither of them checks, converts or defaults the value. Nothing in the class
 * ties a field to SessionManager's key strings, which are separate literals there. Renaming or
 * recasing a field here does not change the key it is saved under, so the two spellings can drift
 * apart.
 */
package com.torrovo.fragment.model.drawer;

/**
 * Holds one flag per action the signed-in user may take. Each flag is a String, not a boolean.
 * Gson fills the fields from the server's permission object; a flag it leaves out stays null, so
 * callers that compare it must handle null.
 * SessionManager stores the same flags under preference keys spelled exactly like these field
 * names, and returns "no" for any flag never stored.
 */
public class Permission {


    /**
     * Stored by SessionManager.setCanViewUserProfile; any value, including null, passes through
     * unchanged.
     */
    private String can_view_user_profile;

    public String getCanViewUserProfile() {
        return can_view_user_profile;
    }

    /**
     * Assigns the value as given with no check, so null or an unexpected string is kept as is, and
     * a caller copying it into SessionManager passes the same value on.
     */
    public void setCanViewUserProfile(String can_view_user_profile) {
        this.can_view_user_profile = can_view_user_profile;
    }

    private String can_add_user;

    public String getCanAddUser() {
        return can_add_user;
    }

    public void setCanAddUser(String can_add_user) {
        this.can_add_user = can_add_user;
    }


    private String can_update_user_profile;

    public String getCanUpdateUserProfile() {
        return can_update_user_profile;
    }

    public void setCanUpdateUserProfile(String can_update_user_profile) {
        this.can_update_user_profile = can_update_user_profile;
    }


    private String can_add_event;

    public String getCanAddEvent() {
        return can_add_event;
    }

    public void setCanAddEvent(String can_add_event) {
        this.can_add_event = can_add_event;
    }

    private String can_update_event;

    public String getCanUpdateEvent() {
        return can_update_event;
    }

    public void setCanUpdateEvent(String can_update_event) {
        this.can_update_event = can_update_event;
    }


    private String can_approve_event;

    public String getCanApproveEvent() {
        return can_approve_event;
    }

    public void setCanApproveEvent(String can_approve_event) {
        this.can_approve_event = can_approve_event;
    }


    /**
     * Named attendees here, but SessionManager saves and reads this flag through
     * setCanViewAttendance and getCanViewAttendance, under the key can_view_attendees.
     */
    private String can_view_attendees;

    public String getCanViewAttendees() {
        return can_view_attendees;
    }

    public void setCanViewAttendees(String can_view_attendees) {
        this.can_view_attendees = can_view_attendees;
    }

    private String can_mark_attendance;

    public String getCanMarkAttendance() {
        return can_mark_attendance;
    }

    public void setCanMarkAttendance(String can_mark_attendance) {
        this.can_mark_attendance = can_mark_attendance;
    }


    private String can_add_event_image;

    public String getCanAddEventImage() {
        return can_add_event_image;
    }

    public void setCanAddEventImage(String can_add_event_image) {
        this.can_add_event_image = can_add_event_image;
    }


    private String can_add_event_video;

    public String getCanAddEventVideo() {
        return can_add_event_video;
    }

    public void setCanAddEventVideo(String can_add_event_video) {
        this.can_add_event_video = can_add_event_video;
    }

    private String can_add_notification;

    public String getCanAddNotification() {
        return can_add_notification;
    }

    public void setCanAddNotification(String can_add_notification) {
        this.can_add_notification = can_add_notification;
    }


    private String can_add_merchandise;

    public String getCanAddMerchandise() {
        return can_add_merchandise;
    }

    public void setCanAddMerchandise(String can_add_merchandise) {
        this.can_add_merchandise = can_add_merchandise;
    }


    /**
     * The uppercase KHD is part of the name, and SessionManager's key is the same mixed-case
     * string. Preference keys are compared exactly, so can_add_khd_news would be a different key.
     */
    private String can_add_KHD_news;

    public String getCanAddKHDNews() {
        return can_add_KHD_news;
    }

    /**
     * The parameter is all lowercase but is assigned to the mixed-case field; SessionManager's
     * counterparts are setCAN_ADD_KHD_NEWS and getCanAddKhdNews.
     */
    public void setCanAddKHDNews(String can_add_khd_news){this.can_add_KHD_news = can_add_khd_news;}

    /**
     * Same exact-case rule as the KHD flag: SessionManager saves it with setCAN_ADD_KC_NEWS under
     * can_add_KC_news.
     */
    private String can_add_KC_news;

    public String getCanAddKCNews() {
        return can_add_KC_news;
    }

    public void setCanAddKCNews(String can_add_KC_news) {
        this.can_add_KC_news = can_add_KC_news;
    }


    private String can_reset_user_password;

    public String getCanResetUserPassword() {
        return can_reset_user_password;
    }

    public void setCanResetUserPassword(String can_reset_user_password) {
        this.can_reset_user_password = can_reset_user_password;
    }


    /**
     * SessionManager's accessors for this flag are spelled setCanUpdateHogId and
     * getCanUpdateHogId, with a capital I, while the key stays can_update_hogid.
     */
    private String can_update_hogid;

    public String getCanUpdateHogid() {
        return can_update_hogid;
    }

    public void setCanUpdateHogid(String can_update_hogid) {
        this.can_update_hogid = can_update_hogid;
    }


    /**
     * The three membership flags map to SessionManager methods with uppercase suffixes, for
     * example setCanUpdateMEMBERSHIP_VALID_FROM and setCanUPDATE_MEMBERSHIP_VALID_TO, so search
     * there by key rather than by method name.
     */
    private String can_update_membership_valid_from;

    public String getCanUpdateMembershipValidFrom() {
        return can_update_membership_valid_from;
    }

    public void setCanUpdateMembershipValidFrom(String can_update_membership_valid_from) {
        this.can_update_membership_valid_from = can_update_membership_valid_from;
    }


    private String can_update_membership_valid_to;

    public String getCanUpdateMembershipValidTo() {
        return can_update_membership_valid_to;
    }

    public void setCanUpdateMembershipValidTo(String can_update_membership_valid_to) {
        this.can_update_membership_valid_to = can_update_membership_valid_to;
    }


    private String can_update_membership_type;

    public String getCanUpdateMembershipType() {
        return can_update_membership_type;
    }

    public void setCanUpdateMembershipType(String can_update_membership_type) {
        this.can_update_membership_type = can_update_membership_type;
    }


    /**
     * Saved by SessionManager.setCanUPDATE_ROLE; can_update_user_status follows the same uppercase
     * naming there.
     */
    private String can_update_role;

    public String getCanUpdateRole() {
        return can_update_role;
    }

    public void setCanUpdateRole(String can_update_role) {
        this.can_update_role = can_update_role;
    }


    private String can_update_user_status;

    public String getCanUpdateUserStatus() {
        return can_update_user_status;
    }

    public void setCanUpdateUserStatus(String can_update_user_status) {
        this.can_update_user_status = can_update_user_status;
    }

}
