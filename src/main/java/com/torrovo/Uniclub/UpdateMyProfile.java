package com.torrovo.Uniclub;

/**
 * The user's own profile ("data" = the profile JSON MyProfile loaded): the member form without the
 * admin fields, sent with the user's own id.
 */
public class UpdateMyProfile extends UpdateSelectedUserProfile {

    @Override
    boolean adminForm() {
        return false;
    }
}
