/*
 * Holds one profile for reading: name parts, contacts, address, membership, role, status and
 * image, each through a getter with no setter, so the object does not change once filled.
 */
package com.torrovo.fragment.model.my_profile;

/**
 * One user's profile. The *_id fields, fname, lname and id fill the profile forms, which send ids
 * back.
 */
public class MyProfileModel {
    private String id;
    private String customer_name;
    /**
     * fname and lname are kept apart from customer_name to fill separate form fields; nothing here
     * derives one from the others.
     */
    private String fname;
    private String lname;
    private String email;
    private String mobile;
    private String mobile2;
    private String address;
    private String state_name;
    /**
     * city_id and city_name form a pair: the name is for display, the id is what a form sends
     * back.
     */
    private String city_id;
    private String city_name;
    private String pincode;
    /**
     * blood_group_id pairs with bloodgroup the same way.
     */
    private String blood_group_id;
    private String bloodgroup;
    private String emergency_contact;
    private String registration_no;
    private String hogid;
    private String membership_id;
    private String membership;
    /**
     * valid_from and valid_to stay strings as received; nothing here parses them or checks that
     * one comes before the other.
     */
    private String valid_from;
    private String valid_to;
    /**
     * role_id with rolename and status_id with statusname follow the same id-and-name pattern.
     */
    private String role_id;
    private String rolename;
    private String status_id;
    private String statusname;
    private String profile_image;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getAddress() {
        return address;
    }

    public String getStateName() {
        return state_name;
    }

    public String getCityId() {
        return city_id;
    }

    public String getCityName() {
        return city_name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getBloodGroupId() {
        return blood_group_id;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public String getEmergencyContact() {
        return emergency_contact;
    }

    public String getRegistrationNo() {
        return registration_no;
    }

    public String getHogid() {
        return hogid;
    }

    public String getMembershipId() {
        return membership_id;
    }

    public String getMembership() {
        return membership;
    }

    public String getValidFrom() {
        return valid_from;
    }

    public String getValidTo() {
        return valid_to;
    }

    public String getRoleId() {
        return role_id;
    }

    public String getRolename() {
        return rolename;
    }

    public String getStatusId() {
        return status_id;
    }

    public String getStatusname() {
        return statusname;
    }

    public String getProfileImage() {
        return profile_image;
    }
}
