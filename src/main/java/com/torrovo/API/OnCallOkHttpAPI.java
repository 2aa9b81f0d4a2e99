/*
 * Builds one request per server operation as a map of string parameters and passes it, with
 * AppConstant.BASE_URL, to OkHttpAPI.getAPIResponse, returning that call's String result
 * unchanged. Every method sets a "req" code that picks the operation. Many also add the logged-in
 * user's id, read from SessionManager each time the method runs, so the id sent is whichever one
 * the session holds at that moment. Methods that carry a file build a Hashtable of part name to
 * File and always pass it, even when it is empty; the others pass null in that slot. The class has
 * no fields and catches nothing, so every exception from getAPIResponse reaches the caller.
 */
package com.torrovo.API;

import android.content.Context;

import com.torrovo.fcm_notification.SessionManagerFCM;
import com.torrovo.help.SessionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Description: All the API used for application will present in this file with proper parmater.
 */
public class OnCallOkHttpAPI {

    /*Login API call*/
    public static String loginAPI(String userName, String password, Context context) throws Exception {

        // Unlike most methods here, login reads no user id from SessionManager; the user name
        // comes from the caller and goes under "userid". Two device fields go with it: the token
        // from SessionManagerFCM and AppConstant.DEVICE_ID, sent beside the fixed device type
        // "android".
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG01");
        nameValuePairData.put("userid", userName);
        nameValuePairData.put("pass", password);
        nameValuePairData.put("devicetype", "android");
        // A new SessionManagerFCM is built from the context on each call. Whatever getDeviceToken
        // returns is stored as is; a null would stay as a null value, since HashMap permits null
        // values.
        nameValuePairData.put("token", new SessionManagerFCM(context).getDeviceToken());
        nameValuePairData.put("device_id", AppConstant.DEVICE_ID);

        // The second argument is null in every call in this class. The fourth is null here because
        // login sends no file. The String that comes back is left for the caller to parse.
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /*Forgot Password*/
    public static String recoverPassword(String email) throws Exception {
        // The email goes under the key "userid", the same key login uses for the user name. This
        // request has no "email" key.
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG02");
        nameValuePairData.put("userid", email);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }
    /*Forgot Password FOR ADMIN*/
    public static String recoverPasswordForAdmin(String email) throws Exception {
        // Same parameters as recoverPassword; only the req code "HOG02_1" differs. A change to one
        // parameter set most likely needs the same change in the other.
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG02_1");
        nameValuePairData.put("userid", email);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends only the req code and the session user's id. If a different user logs in between two
     * calls, the id sent changes.
     */
    public static String getDrawerMenu(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG83");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends the same device fields as login except the token. It reads the user id from
     * SessionManager here, so it has to run while the session still holds that id; if the id is
     * cleared first, whatever remains in the session is sent instead.
     */
    public static String signOut(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG73");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("devicetype", "android");
        nameValuePairData.put("device_id", AppConstant.DEVICE_ID);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Same shape as getDrawerMenu; only the req code differs.
     */
    public static String getDashboardAPI(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG83_1");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The session user's id goes under "id" rather than "userid", and the new password goes under
     * "pass", the key login uses. Both passwords are passed through unchecked, so any match or
     * strength check has to happen before this call.
     */
    public static String changePasswordAPI(Context context,String oldPassword,String newPassword) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG24");
        nameValuePairData.put("id", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("oldpass", oldPassword);
        nameValuePairData.put("pass", newPassword);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The caller's status_id is stored under "status". Besides the req code, the request holds
     * exactly three values: this one, the event id and the session user id.
     */
    public static String getLocationByEvent(Context context, String eventid, String status_id) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG123");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid", eventid);
        nameValuePairData.put("status", status_id);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The session user's id goes under "id". getSelectedUserDetail sends the same req code with an
     * id from the caller, so the two differ only in whose id is sent.
     */
    public static String getUserDetail(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG23");
        nameValuePairData.put("id", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Needs no Context because the id comes from the caller. Passing the session user's id builds
     * the same request as getUserDetail.
     */
    public static String getSelectedUserDetail(String selectedUserId) throws Exception {//Get selected users details.
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG23");
        nameValuePairData.put("id", selectedUserId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * A lookup that carries only the req code, with no Context and no user id. Most of the short
     * getters down to getEventTypeAPI have this shape.
     */
    public static String getBloodGroupAPI() throws Exception {//Blood group
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG96");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }
    
    public static String getMembershipTypeAPI() throws Exception {//Membership type
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG97");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    public static String getCityAPI() throws Exception {//City
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG59");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    public static String getModelAPI() throws Exception {//Bike Model
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG17");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }
    /**
     * Takes no argument. Its sub-level counterpart getSubCategoryAPI adds a category id.
     */
    public static String getCategoryAPI() throws Exception {//Category
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG128_2");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The only lookup in this group with an argument; categoryId is stored under "catid". A null
     * id would be kept as a null map value.
     */
    public static String getSubCategoryAPI(String categoryId) throws Exception {//Sub Category Model
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG128_3");
        nameValuePairData.put("catid", categoryId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    public static String getRoleAPI() throws Exception {//Role
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG124"); 
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    public static String getStatusAPI() throws Exception {//Status
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG125"); 
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Carries no user, month or year. getCalendarEventListAPI is the variant that sends those.
     */
    public static String getCalendarEventAPI() throws Exception {//Calendar Event List
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG107_1");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    public static String getEventTypeAPI() throws Exception {//Event Type
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG109");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }


    /**
     * The model id goes under the generic key "id". addNewBikeAPI and updateBikeDetail send their
     * model under "model".
     */
    public static String getBikeAPI(String modelId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG18");
        nameValuePairData.put("id", modelId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends only the vehicle id, under "vehicle_id", the key getMyBikeDetail and updateBikeDetail
     * also use. No user id is included.
     */
    public static String deleteBikeAPI(String vehicleId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG94_1");
        nameValuePairData.put("vehicle_id", vehicleId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * All parameters except context and userImage are Strings. Swapping two of them still compiles
     * but puts values under the wrong keys. The order also differs from addNewMemberAPI: email is
     * last here, while there it follows userImage.
     */
    public static String updateUserDetail(Context context, String firstNameString, String lastNameString, String mobileString, String bloodGroupId, String emergencyContactString, String addressString, String cityId, String pinCodeString, File userImage, String selectedUserId,String hogid,String membership,String validfrom,String validto,String role,String status,String alternateNumberString,String email) throws Exception {

        HashMap<String, String> nameValuePairData = new HashMap<>();
        // Each key is put exactly once; "adminid" is set by exactly one branch of the if/else
        // below.
        nameValuePairData.put("req", "HOG72_1");
        // adminid is "0" when users update their own profile
        if (selectedUserId.equals(SessionManager.getInstance(context).getUserId()))
            nameValuePairData.put("adminid", "0");
        else
            nameValuePairData.put("adminid", SessionManager.getInstance(context).getUserId());
        // selectedUserId is compared with the session id above before it is stored here. It must
        // not be null: equals is called on it, so a null throws before any request is built.
        nameValuePairData.put("userid", selectedUserId);
        nameValuePairData.put("fname", firstNameString);
        nameValuePairData.put("lname", lastNameString);
        nameValuePairData.put("mobile", mobileString);
        // The alternate number goes under "mobile2", next to the primary number under "mobile".
        nameValuePairData.put("mobile2", alternateNumberString);
        nameValuePairData.put("blood_group", bloodGroupId);
        nameValuePairData.put("email", email);
        nameValuePairData.put("emergency_contact", emergencyContactString);
        nameValuePairData.put("address", addressString);
        nameValuePairData.put("city", cityId);
        nameValuePairData.put("pin", pinCodeString);
        nameValuePairData.put("hogid", hogid);
        nameValuePairData.put("membership", membership);
        nameValuePairData.put("validfrom", validfrom);
        nameValuePairData.put("validto", validto);
        nameValuePairData.put("role", role);
        nameValuePairData.put("status", status);

        // Hashtable rejects null values, which is why the file is added only when present. With no
        // image, an empty table is passed rather than null, unlike the methods that never send a
        // file.
        Hashtable<String, File> image = new Hashtable<>();
        if (userImage != null)
            image.put("profile_image", userImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * Sends no "userid". "adminid" is always the session user's id; unlike updateUserDetail, there
     * is no branch that sends "0".
     */
    public static String addNewMemberAPI(Context context, String firstNameString, String lastNameString, String mobileString, String bloodGroupId, String emergencyContactString, String addressString, String cityId, String pinCodeString, File userImage, String email, String hogid, String membership, String validfrom, String validto, String role, String status, String alternateNumberString) throws Exception {

        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG114_1");
        nameValuePairData.put("adminid", SessionManager.getInstance(context).getUserId());

        // The field set matches updateUserDetail apart from "userid" and the fixed "adminid", so a
        // new profile field usually has to be added in both methods.
        nameValuePairData.put("email", email);
        nameValuePairData.put("fname", firstNameString);
        nameValuePairData.put("lname", lastNameString);
        nameValuePairData.put("mobile", mobileString);
        nameValuePairData.put("mobile2", alternateNumberString);
        nameValuePairData.put("blood_group", bloodGroupId);
        nameValuePairData.put("emergency_contact", emergencyContactString);
        nameValuePairData.put("address", addressString);
        nameValuePairData.put("city", cityId);
        nameValuePairData.put("pin", pinCodeString);
        nameValuePairData.put("hogid", hogid);
        nameValuePairData.put("membership", membership);
        nameValuePairData.put("validfrom", validfrom);
        nameValuePairData.put("validto", validto);
        nameValuePairData.put("role", role);
        nameValuePairData.put("status", status);

        // Uses the same "profile_image" part name as updateUserDetail; a null userImage leaves the
        // table empty.
        Hashtable<String, File> image = new Hashtable<>();
        if (userImage != null)
            image.put("profile_image", userImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }


    /**
     * getDL, uploadDL and removeDL each send the session user id under "userid" and differ by req
     * code. Only uploadDL adds a file.
     */
    public static String getDL(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG51");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The bike id goes under "bikeid". This request sends no "type"; uploadMyDocumentsDL and
     * removeMyDocumentsAPI add one to address a single document.
     */
    public static String GetMyDocumentsAPI(Context context,String bikeId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG120_1");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("bikeid", bikeId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * getHogId, uploadHOGID and removeHogId use the req codes "HOG53_1", "HOG53" and "HOG53_2".
     * Each sends only the session user id, and the upload adds a file.
     */
    public static String getHogId(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG53_1");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Carries only the req code; no Context or user id is involved.
     */
    public static String getSOS() throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG05");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Same shape as getDL, with a different req code.
     */
    public static String removeDL(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG54");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }


    /**
     * Same shape as getHogId, with a different req code.
     */
    public static String removeHogId(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG53_2");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }


    /**
     * The file goes under the part name "image1". If dlImage is null, the empty table is passed
     * and the request carries only "req" and "userid".
     */
    public static String uploadDL(Context context, File dlImage) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG52");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());

        Hashtable<String, File> image = new Hashtable<>();
        if (dlImage != null)
            image.put("image1", dlImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }
    /**
     * The file part is named "image", not "image1" as in uploadDL. imageType goes under "type",
     * and removeMyDocumentsAPI sends the same "bikeid" and "type" pair.
     */
    public static String uploadMyDocumentsDL(Context context, File dlImage, String bikeId,String imageType) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG120");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("bikeid", bikeId);
        nameValuePairData.put("type", imageType);


        Hashtable<String, File> image = new Hashtable<>();
        if (dlImage != null)
            image.put("image", dlImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * Sends the identifying pair "bikeid" and "type" with the session user, and no file.
     */
    public static String removeMyDocumentsAPI(Context context,String bikeId ,String imageType) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG120_2");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("bikeid", bikeId);
        nameValuePairData.put("type", imageType);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Uses the part name "image1", as uploadDL does. If hogIdImage is null, only "req" and
     * "userid" are carried.
     */
    public static String uploadHOGID(Context context, File hogIdImage) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG53");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());

        Hashtable<String, File> image = new Hashtable<>();
        if (hogIdImage != null)
            image.put("image1", hogIdImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * The only method whose req code comes from the caller. The string passed is stored verbatim
     * under "req", so the caller decides which operation runs; a null is kept as a null value.
     */
    public static String upcomingEvent(Context context, String req) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", req);
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }


    /**
     * Sends only the session user id. Acting on a single event is done with approveOrRejectEvent,
     * which adds the event id and the choice.
     */
    public static String approveEventsAPI(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG113");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Same shape as approveEventsAPI. The per-user counterpart is approveOrRejectUserAPI.
     */
    public static String approveUserAPI(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG114");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends the event id under "eventid" with the session user. AttendeesInOutAPI acts on one
     * attendee of such an event.
     */
    public static String getAttendiesListAPI(Context context,String eventId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG118");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid", eventId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The session id goes under "user", the only use of that key in this class. Keys are passed as
     * written, so renaming it to "userid" changes the request.
     */
    public static String getNotificationAPI(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG04");
        nameValuePairData.put("user", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends the session user id. Its counterpart addKC_NewsAPI takes no Context and sends no user
     * id.
     */
    public static String getKc_News_API(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG130_1");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Same shape as getKc_News_API, with a different req code; its counterpart is addKHD_NewsAPI.
     */
    public static String getKHD_NewsAPI(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG129_1");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Same shape as the two news getters; the matching add method is addMerchandiesAPI.
     */
    public static String getMerchandiseAPI(Context context) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG128_1");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Takes no argument. The two methods below take a list id under "event_id", with an
     * underscore, while most event requests here use "eventid".
     */
    public static String eventGalleryAPI() throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG102");
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * listId is stored under "event_id"; the result goes back to the caller unparsed.
     */
    public static String getEventGalleryImage(String listId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG100");
        nameValuePairData.put("event_id", listId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Same parameters as getEventGalleryImage; only the req code differs.
     */
    public static String getEventVideoImage(String listId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG101");
        nameValuePairData.put("event_id", listId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The user id comes from the caller rather than SessionManager, so any id can be passed.
     * Passing the session user's id gives the current user's list.
     */
    public static String getMyBikeList(String userId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG85");
        nameValuePairData.put("userid", userId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends only "vehicle_id", the same key deleteBikeAPI uses.
     */
    public static String getMyBikeDetail(String vehicleId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG94");
        nameValuePairData.put("vehicle_id", vehicleId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Takes twelve String parameters by position, after context. Uses the same keys as
     * addNewBikeAPI plus "vehicle_id", and sends the session user's id under "user_id".
     */
    public static String updateBikeDetail(Context context, String model, String variant, String registration_number, String purchase_date, String purchase_from, String insurance_company, String policy_no, String policy_start_date, String policy_end_date, String puc_start_date, String puc_end_date, String vehicle_id) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG104");
        nameValuePairData.put("user_id", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("model", model);
        nameValuePairData.put("variant", variant);
        nameValuePairData.put("registration_number", registration_number);
        nameValuePairData.put("purchase_date", purchase_date);
        nameValuePairData.put("purchase_from", purchase_from);
        nameValuePairData.put("insurance_company", insurance_company);
        nameValuePairData.put("policy_no", policy_no);
        nameValuePairData.put("policy_start_date", policy_start_date);
        nameValuePairData.put("policy_end_date", policy_end_date);
        nameValuePairData.put("puc_start_date", puc_start_date);
        nameValuePairData.put("puc_end_date", puc_end_date);
        // vehicle_id is the last parameter and is the only value addNewBikeAPI lacks. Dates and
        // other fields pass through exactly as the caller formatted them.
        nameValuePairData.put("vehicle_id", vehicle_id);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Takes eleven Strings in the same order as updateBikeDetail minus vehicle_id, so an argument
     * list can be shared by appending the id.
     */
    public static String addNewBikeAPI(Context context, String model, String variant, String registration_number, String purchase_date, String purchase_from, String insurance_company, String policy_no, String policy_start_date, String policy_end_date, String puc_start_date, String puc_end_date) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG103");
        nameValuePairData.put("user_id", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("model", model);
        nameValuePairData.put("variant", variant);
        nameValuePairData.put("registration_number", registration_number);
        nameValuePairData.put("purchase_date", purchase_date);
        nameValuePairData.put("purchase_from", purchase_from);
        nameValuePairData.put("insurance_company", insurance_company);
        nameValuePairData.put("policy_no", policy_no);
        nameValuePairData.put("policy_start_date", policy_start_date);
        nameValuePairData.put("policy_end_date", policy_end_date);
        nameValuePairData.put("puc_start_date", puc_start_date);
        nameValuePairData.put("puc_end_date", puc_end_date);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * In the signature, endTimeString comes before endPointString. Like the other Strings here,
     * they are positional and unchecked.
     */
    public static String addNewEventAPI(Context context, String eventTitle, String dateFrom, String dateTo, String eventType, String venue, String description, File eventImage, String destinationPointString, String startPoint, String assemblyTimeString,String endTimeString,String endPointString) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG108");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventtitle", eventTitle);
        nameValuePairData.put("datefrom", dateFrom);
        nameValuePairData.put("dateto", dateTo);
        nameValuePairData.put("type", eventType);
        nameValuePairData.put("venue", venue);
        nameValuePairData.put("description", description);
        nameValuePairData.put("destination", destinationPointString);
        nameValuePairData.put("start_point", startPoint);
        nameValuePairData.put("assemblytime", assemblyTimeString);
        // HashMap keeps no insertion order, so putting "end_point" before "end_time" says nothing
        // about the order in which getAPIResponse reads them.
        nameValuePairData.put("end_point", endPointString);
        nameValuePairData.put("end_time", endTimeString);

        // The event picture uses the part name "image". A null eventImage sends the event fields
        // with an empty file table.
        Hashtable<String, File> image = new Hashtable<>();
        if (eventImage != null)
            image.put("image", eventImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * Same as addNewEventAPI with eventId added between startPoint and assemblyTimeString. A call
     * written for addNewEventAPI's order would shift every later argument without a compile error.
     */
    public static String updateNewEventAPI(Context context, String eventTitle, String dateFrom, String dateTo, String eventType, String venue, String description, File eventImage, String destinationPointString, String startPoint, String eventId, String assemblyTimeString,String endTimeString,String endPointString) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG108_1");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventtitle", eventTitle);
        nameValuePairData.put("datefrom", dateFrom);
        nameValuePairData.put("dateto", dateTo);
        nameValuePairData.put("type", eventType);
        nameValuePairData.put("venue", venue);
        nameValuePairData.put("description", description);
        nameValuePairData.put("destination", destinationPointString);
        nameValuePairData.put("start_point", startPoint);
        // eventId is the only key this update adds over addNewEventAPI.
        nameValuePairData.put("eventid", eventId);
        nameValuePairData.put("assemblytime", assemblyTimeString);
        nameValuePairData.put("end_point", endPointString);
        nameValuePairData.put("end_time", endTimeString);

        Hashtable<String, File> image = new Hashtable<>();
        if (eventImage != null)
            image.put("image", eventImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * Exactly six URL slots map to "url1" through "url6". Unused slots passed as null stay null
     * values, and sending a seventh URL would need a new parameter and key.
     */
    public static String addYoutubeVideoForEvent(Context context, String eventId, String videoUrl1, String videoUrl2, String videoUrl3, String videoUrl4, String videoUrl5, String videoUrl6) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG112");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid", eventId);
        nameValuePairData.put("url1", videoUrl1);
        nameValuePairData.put("url2", videoUrl2);
        nameValuePairData.put("url3", videoUrl3);
        nameValuePairData.put("url4", videoUrl4);
        nameValuePairData.put("url5", videoUrl5);
        nameValuePairData.put("url6", videoUrl6);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends one file per call under "image1". With a null imageFile, the request holds only the
     * req code, user and event ids.
     */
    public static String addNewImageInGalleryAPI(Context context, String eventId, File imageFile) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG111");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid", eventId);
        Hashtable<String, File> image = new Hashtable<>();
        if (imageFile != null)
            image.put("image1", imageFile);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * isIn and meal are passed as given under "is_in" and "meal". AttendeesInOutAPI uses the same
     * "is_in" key for a member picked by an admin.
     */
    public static String eventInAndOutAPI(Context context,String isIn,String eventId,String meal) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG105");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("is_in", isIn);
        nameValuePairData.put("meal", meal);
        nameValuePairData.put("eventid", eventId);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The parameter order is imageId then eventId, the reverse of the key order in the request;
     * deleteYoutubeVideoFromGallery follows the same order.
     */
    public static String deleteImageFromGallery(Context context, String imageId, String eventId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG116");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid", eventId);
        nameValuePairData.put("imageid", imageId);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Same shape as deleteImageFromGallery, with "videoid" in place of "imageid".
     */
    public static String deleteYoutubeVideoFromGallery(Context context, String videoId, String eventId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG117");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid", eventId);
        nameValuePairData.put("videoid", videoId);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * approvedReject goes under "approved" exactly as passed. The caller chooses its value, and
     * nothing here checks it.
     */
    public static String approveOrRejectEvent(Context context,String approvedReject,String eventId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG110");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("approved", approvedReject);
        nameValuePairData.put("eventid", eventId);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends the session user under "userid" and the chosen member under "memberid".
     * AttendeesInOutAPI instead puts the session user under "adminid" and the member under
     * "userid".
     */
    public static String approveOrRejectUserAPI(Context context,String approveOrDecline,String selectedUser) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG115");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("approved", approveOrDecline);
        nameValuePairData.put("memberid", selectedUser);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Sends the session user and the event id. Unlike getEventGalleryImage, the key is "eventid"
     * with no underscore.
     */
    public static String getEventDetailAPI(Context context,String eventId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG106");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid",  eventId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Latitude and longitude arrive as Strings, so their precision and format are fixed by the
     * caller before this point.
     */
    public static String sendLocation(Context context,String eventId,String latitude,String longitude) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG121");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("eventid", eventId);
        nameValuePairData.put("latitude", latitude);
        nameValuePairData.put("longitude", longitude);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * notificationId goes under "id"; no Context or session user is used.
     */
    public static String getNotificationDetailAPI(String notificationId) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG74");
        nameValuePairData.put("id", notificationId);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * month, year and filter are stored unchanged. For example, "3" and "03" are passed as
     * different strings, since nothing is parsed or padded.
     */
    public static String getCalendarEventListAPI(Context context,String month,String year,String filter) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG107");
        nameValuePairData.put("userid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("month",  month);
        nameValuePairData.put("year",  year);
        nameValuePairData.put("filter",  filter);
        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * The admin is the session user and the attendee comes from the caller. in_out_status goes
     * under "is_in", the key eventInAndOutAPI uses.
     */
    public static String AttendeesInOutAPI(Context context,String selectedUserId,String eventId,String in_out_status) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG119");
        nameValuePairData.put("adminid", SessionManager.getInstance(context).getUserId());
        nameValuePairData.put("userid",  selectedUserId);
        nameValuePairData.put("eventid",  eventId);
        nameValuePairData.put("is_in",  in_out_status);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, null);
    }

    /**
     * Takes no Context and sends no user id. selectedMember goes under "send_to", and the optional
     * file under "image".
     */
    public static String addNotificationAPI(String title,String description,String selectedMember,File userImage) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG127");
        nameValuePairData.put("title", title);
        nameValuePairData.put("description", description);
        nameValuePairData.put("send_to", selectedMember);
        Hashtable<String, File> image = new Hashtable<>();
        if (userImage != null)
            image.put("image", userImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }
    /**
     * The category ids go under "cat" and "subcat". The category lookup getSubCategoryAPI uses
     * "catid" instead.
     */
    public static String addMerchandiesAPI(String title,String description,String categoryId ,String subCategoryId,File userImage) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG128");
        nameValuePairData.put("title", title);
        nameValuePairData.put("description", description);
        nameValuePairData.put("cat", categoryId);
        nameValuePairData.put("subcat", subCategoryId);
        Hashtable<String, File> image = new Hashtable<>();
        if (userImage != null)
            image.put("image", userImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * Same parameters as addKHD_NewsAPI; only the req code differs.
     */
    public static String addKC_NewsAPI(String title,String description,File userImage) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG130");
        nameValuePairData.put("title", title);
        nameValuePairData.put("description", description);
        Hashtable<String, File> image = new Hashtable<>();
        if (userImage != null)
            image.put("image", userImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }

    /**
     * Same shape as addKC_NewsAPI. With a null userImage, only the req code, title and description
     * are carried.
     */
    public static String addKHD_NewsAPI(String title,String description,File userImage) throws Exception {
        HashMap<String, String> nameValuePairData = new HashMap<>();
        nameValuePairData.put("req", "HOG129");
        nameValuePairData.put("title", title);
        nameValuePairData.put("description", description);
        Hashtable<String, File> image = new Hashtable<>();
        if (userImage != null)
            image.put("image", userImage);

        return OkHttpAPI.getAPIResponse(AppConstant.BASE_URL, null, nameValuePairData, image);
    }
}
