/*
 * Adds two picker rows, category and sub-category, to the shared add form; their ids are sent with
 * the title, description and picture. Both rows use the same server call builder. Tapping category
 * fetches all categories, and tapping sub-category fetches those under the chosen category id.
 * Each answer opens a list dialog whose pick fills the row and stores its id. Sub-category stays
 * blocked until a category is chosen.
 */
package com.torrovo.Uniclub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.help.ServerCall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The add form with a category and a sub-category of it, each picked from the server's list.
 */
public class AddMerchandies extends AddPost {

    TextView category, subCategory;
    /**
     * An empty string means nothing has been picked yet; send passes both ids as they are.
     */
    String categoryId = "", subCategoryId = "";

    @Override
    String screenTitle() {
        return "Add Merchandise";
    }

    @Override
    String send(String title, String description, File image) throws Exception {
        return OnCallOkHttpAPI.addMerchandiesAPI(title, description, categoryId, subCategoryId, image);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent sets the add_post layout here, so the rows below can only be found after this
        // call.
        super.onCreate(savedInstanceState);
        category = findViewById(R.id.category);
        subCategory = findViewById(R.id.subCategory);
        category.setVisibility(View.VISIBLE);
        subCategory.setVisibility(View.VISIBLE);
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pick(true).execute();
            }
        });
        subCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoryId.equals("")) {
                    Toast.makeText(AddMerchandies.this, "Please select category first.", Toast.LENGTH_LONG).show();
                } else {
                    // The chosen category id becomes args[0] of the sub-category call.
                    pick(false).execute(categoryId);
                }
            }
        });
    }

    /**
     * The categories, or with a category id that category's sub-categories; the pick fills the row
     * (a new category clears the sub-category).
     */
    private ServerCall pick(final boolean isCategory) {
        return new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                return isCategory ? OnCallOkHttpAPI.getCategoryAPI() : OnCallOkHttpAPI.getSubCategoryAPI(args[0]);
            }

            @Override
            protected void onResult(String result) {
                try {
                    // The answer must hold a data array of objects with id and name. Anything
                    // else, such as an error text or a missing key, falls to the catch, which
                    // shows the raw answer.
                    JSONArray data = new JSONObject(result).getJSONArray("data");
                    // ids and names are filled in the same loop, so the tapped row index i finds
                    // its id at ids[i].
                    final String[] ids = new String[data.length()];
                    final String[] names = new String[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        ids[i] = data.getJSONObject(i).getString("id");
                        names[i] = data.getJSONObject(i).getString("name");
                    }
                    new AlertDialog.Builder(AddMerchandies.this)
                            .setTitle(isCategory ? "Category" : "Sub-category")
                            .setItems(names, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (isCategory) {
                                        categoryId = ids[i];
                                        category.setText(names[i]);
                                        // Any category pick, even the same one again, clears the
                                        // sub-category, since the old sub-category id may not
                                        // belong to the new category.
                                        subCategoryId = "";
                                        subCategory.setText("");
                                    } else {
                                        subCategoryId = ids[i];
                                        subCategory.setText(names[i]);
                                    }
                                }
                            })
                            .show();
                } catch (Exception e) {
                    Toast.makeText(AddMerchandies.this, result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }
}
