/*
 * RecyclerView adapter for the teacher's home grid of cards, each showing an image resource and a
 * label from a Courses item. Tapping a card chooses the screen to open by comparing the label's
 * displayed text with fixed strings: "Notification", "Homework", "Result", "Attendance",
 * "Activity", "Calendar" and "My Kit". Renaming a Courses entry therefore changes its navigation.
 * A label matching none of these strings does nothing.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.AssignHomeWorkActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ExamEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ScheduleEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.SendNotificationFragment;
import com.vallenix.jlmcgrjn.teacher.Activities.Teacher_YVideo_list_Activity;
import com.vallenix.jlmcgrjn.teacher.Attendance.AttendanceEntryActivity;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.Courses;

import java.util.ArrayList;

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.CoursesViewHolder> {

    ArrayList<Courses> courses = new ArrayList<>();
    /**
     * Static so the static holder class can reach it. Each new adapter overwrites it with the
     * application context of whichever context was passed last.
     */
    static Context context;
    Toolbar toolbar;


    public CoursesAdapter(ArrayList<Courses> courses, Context context) {
        // Stored by reference; the empty list from the field initializer is replaced here.
        CoursesAdapter.context = context.getApplicationContext();
        this.courses = courses;
    }

    @Override
    public CoursesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_layout, parent, false);
        CoursesViewHolder coursesViewHolder = new CoursesViewHolder(view);
        return coursesViewHolder;
    }

    @Override
    public void onBindViewHolder(CoursesViewHolder holder, int position) {

        Courses currentCourse = courses.get(position);

        // getImage_id must return a drawable resource id, since it goes straight to
        // setImageResource.
        holder.courseImage.setImageResource(currentCourse.getImage_id());
        holder.courseName.setText(currentCourse.getName());

    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public static class CoursesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView courseImage;
        TextView courseName;
        Button tv_count;
        public CoursesViewHolder(View itemView) {

            super(itemView);
            itemView.setOnClickListener(this);
            courseImage = (ImageView) itemView.findViewById(R.id.courImage);
            courseName = (TextView) itemView.findViewById(R.id.courName);
            tv_count = (Button) itemView.findViewById(R.id.tv_count);
            // If the layout gives this TextView marquee ellipsizing, it only scrolls while
            // selected, which this call sets.
            courseName.setSelected(true);
        }

        @Override
        public void onClick(View v) {
            // Matching is exact and case-sensitive on the shown text, so the labels in the Courses
            // data must spell these strings exactly.
            if (courseName.getText().toString().equals("Notification")) {
                // Each of these branches starts the target activity from the clicked view's own
                // context.
                Intent i = new Intent(v.getContext(), SendNotificationFragment.class);
                v.getContext().startActivity(i);
            } else if (courseName.getText().toString().equals("Homework")) {
                Intent i = new Intent(v.getContext(), AssignHomeWorkActivity.class);
                v.getContext().startActivity(i);
            } else if (courseName.getText().toString().equals("Result")) {
                Intent i = new Intent(v.getContext(), ExamEntryActivity.class);
                v.getContext().startActivity(i);
            } else if (courseName.getText().toString().equals("Attendance")) {
                Intent i = new Intent(v.getContext(), AttendanceEntryActivity.class);
                v.getContext().startActivity(i);
            } else if (courseName.getText().toString().equals("Activity")) {
                Intent i = new Intent(v.getContext(), ActivityEntryActivity.class);
                v.getContext().startActivity(i);
            } else if (courseName.getText().toString().equals("Calendar")) {
                Intent i = new Intent(v.getContext(), ScheduleEntryActivity.class);
                v.getContext().startActivity(i);
            } else if (courseName.getText().toString().equals("My Kit")) {
                // Unlike the other branches, this one reads the session from the static adapter
                // context; the intent still starts from the clicked view's context.
                SessionManager sm = new SessionManager(context);
                sm.getUserType();
                    v.getContext().startActivity(new Intent(v.getContext(),Teacher_YVideo_list_Activity.class));

            }

        }
    }
}
