/*
 * Lists admin and teacher accounts fetched from the server, lets the user filter them by user type
 * and board, and offers edit, delete and register actions. Every load goes through
 * webservice_getUserList, which empties userManagementList, posts to the list endpoint and refills
 * the list the adapter displays. onCreate, reset, pull-to-refresh and a finished delete all call
 * it unfiltered. Deletion passes through a confirmation dialog and webservice_deleteUser, and a
 * parsed or unparsable delete response is followed by a reload. The one progressDialog is shared
 * by both requests, so each response path dismisses it, and the list path also stops the swipe
 * indicator.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.UserManagement;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.UserManagementListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserManagement extends AppCompatActivity {
    private static final String TAG = "ActivityUser";
    /**
     * Server root read once in onCreate; both endpoint URLs are built by appending a WebUtil path
     * to it, so it must be set before the first request is queued.
     */
    private String BASE_URL;

    Spinner spinner_userType, spinner_board;
    Button btn_submit, btnRegisterTeacher;
    TextView txt_reset;
    SwipeRefreshLayout swipe_refresh;

    /**
     * Created non-cancelable in onCreate and reused by every request; it stays up until a response
     * or error listener dismisses it.
     */
    ProgressDialog progressDialog;

    ListView lstUserManagement;
    /**
     * Backing list shared with userManagementListAdapter; request code mutates it in place and
     * then calls notifyDataSetChanged, and the edit and delete callbacks index into it by
     * position.
     */
    List<UserManagement> userManagementList;
    UserManagementListAdapter userManagementListAdapter;

    //Spinner Adapter
    List<String> userTypeList;
    ArrayAdapter<String> userTypeAdapter;

    List<String> boardList;
    ArrayAdapter<String> boardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_management);
        setTitle("User Management");

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        lstUserManagement = findViewById(R.id.lstUserManagement);
        btnRegisterTeacher = findViewById(R.id.btnRegisterTeacher);

        spinner_userType = findViewById(R.id.spinner_userType);
        spinner_board = findViewById(R.id.spinner_board);

        btn_submit = findViewById(R.id.btn_submit);
        txt_reset = findViewById(R.id.txt_reset);
        swipe_refresh = findViewById(R.id.swipe_refresh);

        userTypeList = new ArrayList<>();
        // Index 0 is a prompt entry; the submit handler treats any selection other than the ADMIN
        // label, including this prompt, as TEACHER.
        userTypeList.add(0, "Select UserType");
        userTypeList.add(1, UserManagement.UserType.ADMIN.toString());
        userTypeList.add(2, UserManagement.UserType.TEACHER.toString());
        userTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, userTypeList);
        userTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_userType.setAdapter(userTypeAdapter);

        boardList = new ArrayList<>();
        // Index 0 is a prompt that the submit handler turns into an empty board string; the other
        // labels are sent to the server exactly as written.
        boardList.add(0, "Select Board");
        boardList.add(1, "STATE");
        boardList.add(2, "CBSE");
        boardList.add(3, "BOTH");
        boardAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, boardList);
        boardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_board.setAdapter(boardAdapter);

        userManagementList = new ArrayList<>();
        // The list starts with one hard-coded entry; the webservice_getUserList call at the end of
        // onCreate clears it before any server data arrives.
        userManagementList.add(new UserManagement("1", "Sample Teacher", "00000", "",
                "sample.teacher@mail.example", "", "Sample City", "", "Board: State", UserManagement.UserType.ADMIN));
        userManagementListAdapter = new UserManagementListAdapter(this, R.layout.admission_listview, userManagementList);
        userManagementListAdapter.setCustomListener(new UserManagementListAdapter.setCustomListener() {
            @Override
            public void onDeleteClick(int position) {
                // position indexes userManagementList directly, the same list instance handed to
                // the adapter above.
                UserManagement userManagement = userManagementList.get(position);
                deleteAlert(userManagement).show();
            }

            @Override
            public void onEditClick(int position) {
                UserManagement userManagement = userManagementList.get(position);
                Intent intent = new Intent(ActivityUserManagement.this, ActivityAddUserTeacher.class);
                // Only the user id is passed; the register button opens the same activity without
                // this extra.
                intent.putExtra("uid", userManagement.getUserID());
                startActivity(intent);
            }
        });
        lstUserManagement.setAdapter(userManagementListAdapter);

        btnRegisterTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityUserManagement.this, ActivityAddUserTeacher.class);
                startActivity(i);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManagement.UserType userType;
                // Example: with the prompt "Select UserType" still selected, this string matches
                // no ADMIN label, so the filter goes out as TEACHER, which getParams encodes as
                // usertype "0".
                String selectedSpinnerUserType = spinner_userType.getSelectedItem().toString();
                if (selectedSpinnerUserType.equals(UserManagement.UserType.ADMIN.toString()))
                    userType = UserManagement.UserType.ADMIN;
                else
                    userType = UserManagement.UserType.TEACHER;

                String selectedBoard = spinner_board.getSelectedItem().toString();
                if (selectedBoard.equals("Select Board"))
                    selectedBoard = "";

                // isFilter true makes getParams send filter, usertype and board; with the board
                // prompt left selected, board goes out as an empty string.
                webservice_getUserList(true, userType, selectedBoard);
            }
        });

        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinners go back to their prompts; the ADMIN argument in the unfiltered reload
                // is ignored because getParams reads it only when isFilter is true.
                spinner_userType.setSelection(0);
                spinner_board.setSelection(0);
                webservice_getUserList(false, UserManagement.UserType.ADMIN, "");
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getUserList(false, UserManagement.UserType.ADMIN, "");
            }
        });

        webservice_getUserList(false, UserManagement.UserType.ADMIN, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the confirmation but does not show it; the caller calls show(). Only the positive
     * button sends the delete request, while cancel just dismisses.
     */
    private AlertDialog deleteAlert(final UserManagement userManagement) {

        AlertDialog alertDialog = new AlertDialog.Builder(ActivityUserManagement.this)
                .setTitle("Delete")
                .setMessage("Do you want to Delete")
                .setIcon(R.drawable.delete_iccc)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        webservice_deleteUser(userManagement);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        return alertDialog;
    }

    /**
     * Empties the list and notifies the adapter before the request so stale rows vanish at once,
     * then posts to the list endpoint. On success it rebuilds every row from the getUserList
     * array, sorts, and toasts when nothing came back. A JSON error leaves whatever rows were
     * parsed so far and toasts a failure. Each response path dismisses the progress dialog and
     * stops the swipe spinner.
     */
    private void webservice_getUserList(final boolean isFilter, final UserManagement.UserType inpUserManagement, final String board) {
        userManagementList.clear();
        userManagementListAdapter.notifyDataSetChanged();
        progressDialog.show();
        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                BASE_URL + WebUtil.getUserManagementList, new com.android.volley.Response.Listener<String>() {
            // Shadows the activity's TAG only inside this listener; the log in getParams below
            // still uses the activity's own tag.
            private static final String TAG = "getUserList";

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    // A missing getUserList key, or any missing field in a row, throws
                    // JSONException and jumps to the catch with the rows parsed so far already in
                    // the list.
                    JSONArray getUserList = jObject.getJSONArray("getUserList");
                    Log.d(TAG, "onResponse: " + getUserList.length() + " users");
                    for (int i = 0; i < getUserList.length(); i++) {
                        JSONObject jsonObject = getUserList.getJSONObject(i);
                        UserManagement userManagement = new UserManagement(
                                jsonObject.getString("user_id")
                                , jsonObject.getString("username")
                                , jsonObject.getString("contactno")
                                , jsonObject.getString("alternateno")
                                , jsonObject.getString("emailid")
                                , jsonObject.getString("password")
                                , jsonObject.getString("address")
                                , jsonObject.getString("dob")
                                , jsonObject.getString("board")
                                , "0".equals(jsonObject.getString("usertype")) ? UserManagement.UserType.TEACHER : UserManagement.UserType.ADMIN);
                        userManagement.setTeacherProfilePic(jsonObject.getString("profilepic"));
                        userManagementList.add(userManagement);
                    }

                    // Sorts in place before the adapter is notified, so rows are displayed in
                    // UserManagement's natural order rather than the server's order.
                    Collections.sort(userManagementList);
                    if (userManagementList.size() == 0) {
                        Toast.makeText(ActivityUserManagement.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                    userManagementListAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    swipe_refresh.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    userManagementListAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    swipe_refresh.setRefreshing(false);
                    Toast.makeText(ActivityUserManagement.this, "Failed to load user list, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh.setRefreshing(false);
                progressDialog.dismiss();
                Toast.makeText(ActivityUserManagement.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                // Unfiltered calls send an empty body, leaving the server to decide what the full
                // list holds; filtered calls send filter as the string "true".
                if (isFilter) {
                    String userType = "0";
                    if (inpUserManagement == UserManagement.UserType.ADMIN) userType = "1";
                    else userType = "0";

                    Log.d(TAG, "getParams: USER" + userType + ", " + board);
                    param.put("filter", String.valueOf(isFilter));
                    param.put("usertype", userType);
                    param.put("board", board);
                }
                return param;
            }
        };

        // 8000 ms timeout with one retry, using the default Volley backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Posts only the user's id. A parsed response of either outcome, and an unparsable one, is
     * followed by an unfiltered reload that also drops any active filter. A network error only
     * dismisses the dialog and leaves the list as it was.
     */
    private void webservice_deleteUser(final UserManagement userManagement) {

        progressDialog.show();

        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                BASE_URL + WebUtil.deleteUserById, new com.android.volley.Response.Listener<String>() {
            private static final String TAG = "deleteUserById";

            @Override
            public void onResponse(String response) {
                try {
                    Log.d(TAG, "onResponse: " + response);
                    JSONObject object = new JSONObject(response);
                    // Any result other than "success" counts as a failed delete; a missing result
                    // key throws and lands in the catch.
                    if (object.getString("result").equals("success")) {
                        Toast.makeText(ActivityUserManagement.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityUserManagement.this, "Failed to delete", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
                // On the success path the progress dialog is still showing here, and the reload's
                // own listeners dismiss it.
                webservice_getUserList(false, UserManagement.UserType.ADMIN, "");
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityUserManagement.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();

                param.put("user_id", userManagement.getUserID());
                return param;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
