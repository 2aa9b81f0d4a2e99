/*
 * Lists, adds and deletes one event's gallery images through a single gallery method, whose first
 * argument chooses the request. Add and delete replies show their message and, on success, start a
 * fresh list request. A list reply replaces the images field and the adapter, and the tap handlers
 * index into that field. A picked image is copied into a cache file, and its path is passed to the
 * add request.
 */
package com.torrovo.fragment.fragment.event.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.Uniclub.ZoomImage;
import com.torrovo.fragment.fragment.event.activity.adaptor.ImageDetailImageAdaptor;
import com.torrovo.fragment.model.event.EventGalleryModel;
import com.torrovo.fragment.model.event.EventGalleryModelHome;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.help.SessionManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * An event's images (argument listId) in a three-column grid: a tap shows one large, the cross
 * deletes it, and those who may add event images pick one to add.
 */
public class EventGalleryImage extends Fragment implements ImageDetailImageAdaptor.ItemClickListener {
    TextView empty;
    RecyclerView getEventList;
    String listId = "";
    /**
     * Replaced at every list reply together with the adapter, so an adapter position indexes the
     * same list the grid shows.
     */
    ArrayList<EventGalleryModel> images = new ArrayList<>();

    public static EventGalleryImage newInstance(String listId) {
        EventGalleryImage fragment = new EventGalleryImage();
        Bundle args = new Bundle();
        args.putString("listId", listId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has to be made through newInstance. Otherwise getArguments is null and this
        // line throws.
        listId = getArguments().getString("listId");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_events, container, false);
        empty = view.findViewById(R.id.empty);
        getEventList = view.findViewById(R.id.getEventList);
        // Three images per row.
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ImageView addNewEvent = view.findViewById(R.id.addNewEvent);
        // Only the exact session flag "yes" shows the add button.
        addNewEvent.setVisibility(SessionManager.getInstance(getActivity()).getCanAddEventImage().equals("yes") ? View.VISIBLE : View.GONE);
        addNewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own startActivityForResult sends the answer back to this
                // fragment's onActivityResult, with request code 1.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        // The list is requested each time the view is created.
        gallery("list");
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // The title comes from the tapped image's own record; no description is passed, so
        // ZoomImage hides its text.
        startActivity(new Intent(getActivity(), ZoomImage.class).putExtra("image", images.get(position).getImage())
                .putExtra("title", images.get(position).getEventtitle()));
    }

    @Override
    public void onDeleteItem(String imageId) {
        // Deletes by the image's server id rather than its position, then lists again on success.
        gallery("delete", imageId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is not checked here; a missing data object goes to the catch and shows the
        // exception message.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                // The file path travels as the second request string and is turned back into a
                // File in call.
                gallery("add", HeaderBarActivity.cacheCopy(getActivity(), data.getData()).getPath());
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /** "list" loads the images; "add" (file path) and "delete" (image id) change them, then list again. */
    private void gallery(final String... request) {
        new ServerCall(getActivity()) {
            @Override
            protected String call(String... args) throws Exception {
                // Any first argument other than add or delete is treated as a list request.
                if (request[0].equals("add")) {
                    return OnCallOkHttpAPI.addNewImageInGalleryAPI(getActivity(), listId, new File(request[1]));
                }
                if (request[0].equals("delete")) {
                    return OnCallOkHttpAPI.deleteImageFromGallery(getActivity(), request[1], listId);
                }
                return OnCallOkHttpAPI.getEventGalleryImage(listId);
            }

            @Override
            protected void onResult(String result) {
                try {
                    // Add and delete replies are read for success and message only.
                    if (!request[0].equals("list")) {
                        JSONObject object = new JSONObject(result);
                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        if (object.getBoolean("success")) {
                            // The grid reloads only after a successful change.
                            gallery("list");
                        }
                        return;
                    }
                    EventGalleryModelHome home = new Gson().fromJson(result, EventGalleryModelHome.class);
                    // A failed list reply clears the grid and shows the server's message in the
                    // empty view.
                    images = home.getSuccess() ? home.getData() : new ArrayList<EventGalleryModel>();
                    ImageDetailImageAdaptor adaptor = new ImageDetailImageAdaptor(images, getActivity());
                    adaptor.setClickListener(EventGalleryImage.this);
                    getEventList.setAdapter(adaptor);
                    empty.setVisibility(home.getSuccess() ? View.GONE : View.VISIBLE);
                    empty.setText(home.getMessage());
                } catch (Exception e) {
                    Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
