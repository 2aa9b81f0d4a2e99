/*
 * Shows an event's videos in a three-column grid, fetched in the background for the event id given
 * to newInstance, and lets permitted users add or delete videos. A tapped video opens in the
 * YouTube standalone player. A delete tap asks for confirmation first, then calls the delete API
 * and fetches the list again on success. Coming back from the add screen with RESULT_OK also
 * fetches the list again. Each fetch builds a new adapter from the response and registers this
 * fragment as its click listener.
 */
package com.torrovo.fragment.fragment.event.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.gson.Gson;
import com.torrovo.API.AppConstant;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.Add_NewVideoImage;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.EventVideoGallery_Adaptor;
import com.torrovo.fragment.model.event.VideoGalleryModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventVideoImage extends Fragment implements EventVideoGallery_Adaptor.ItemClickListener {
    TextView empty;
    RecyclerView getEventList;
    /**
     * Empty until onCreate replaces it with the id from the arguments. It is sent both to the
     * fetch and to the add and delete calls.
     */
    String listId = "";

    /**
     * The id goes into the arguments bundle, which the system keeps when it re-creates the
     * fragment. onCreate reads it back from there.
     */
    public static EventVideoImage newInstance(String listId) {
        EventVideoImage fragmentFirst = new EventVideoImage();
        Bundle args = new Bundle();
        args.putString("listId", listId);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment depends on this argument being present, which newInstance ensures.
        listId = getArguments().getString("listId");
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_events, container, false);
        init(v);
        return v;
    }

    private void init(View view) {

        empty = (TextView) view.findViewById(R.id.empty);
        getEventList = (RecyclerView) view.findViewById(R.id.getEventList);

        // The grid has three columns, so ten videos fill four rows, the last of them holding one
        // cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        getEventList.setLayoutManager(gridLayoutManager);

        // A fetch starts each time the view is built, including when the fragment's view is
        // created again.
        new GetEventVideoList().execute(listId);

        ImageView addNewEvent = (ImageView) view.findViewById(R.id.addNewEvent);
        // The add button shows only when the session flag is exactly "yes". Any other value hides
        // it.
        if (SessionManager.getInstance(getActivity()).getCanAddEventVideo().equals("yes")) {
            addNewEvent.setVisibility(View.VISIBLE);
        } else {
            addNewEvent.setVisibility(View.GONE);
        }

        addNewEvent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Add_NewVideoImage.class);
                intent.putExtra("eventId", listId);
                // Request code 1 is the one onActivityResult checks before it fetches again.
                startActivityForResult(intent, 1);
            }
        });
    }

    public void onItemClick(String videoId) {
        // The id from the adapter is passed to the YouTube standalone player together with
        // AppConstant.API_KEY.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), AppConstant.API_KEY, videoId);
        startActivity(intent);
    }

    @Override
    public void onItemDeleteClick(String videoId) {
        confirmDeleteVideo(videoId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a completed add refreshes the list. A cancelled add leaves it as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            new GetEventVideoList().execute(listId);
        }
    }

    /**
     * The dialog cannot be cancelled, so only OK or Cancel closes it. OK starts the delete, and
     * Cancel does nothing else.
     */
    private void confirmDeleteVideo(final String videoId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to delete this video?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The argument order (video id, then event id) matches strings[0] and strings[1]
                // in DeleteVideoAPI.
                new DeleteVideoAPI().execute(videoId, listId);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Every call site creates a new task, and an AsyncTask runs only once. So progressDialog is
     * always null in onPreExecute and a new dialog is made each time.
     */
    private class DeleteVideoAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            try {
                // A thrown exception becomes its message text. onPostExecute tries to parse that
                // text as JSON and shows it raw when parsing fails.
                return OnCallOkHttpAPI.deleteYoutubeVideoFromGallery(getActivity(), strings[0], strings[1]);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        protected void onPostExecute(String data) {
            progressDialog.dismiss();
            // The result can be null only when the exception carried no message. In that case
            // nothing is shown.
            if (data != null) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Only a true "success" fetches the list again. The server's "data" text is
                    // shown either way.
                    if (object.getBoolean("success")) {
                        new GetEventVideoList().execute(listId);
                    }
                    Toast.makeText(getActivity(), object.getString("data"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The task is an inner class, so it holds the fragment while it runs. The annotation silences
     * the lint warning about that.
     */
    @SuppressLint({"StaticFieldLeak"})
    private class GetEventVideoList extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            try {
                // The event id passed to execute arrives as strings[0].
                return OnCallOkHttpAPI.getEventVideoImage(strings[0]);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null) {
                try {
                    // Any failure here falls to the catch below, including text that is not valid
                    // JSON such as an exception message. The raw result is then shown as a toast.
                    VideoGalleryModelHome videoGalleryModelHome = new Gson().fromJson(result, VideoGalleryModelHome.class);
                    if (videoGalleryModelHome.getSuccess()) {
                        // Each successful fetch replaces the grid's adapter with a new one built
                        // from the fresh data. The listener is attached right after.
                        EventVideoGallery_Adaptor videoGalleryAdaptor = new EventVideoGallery_Adaptor(videoGalleryModelHome.getData(), getActivity());
                        getEventList.setAdapter(videoGalleryAdaptor);
                        videoGalleryAdaptor.setClickListener(EventVideoImage.this);
                        empty.setVisibility(View.GONE);
                        getEventList.setVisibility(View.VISIBLE);
                    } else {
                        // When "success" is false, the grid is hidden and the server's message
                        // takes its place in the empty view.
                        empty.setVisibility(View.VISIBLE);
                        getEventList.setVisibility(View.GONE);
                        empty.setText(videoGalleryModelHome.getMessage());
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
