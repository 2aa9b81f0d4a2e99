package com.torrovo.fragment.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovo.Uniclub.R;
import com.torrovo.fragment.model.calendar.CalendarEventModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * RecyclerView of events showing day, month label, title, type and a per-event color bar; clicks
 * report the event id.
 */
public class Calendar_Event_Adaptor extends RecyclerView.Adapter<Calendar_Event_Adaptor.MyViewHolder> {

    ArrayList<CalendarEventModel> events;
    Context context;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public Calendar_Event_Adaptor(ArrayList<CalendarEventModel> events, Context context) {
        this.events = events;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View mView = layoutInflater.inflate(R.layout.item_calendar, parent, false);
        return new MyViewHolder(mView);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CalendarEventModel event = events.get(position);

        // After conversion, dateParts[0] is the four-digit year, dateParts[1] the English short
        // month and dateParts[2] the day.
        String[] dateParts = parseDateToyyyyMMMdd(event.getDate()).split("-");
        holder.calendarDate.setText(dateParts[2]);
        // The month label is the month plus the last two year digits, e.g. "Mar" and "2024" give
        // "Mar24".
        holder.monthAndYear.setText(dateParts[1] + dateParts[0].substring(2));
        holder.eventName.setText(event.getEventtitle());
        holder.eventDescription.setText(event.getType());
        try {
            // A null or unparseable color shows the row's own colour.
            holder.layoutColor.setBackgroundColor(Color.parseColor(event.getColor()));
        } catch (IllegalArgumentException | NullPointerException ignored) {
            holder.layoutColor.setBackgroundResource(R.color.colorPrimary);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return events.size();
    }




    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView calendarDate;
        TextView monthAndYear;
        TextView eventDescription;
        TextView eventName;
        LinearLayout layoutColor;



        public MyViewHolder(View itemView) {
            super(itemView);
            calendarDate=(TextView)itemView.findViewById(R.id.calendarDate);
            monthAndYear=(TextView)itemView.findViewById(R.id.monthAndYear);
            eventDescription=(TextView)itemView.findViewById(R.id.eventDescription);
            eventName=(TextView)itemView.findViewById(R.id.eventName);
            layoutColor=(LinearLayout)itemView.findViewById(R.id.layoutColor);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the row's current adapter position, not the position it had when bound;
                    // a row the list change has left without one, until the next layout, takes no tap.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) mClickListener.onItemClick(events.get(getAdapterPosition()).getEventid());

                }
            });


        }


    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(String eventId);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // converts "dd-MM-yyyy" into "yyyy-MMM-dd"; returns null if parsing fails
    public String parseDateToyyyyMMMdd(String time) {
        String inputPattern = "dd-MM-yyyy";
        String outputPattern = "yyyy-MMM-dd";
        // Locale.US keeps month abbreviations in English whatever the device locale; lenient
        // parsing rolls out-of-range values over, e.g. day 32 into the next month.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.US);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
        } catch (Exception e) {
        }
        try {
            str = outputFormat.format(date);
        } catch (Exception e) {
        }
        return str;
    }
}
