/*
 * Uses the shared add form with the "Add KC News" header, and sends the title, description and
 * optional picture through the KC news call.
 */
package com.torrovo.Uniclub;

import com.torrovo.API.OnCallOkHttpAPI;

import java.io.File;

public class AddKC_News extends AddPost {

    @Override
    String screenTitle() {
        return "Add KC News";
    }

    @Override
    String send(String title, String description, File image) throws Exception {
        return OnCallOkHttpAPI.addKC_NewsAPI(title, description, image);
    }
}
