/*
 * Persists the session in one private SharedPreferences file behind a process-wide singleton: the
 * login mark, the user id, a String flag for each Permission field, a notification count and two
 * minute values. Callers get the object from getInstance. Each setter puts on a shared editor and
 * commits at once, and each getter reads straight from the preferences with a fallback for a
 * missing key: "no" for flags, "0" for the user id, 0 for ints and false for the login mark.
 * setUserId is the only call that turns the login mark on, and logoutUser wipes the file before
 * opening Login.
 */
package com.torrovo.help;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torrovo.Uniclub.Login;

public class SessionManager {
    private SharedPreferences pref;
    /**
     * Created once in the constructor and shared by every setter and logoutUser. A commit writes
     * whatever is pending on it, not only that setter's own put.
     */
    private SharedPreferences.Editor editor;
    /**
     * Application context from the first getInstance call; logoutUser starts Login from it.
     */
    private Context _context;

    /**
     * The single instance. getInstance creates it once and nothing resets it, not even logoutUser.
     */
    private static SessionManager sessionManager;

    // Shared preferences file name
    private String PREF_NAME = "com.torrovo.uniclub.SessionManager";

    /**
     * Only setUserId writes this, always as true, and nothing stores false. Only logoutUser's
     * clear turns isLoggedIn back to false.
     */
    private String IS_LOGIN = "IsLoggedIn";

    private String USER_ID = "user_id";
    private String NOTIFICATION_COUNT = "notification_count";

    /**
     * Keys are matched exactly, case included, and equal the Permission field names, for example
     * can_add_KHD_news with uppercase KHD. A key spelled differently reads as absent, and its
     * getter returns "no".
     */
    private String CAN_ADD_KHD_NEWS = "can_add_KHD_news";
    private String CAN_ADD_KC_NEWS = "can_add_KC_news";
    private String CAN_ADD_MERCHANDISE = "can_add_merchandise";
    private String CAN_RESET_USER_PASSWORD = "can_reset_user_password";

    private String CAN_ADD_EVENT = "can_add_event";
    private String CAN_ADD_EVENT_IMAGE = "can_add_event_image";
    private String CAN_ADD_EVENT_VIDEO = "can_add_event_video";
    private String CAN_APPROVE_EVENT = "can_approve_event";
    private String CAN_MARK_ATTENDANCE = "can_mark_attendance";
    private String CAN_UPDATE_EVENT = "can_update_event";
    private String CAN_UPDATE_USER_PROFILE = "can_update_user_profile";
    /**
     * The key says attendees, but its accessors are setCanViewAttendance and getCanViewAttendance.
     */
    private String CAN_VIEW_ATTENDEES= "can_view_attendees";
    private String CAN_VIEW_USER_PROFILE= "can_view_user_profile";
    private String CAN_ADD_USER= "can_add_user";
    private String CAN_ADD_NOTIFICATION= "can_add_notification";


    private String CAN_UPDATE_HOGID= "can_update_hogid";
    private String CAN_UPDATE_MEMBERSHIP_VALID_FROM= "can_update_membership_valid_from";
    private String CAN_UPDATE_MEMBERSHIP_VALID_TO= "can_update_membership_valid_to";
    private String CAN_UPDATE_MEMBERSHIP_TYPE= "can_update_membership_type";


    private String CAN_UPDATE_ROLE= "can_update_role";
    private String CAN_UPDATE_USER_STATUS= "can_update_user_status";



    /**
     * Stored as ints; both read 0 before the first set and after logoutUser.
     */
    private String ASSEMBLY_MINUTE = "assembly_minute";
    private String END_MINUTE = "end_minute";

