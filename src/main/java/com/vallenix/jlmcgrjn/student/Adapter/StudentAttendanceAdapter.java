/*
 * Shows attendance records as table rows with serial number, date, day and status. getView
 * inflates row_attendence when no row is given, and the Holder built for it tags itself on the
 * view. For new and recycled rows alike, the holder is then read from that tag. The status text
 * picks a colour: green for P, blue for L, dark red for AB. Any other status paints all four cells
 * with the yellow cell shape.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.AttendancePojo;

import java.util.List;

public class StudentAttendanceAdapter extends BaseAdapter {
	
	List<AttendancePojo> listAttendance;
	Context context;
	
	public StudentAttendanceAdapter(Context context,List<AttendancePojo> listAttendance,TextView tv_no_records) {
		this.context = context;
		this.listAttendance = listAttendance;
		this.tv_no_records=tv_no_records;
	}

	@Override
	public int getCount() {
		
		return listAttendance.size();
	}
	
	TextView tv_no_records;

	@Override
	public AttendancePojo getItem(int position) {
		
		return listAttendance.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder created inside the branch is overwritten by getTag below, which works only
		// because the Holder constructor stores itself as the view's tag.
		Holder holder = null;
		
		if (convertView == null) {

			convertView = View.inflate(context,R.layout.row_attendence, null);
			holder = new Holder(convertView);
		} 
		
		AttendancePojo current = listAttendance.get(position);
		holder = (Holder)convertView.getTag();
		holder.tv_srno.setText(current.getSrno());
		holder.tv_date.setText(current.getAttendDate());
		holder.tv_attendance.setText(current.getAttendStatus());
		holder.tv_day.setText(current.getDay());
		
		
		
		// Colour is chosen from the text just placed in the view, so these checks must come after
		// setText. The three codes match exactly and are case-sensitive.
		if (holder.tv_attendance.getText().equals("P"))
		{
			holder.tv_attendance.setTextColor(context.getResources().getColor(R.color.green));
		}
		
		if (holder.tv_attendance.getText().equals("L"))
		{
			holder.tv_attendance.setTextColor(context.getResources().getColor(R.color.blue));
		}
		
		if (holder.tv_attendance.getText().equals("AB"))
		{
			holder.tv_attendance.setTextColor(context.getResources().getColor(R.color.dark_red));
		}
		
		
		// Rows with any other status are highlighted in yellow; the others get the plain background
		// back, as a recycled row may still carry the yellow one.
		if (!holder.tv_attendance.getText().equals("AB") && !holder.tv_attendance.getText().equals("P")
				&& !holder.tv_attendance.getText().equals("L"))
		{
		
			holder.tv_srno.setBackground(context.getResources().getDrawable(R.drawable.cell_shape_yellow));
			holder.tv_attendance.setBackground(context.getResources().getDrawable(R.drawable.cell_shape_yellow));
			holder.tv_date.setBackground(context.getResources().getDrawable(R.drawable.cell_shape_yellow));
			holder.tv_day.setBackground(context.getResources().getDrawable(R.drawable.cell_shape_yellow));
			
			
		}
		else
		{
			holder.tv_srno.setBackground(null);
			holder.tv_attendance.setBackground(null);
			holder.tv_date.setBackground(null);
			holder.tv_day.setBackground(null);
		}
		
		
		
		
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	

	/**
	 * Binds the four row TextViews and tags the row with itself; getView depends on this tag to
	 * find the holder on every call.
	 */
	class Holder {
		TextView tv_srno, tv_day, tv_date, tv_attendance;

		public Holder(View view) {

			tv_attendance = (TextView) view.findViewById(R.id.tv_attendance);
			tv_date = (TextView) view.findViewById(R.id.txtScheduleDate);
			tv_day = (TextView) view.findViewById(R.id.tv_day);

			tv_srno = (TextView) view.findViewById(R.id.tv_srno);

			

			view.setTag(this);
		}

	}

}
