/*
 * Shows event videos as thumbnails, each built from the "v" query value of the video link and
 * loaded with Picasso. Binding and tapping both pass the stored link through extractYoutubeId, and
 * a tap sends the resulting id to the listener. A delete icon, shown only when the session reports
 * the user may add event videos, sends the row's stored video id instead. A MalformedURLException
 * from an unparseable link is caught at each call site.
 */
package com.torrovo.fragment.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.model.event.VideoGalleyModel;
import com.torrovo.help.SessionManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class EventVideoGallery_Adaptor extends RecyclerView.Adapter<EventVideoGallery_Adaptor.MyViewHolder> {

    ArrayList<VideoGalleyModel> videos;
    Context context;
    private ItemClickListener mClickListener;

    public EventVideoGallery_Adaptor(ArrayList<VideoGalleyModel> videos, Context context){
        this.videos = videos;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VideoGalleyModel video = videos.get(position);
        String img_url = null;
        // A recycled row drops the thumbnail it showed and any load still on its way, so a row
        // with an empty or malformed link shows the default.
        Picasso.with(context).cancelRequest(holder.imageIcon);
        holder.imageIcon.setImageResource(R.mipmap.gallery_default);
        try {
            if (!video.getUrl().equals("")) {
                // For a link whose query is "v=abc&t=5" the id is "abc" and the thumbnail request
                // uses it; a MalformedURLException skips the load and leaves the default set
                // above.
                String videoId = extractYoutubeId(video.getUrl());
                img_url = "http://img.youtube.com/vi/" + videoId + "/0.jpg"; // this is link which will give u thumnail image of that video

                Picasso.with(context).load(img_url).into(holder.imageIcon);
            }
        } catch (MalformedURLException e){

        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageIcon;
        ImageView deleteVideo;

        public MyViewHolder(View itemView){
            super(itemView);

            imageIcon = (ImageView) itemView.findViewById(R.id.imageView);
            deleteVideo = (ImageView) itemView.findViewById(R.id.deleteVideo);

            // Visibility is decided once, when the holder is created, and a holder reused for
            // other rows keeps it; a later change to the session value reaches only holders made
            // afterwards.
            if (SessionManager.getInstance(context).getCanAddEventVideo().equals("yes")){
                deleteVideo.setVisibility(View.VISIBLE);
            } else {
                deleteVideo.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        try {
                            // The link is parsed again on each tap; if parsing fails the stack
                            // trace is printed and the listener is not called at all.
                            String videoId = extractYoutubeId(videos.get(getAdapterPosition()).getUrl());
                            mClickListener.onItemClick(videoId);

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                }
            });

            deleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null){
                        // Sends the stored video id, not one parsed from the link, so deleting
                        // does not depend on the link's form.
                        mClickListener.onItemDeleteClick(videos.get(getAdapterPosition()).getVideoid());
                    }
                }
            });
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String videoId);
        void onItemDeleteClick(String videoId);
    }

    // Returns the value of the "v" query parameter, or null if the URL has no query
    private String extractYoutubeId(String url) throws MalformedURLException {
        String id = null;
        try {
            String query = new URL(url).getQuery();
            // With "v=abc&t=5" the pairs are "v=abc" and "t=5"; a query with no "v" pair leaves id
            // null, and if "v" appears more than once the last one wins.
            String[] params = query.split("&");
            for (String row : params) {
                String[] keyValue = row.split("=");
                // "v=" or a bare "v" carries no id.
                if (keyValue[0].equals("v") && keyValue.length > 1) {
                    id = keyValue[1];
                }
            }
        } catch (NullPointerException ignore) {}
        // id is still null here for a link without a query, because getQuery then returns null and
        // the split throws the NullPointerException caught above.
        return id;
    }
}
