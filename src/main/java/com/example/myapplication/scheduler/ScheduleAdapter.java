/*
 * Binds each Schedule in SchMain's list to a row showing its fields and a sent or pending icon.
 * The adapter shares that list with SchMain. A cancel removes the schedule from the list, from
 * ScheduleStore together with its alarm, and from the view. Once the list runs out, SchMain's
 * recycler is swapped for its empty text.
 */
package com.example.myapplication.scheduler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;

import java.util.List;

/**
 * Rows of the scheduled messages; a row's cancel icon removes that schedule, and the empty text
 * shows once none is left.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    private final SchMain schMain;
    private final List<Schedule> list;

    public ScheduleAdapter(SchMain schMain, List<Schedule> list) {
        this.schMain = schMain;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(schMain).inflate(R.layout.sc_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Schedule schedule = list.get(position);
        holder.person.setText(schedule.name);
        holder.message.setText(schedule.message);
        holder.date.setText(schedule.date);
        holder.time.setText(schedule.time);
        holder.repeat.setText(schedule.repeat);
        holder.type.setText(schedule.type);
        // Any status other than SENT, PENDING included, shows the pending icon.
        holder.status.setImageResource(Schedule.SENT.equals(schedule.status) ? R.drawable.sc_sent : R.drawable.sc_pending);
        holder.cancel.setOnClickListener(v -> {
            // The position is read when the click happens, not taken from onBindViewHolder,
            // because earlier removals shift rows and the bound position can be stale.
            int at = holder.getBindingAdapterPosition();
            // list.remove returns the removed Schedule, and its id drops both the stored record
            // and the alarm.
            new ScheduleStore().removeSchedule(schMain, list.remove(at).id);
            notifyItemRemoved(at);
            // Only the last removal hides the list. Earlier ones just animate the row away.
            if (list.isEmpty()) {
                schMain.recyclerView.setVisibility(View.GONE);
                schMain.emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView person, message, date, time, repeat, type;
        public ImageView status, cancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            person = itemView.findViewById(R.id.sc_person);
            message = itemView.findViewById(R.id.sc_msg);
            date = itemView.findViewById(R.id.sc_date);
            time = itemView.findViewById(R.id.sc_time);
            repeat = itemView.findViewById(R.id.sc_repeat);
            type = itemView.findViewById(R.id.sc_type);
            status = itemView.findViewById(R.id.status);
            cancel = itemView.findViewById(R.id.sc_cancel);
        }
    }
}
