/*
 * One pending user as listed for approval: id, name, hogid, email, mobile number and image, read
 * through getters.
 */
package com.torrovo.model.approve_user;

/**
 * One user waiting for approval.
 */
public class ApproveUserModel {
    private String id;
    private String customer_name;
    private String hogid;
    private String email;
    /**
     * The mobile number is a string, so leading zeros or a plus sign are kept as given.
     */
    private String mobile_number;
    private String image;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public String getHogid() {
        return hogid;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobile_number;
    }

    public String getImage() {
        return image;
    }
}
