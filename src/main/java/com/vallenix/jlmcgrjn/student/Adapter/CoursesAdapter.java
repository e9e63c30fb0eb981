/*
 * Fills a list of course tiles, each with an icon, a name and an optional count badge, and sends
 * taps on a tile to the matching screen. The tile name is the key for both jobs. onBindViewHolder
 * compares it with fixed strings to pick a count from count_event, and the view holder's click
 * handler compares the displayed text to pick an activity. count_event is positional: index 0 is
 * Notification, 1 is Homework and 2 is Activity, so the caller must supply at least three numeric
 * strings. The constructor stores its context statically, and several click branches use it.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentExams;
import com.vallenix.jlmcgrjn.student.Activities.ExamActivity;
import com.vallenix.jlmcgrjn.student.Activities.HomeWorkDetailsActivity;
import com.vallenix.jlmcgrjn.student.Activities.NotificationDetailsActivity;
import com.vallenix.jlmcgrjn.student.Activities.SchoolActivities;
import com.vallenix.jlmcgrjn.student.Activities.StudentAttendenceActivity;
import com.vallenix.jlmcgrjn.student.Activities.VideoListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ViewScheduleActivity;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.Courses;

import java.util.ArrayList;

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.CoursesViewHolder> {
    Toolbar toolbar;
    ArrayList<Courses> courses = new ArrayList<>();
    String[] count_event;
    /**
     * Static, so every adapter and holder shares one value, the application context of the most
     * recently constructed adapter.
     */
    static Context context;
    public CoursesAdapter(ArrayList<Courses> courses, Context c, String[] count_event)
    {
        CoursesAdapter.context = c.getApplicationContext();
        this.courses = courses;
        this.count_event=count_event;
    }

    @NonNull
    @Override
    public CoursesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_layout, parent, false);
        return new CoursesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoursesViewHolder holder, int position) {

        Courses coursess = courses.get(position);
        holder.courseImage.setImageResource(coursess.getImage_id());
        holder.courseName.setText(coursess.getName());
        holder.tv_count.setVisibility(View.GONE);

        if(coursess.getName().equals("Notification")){
            // The "0" check skips parsing for the common empty case. Any other value must parse as
            // an integer, or parseInt throws NumberFormatException, and only counts above zero
            // show the badge.
            if(!count_event[0].equals("0")){
                if(Integer.parseInt(count_event[0])>0){
                    holder.tv_count.setText(count_event[0]);
                    holder.tv_count.setVisibility(View.VISIBLE);
                }
            }
            Log.d("iss","Noti="+count_event[0]);
        }else if(coursess.getName().equals("Homework")){
            // Same badge rule as Notification, reading index 1.
            if(!count_event[1].equals("0")){
                if(Integer.parseInt(count_event[1])>0){
                    holder.tv_count.setVisibility(View.VISIBLE);
                    holder.tv_count.setText(count_event[1]);
                }
            }
            Log.d("iss","Homework="+count_event[1]);
        }else if(coursess.getName().equals("Activity")){
            // Same badge rule, reading index 2; only the log label differs from the tile name.
            if(!count_event[2].equals("0")){
                if(Integer.parseInt(count_event[2])>0){
                    holder.tv_count.setVisibility(View.VISIBLE);
                    holder.tv_count.setText(count_event[2]);
                }
            }
            Log.d("iss","Communication Log="+count_event[2]);
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public static class CoursesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView courseImage;
        Button tv_count;
        TextView courseName;
        public CoursesViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder handles clicks on the whole tile, so where a tap goes depends only on the
            // text in courseName.
            itemView.setOnClickListener(this);
            courseImage = itemView.findViewById(R.id.courImage);
            courseName = itemView.findViewById(R.id.courName);
            tv_count=itemView.findViewById(R.id.tv_count);
            // Marks the name view as selected, which a TextView with marquee ellipsizing needs
            // before its text will scroll.
            courseName.setSelected(true);
        }

        @Override
        public void onClick(View view) {
            if (courseName.getText().toString().equals("Notification")) {
                // Hiding the badge affects only this holder; count_event is unchanged, so a later
                // bind can show it again.
                tv_count.setVisibility(View.GONE);
                Intent intent = new Intent(view.getContext(), NotificationDetailsActivity.class);
                view.getContext().startActivity(intent);
            }else if (courseName.getText().toString().equals("Homework")) {
                tv_count.setVisibility(View.GONE);
                Intent intent = new Intent(view.getContext(), HomeWorkDetailsActivity.class);
                view.getContext().startActivity(intent);
            }
            else if (courseName.getText().toString().equals("Timetable")) {
                // No screen opens for this item
            }
            else if (courseName.getText().toString().equals("Attendance")) {
                Intent intent = new Intent(view.getContext(), StudentAttendenceActivity.class);
                view.getContext().startActivity(intent);
            }
            else if (courseName.getText().toString().equals("Activity")) {
                tv_count.setVisibility(View.GONE);
                Intent intent = new Intent(view.getContext(), SchoolActivities.class);
                view.getContext().startActivity(intent);
            }
            else if (courseName.getText().toString().equals("Gallery")) {
                // No screen opens for this item
            }
            else if (courseName.getText().toString().equals("Result")) {
                // Every branch starts its activity from the tapped view's context. Tiles named
                // Timetable or Gallery, and names that match no branch, do nothing.
                view.getContext().startActivity(new Intent(view.getContext(), ExamActivity.class));
            }
            else if (courseName.getText().toString().equals("Test")) {
                view.getContext().startActivity(new Intent(view.getContext(), ActivityStudentExams.class));
            }
            else if (courseName.getText().toString().equals("Calendar")) {
                Intent intent = new Intent(context, ViewScheduleActivity.class);
                // Three SessionManager instances read the class, section and medium from the
                // stored session and pass them as extras.
                intent.putExtra("schClassName",new SessionManager(context).getClassName());
                intent.putExtra("schSection",new SessionManager(context).getSection());
                intent.putExtra("schMedium",new SessionManager(context).getMedium());
                view.getContext().startActivity(intent);
            }
            else if (courseName.getText().toString().equals("My Kit")) {

                view.getContext().startActivity(new Intent(view.getContext(), VideoListActivity.class));
            }
        }
    }
}
