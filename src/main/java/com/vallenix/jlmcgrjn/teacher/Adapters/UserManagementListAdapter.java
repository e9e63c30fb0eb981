/*
 * Fills rows of a caller-supplied layout with one UserManagement entry each: a Glide-loaded
 * profile picture, the username followed by the user type in parentheses, and the email with the
 * board. Items come from ArrayAdapter's own list through getItem. The delete and edit icons report
 * the row position to the listener set through setCustomListener.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.Classes.UserManagement;
import com.vallenix.jlmcgrjn.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class UserManagementListAdapter  extends ArrayAdapter<UserManagement> {

    private final Context context;
    private final int resourceLayout;
    /**
     * Null until setCustomListener is called. The click handlers check it on each tap, so it can
     * be set or replaced after rows are drawn, and taps before that do nothing.
     */
    setCustomListener listener;
    public UserManagementListAdapter(Context context, int resource, List< UserManagement > items) {
        super(context, resource, items);
        this.resourceLayout = resource;
        this.context = context;
    }

    public void setCustomListener(setCustomListener listener) {
        this.listener = listener;
    }

    // callback classs
    public interface setCustomListener {
        /**
         * Both methods receive the position that getView bound the tapped row to.
         */
        void onDeleteClick(int position);
        void onEditClick(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // The layout id comes from the constructor and must contain the five view ids looked up
        // below.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(context);
            v = vi.inflate(resourceLayout, null);
        }

        // Any exception thrown while binding is caught, and the view is returned with whatever it
        // already showed.
        try {
            final UserManagement p = getItem(position);
            if (p != null) {
                final TextView tvUsername = (TextView) v.findViewById(R.id.txtStudentName);
                final TextView tvEmailIdBoard = (TextView) v.findViewById(R.id.txtAdditionalDescription);
                ImageView IVuserPhto = v.findViewById( R.id.imgProfileView);
                ImageView deleteButton = (ImageView) v.findViewById(R.id.btnDelete);
                ImageView editButton = (ImageView) v.findViewById(R.id.btnEdit);

                try {
                    // The launcher icon shows while the picture loads, and the result is
                    // center-cropped to the image view.
                    Glide.with( context ).load( p.getTeacherProfilePic() )
                            .centerCrop().placeholder( R.mipmap.ic_launcher ).into( IVuserPhto );
                }catch (Exception e){
                }
                // A null user type is written as text, so this row's recycled text is always
                // replaced.
                tvUsername.setText(p.getUsername() +" (" +  String.valueOf(p.getUserType()) + ")");
                // Example: email X and board Y show as "X , Y"; a null field prints as "null".
                tvEmailIdBoard.setText(p.getEmailId() + " , " + p.getBoard());

                // Listeners are replaced on each bind, so the captured position always matches the
                // row's current item.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(position);
                        }
                    }
                });

                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (listener != null) {
                            listener.onEditClick(position);
                        }
                    }
                });
            }
        }catch (Exception e) {
        }

        return v;
    }
}
