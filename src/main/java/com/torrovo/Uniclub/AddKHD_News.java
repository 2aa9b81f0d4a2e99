/*
 * Uses the shared add form with the "Add KHD News" header, and sends the title, description and
 * optional picture through the KHD news call.
 */
package com.torrovo.Uniclub;

import com.torrovo.API.OnCallOkHttpAPI;

import java.io.File;

public class AddKHD_News extends AddPost {

    @Override
    String screenTitle() {
        return "Add KHD News";
    }

    @Override
    String send(String title, String description, File image) throws Exception {
        return OnCallOkHttpAPI.addKHD_NewsAPI(title, description, image);
    }
}
