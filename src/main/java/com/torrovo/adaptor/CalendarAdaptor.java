package com.torrovo.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovo.Uniclub.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * The day grid of one month (month 1..12) for a seven-column layout, weeks starting on Sunday:
 * blank cells up to the first weekday, then the days; a day whose number (no leading zero) is a
 * key of the map is marked in the primary colour. The map is read at each bind.
 */
public class CalendarAdaptor extends RecyclerView.Adapter<CalendarAdaptor.DayHolder> {

    private final Context context;
    private final HashMap<String, Integer> map;
    private final int blanks, days;

    public CalendarAdaptor(Context context, int month, int year, HashMap<String, Integer> map) {
        this.context = context;
        this.map = map;
        Calendar first = new GregorianCalendar(year, month - 1, 1);
        blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        String day = position < blanks ? "" : String.valueOf(position - blanks + 1);
        boolean marked = map.containsKey(day);
        holder.day.setText(day);
        holder.day.setBackgroundColor(marked ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.TRANSPARENT);
        holder.day.setTextColor(marked ? Color.WHITE : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return blanks + days;
    }

    public class DayHolder extends RecyclerView.ViewHolder {
        TextView day;

        public DayHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.day);
        }
    }
}