    /**
     * MODE_PRIVATE: only this app can read the file. One editor is created
     * here and reused by every setter.
     */
    private SessionManager(Context context) {
        // The application context, not the caller's, is kept so the static instance never holds an
        // Activity. Starting Login from it in logoutUser therefore needs FLAG_ACTIVITY_NEW_TASK.
        this._context = context.getApplicationContext();
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Only the first context's application is kept. Later calls return the existing instance and
     * ignore their argument. That application is held in a static field and later used to start
     * Login.
     */
    public static SessionManager getInstance(Context context) {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance with its own
        // editor.
        if (sessionManager == null) {
            synchronized (SessionManager.class) {
                if (sessionManager == null) {
                    sessionManager = new SessionManager(context);
                }
            }
        }
        return sessionManager;
    }


    /**
     * Writes the id and the login mark in one commit, so the two change together. Example: after
     * setUserId("42"), isLoggedIn() returns true and getUserId() returns "42".
     */
    public void setUserId(String userId) {

        editor.putString(USER_ID, userId);
        editor.putBoolean(IS_LOGIN, true);
        // commit changes
        editor.commit();
    }



    /**
     * Passing null removes the key rather than storing null, so a null Permission flag copied in
     * here reads back as "no".
     */
    public void setCanAddNotification(String can_add_notification) {

        editor.putString(CAN_ADD_NOTIFICATION, can_add_notification);
        // commit changes
        editor.commit();
    }


    public void setCanAddEvent(String can_add_event) {

        editor.putString(CAN_ADD_EVENT, can_add_event);
        // commit changes
        editor.commit();
    }

    /**
     * Returns the stored text unchanged, or "no" when the key was never set or has been cleared;
     * callers compare the text themselves.
     */
    public String getCanAddEvent() {
        return pref.getString(CAN_ADD_EVENT, "no");
    }

    public String getCanAddMerchandise() {
        return pref.getString(CAN_ADD_MERCHANDISE, "no");
    }

    /**
     * Spelled Khd here, while its setter is setCAN_ADD_KHD_NEWS; both use the same
     * can_add_KHD_news key.
     */
    public String getCanAddKhdNews() {
        return pref.getString(CAN_ADD_KHD_NEWS, "no");
    }

    public String getCanAddKCNews() {
        return pref.getString(CAN_ADD_KC_NEWS, "no");
    }
    public void setCanAddMerchandise(String can_add_merchandise) {

        editor.putString(CAN_ADD_MERCHANDISE, can_add_merchandise);
        // commit changes
        editor.commit();
    }



    public String getCanAddNotification() {
        return pref.getString(CAN_ADD_NOTIFICATION, "no");
    }


    public void setCAN_ADD_KHD_NEWS(String can_add_khd_news) {

        editor.putString(CAN_ADD_KHD_NEWS, can_add_khd_news);
        // commit changes
        editor.commit();
    }

    public void setCAN_ADD_KC_NEWS(String can_add_kc_news) {

        editor.putString(CAN_ADD_KC_NEWS, can_add_kc_news);
        // commit changes
        editor.commit();
    }


    public void setCanAddEventImage(String can_add_event_image) {

        editor.putString(CAN_ADD_EVENT_IMAGE, can_add_event_image);
        // commit changes
        editor.commit();
    }

    public String getCanAddEventImage() {
        return pref.getString(CAN_ADD_EVENT_IMAGE, "no");
    }

    public String getCanResetUserPassword() {
        return pref.getString(CAN_RESET_USER_PASSWORD, "no");
    }

    public void setCanAddEventVideo(String can_add_event_video) {

        editor.putString(CAN_ADD_EVENT_VIDEO, can_add_event_video);
        // commit changes
        editor.commit();
    }

    public void setCanResetUserPassword(String can_reset_user_password) {

        editor.putString(CAN_RESET_USER_PASSWORD, can_reset_user_password);
        // commit changes
        editor.commit();
    }

    public String getCanAddEventVideo() {
        return pref.getString(CAN_ADD_EVENT_VIDEO, "no");
    }


    public void setCanApproveEvent(String can_approve_event) {

        editor.putString(CAN_APPROVE_EVENT, can_approve_event);
        // commit changes
        editor.commit();
    }

    public String getCanApproveEvent() {
        return pref.getString(CAN_APPROVE_EVENT, "no");
    }


    public void setCanMarkAttendance(String can_mark_attendance) {

        editor.putString(CAN_MARK_ATTENDANCE, can_mark_attendance);
        // commit changes
        editor.commit();
    }

    public String getCanMarkAttendance() {
        return pref.getString(CAN_MARK_ATTENDANCE, "no");
    }


    public void setCanUpdateEvent(String can_update_event) {

        editor.putString(CAN_UPDATE_EVENT, can_update_event);
        // commit changes
        editor.commit();
    }

    public String getCanUpdateEvent() {
        return pref.getString(CAN_UPDATE_EVENT, "no");
    }


    public void setCanUpdateUserProfile(String can_update_user_profile) {

        editor.putString(CAN_UPDATE_USER_PROFILE, can_update_user_profile);
        // commit changes
        editor.commit();
    }

    public String getCanUpdateUserProfile() {
        return pref.getString(CAN_UPDATE_USER_PROFILE, "no");
    }

    public void setCanViewAttendance(String can_view_attendees) {

        editor.putString(CAN_VIEW_ATTENDEES, can_view_attendees);
        // commit changes
        editor.commit();
    }

    public String getCanViewAttendance() {
        return pref.getString(CAN_VIEW_ATTENDEES, "no");
    }

    public void setCanViewUserProfile(String can_view_user_profile) {

        editor.putString(CAN_VIEW_USER_PROFILE, can_view_user_profile);
        // commit changes
        editor.commit();
    }

    public String getCanViewUserProfile() {
        return pref.getString(CAN_VIEW_USER_PROFILE, "no");
    }

    public void setCanAddUser(String can_add_user) {

        editor.putString(CAN_ADD_USER, can_add_user);
        // commit changes
        editor.commit();
    }

    public String getCanAddUser() {
        return pref.getString(CAN_ADD_USER, "no");
    }


    public void setCanUpdateHogId(String can_update_hogid) {

        editor.putString(CAN_UPDATE_HOGID, can_update_hogid);
        // commit changes
        editor.commit();
    }

    public String getCanUpdateHogId() {
        return pref.getString(CAN_UPDATE_HOGID, "no");
    }

    /**
     * The membership, role and status accessors from here down mix uppercase key names into their
     * method names. Each one still reads and writes the single constant named in it.
     */
    public void setCanUpdateMEMBERSHIP_VALID_FROM(String can_update_membership_valid_from) {

        editor.putString(CAN_UPDATE_MEMBERSHIP_VALID_FROM, can_update_membership_valid_from);
        // commit changes
        editor.commit();
    }

    public String getCanUpdateMEMBERSHIP_VALID_FROM() {
        return pref.getString(CAN_UPDATE_MEMBERSHIP_VALID_FROM, "no");
    }



    public void setCanUPDATE_MEMBERSHIP_VALID_TO(String can_update_membership_valid_to) {

        editor.putString(CAN_UPDATE_MEMBERSHIP_VALID_TO, can_update_membership_valid_to);
        // commit changes
        editor.commit();
    }

    public String getCanUPDATE_MEMBERSHIP_VALID_TO() {
        return pref.getString(CAN_UPDATE_MEMBERSHIP_VALID_TO, "no");
    }


    public void setCanUPDATE_MEMBERSHIP_TYPE(String can_update_membership_type) {

        editor.putString(CAN_UPDATE_MEMBERSHIP_TYPE, can_update_membership_type);
        // commit changes
        editor.commit();
    }

    public String getCanUPDATE_MEMBERSHIP_TYPE() {
        return pref.getString(CAN_UPDATE_MEMBERSHIP_TYPE, "no");
    }


    public void setCanUPDATE_ROLE(String can_update_role) {

        editor.putString(CAN_UPDATE_ROLE, can_update_role);
        // commit changes
        editor.commit();
    }

    public String getCanUPDATE_ROLE() {
        return pref.getString(CAN_UPDATE_ROLE, "no");
    }


    public void setCanUPDATE_USER_STATUS(String can_update_user_status) {

        editor.putString(CAN_UPDATE_USER_STATUS, can_update_user_status);
        // commit changes
        editor.commit();
    }

    public String getCanUPDATE_USER_STATUS() {
        return pref.getString(CAN_UPDATE_USER_STATUS, "no");
    }





    /**
     * Stored as an int; getNotificationCount returns 0 until the first set and again after
     * logoutUser.
     */
    public void setNotificationCount(int notification_count) {

        editor.putInt(NOTIFICATION_COUNT, notification_count);
        // commit changes
        editor.commit();
    }


    /**
     * Overwrites any earlier value; getAssemblyMinute reads it back and returns 0 when it was
     * never set.
     */
    public void setAssemblyMinute(int assembly_minute) {

        editor.putInt(ASSEMBLY_MINUTE, assembly_minute);
        // commit changes
        editor.commit();
    }

    public void setEndMinute(int end_minute) {

        editor.putInt(END_MINUTE, end_minute);
        // commit changes
        editor.commit();
    }

    /**
     * The clear and commit run before Login starts, so anything reading the session from then on
     * sees isLoggedIn false, getUserId "0" and every permission flag as "no". NEW_TASK is needed
     * because _context is not an Activity. CLEAR_TASK removes the old task's screens so Back
     * cannot return to them.
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, Login.class);
        // Closing all the Activities and starting a new task
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }


    /**
     * False by default; true only between a setUserId and the next logoutUser.
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Falls back to "0", not null, so this value alone cannot tell a stored "0" from no user;
     * isLoggedIn tells them apart.
     */
    public String getUserId() {
        return pref.getString(USER_ID, "0");
    }

    /**
     * Returns 0 when never set or after logoutUser.
     */
    public int getNotificationCount() {
        return pref.getInt(NOTIFICATION_COUNT, 0);
    }

    public int getAssemblyMinute() {
        return pref.getInt(ASSEMBLY_MINUTE, 0);
    }

    public int getEndMinute() {
        return pref.getInt(END_MINUTE, 0);
    }
}
