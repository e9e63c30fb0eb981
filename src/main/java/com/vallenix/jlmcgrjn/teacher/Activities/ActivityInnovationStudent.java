/*
 * Lists innovation videos and lets the user add, update or delete one through a single form. The
 * form has two modes, chosen by editId: an empty editId means add, and a card tap sets it to that
 * item's id, which means update. send() posts the form to the add, update or delete endpoint. On a
 * "success" of "1" it clears the form back to add mode and reloads the list, so the list always
 * comes from the server and is never edited locally.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerInnovationListAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.StudentYVideoList;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The admin's innovation videos, the list both homes show. The form adds one; a tap on a card loads it into the
 * form to update or delete it.
 */
public class ActivityInnovationStudent extends AppCompatActivity {

    /**
     * Resolved once in onCreate, then prefixed to every endpoint path.
     */
    private String BASE_URL;
    /** The innovation being edited, "" while adding. */
    private String editId = "";
    private EditText edtTitle, edtDescription, edtVideoUrl;
    private Button btnSave, btnDelete;
    /**
     * The adapter is built on this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private final List<StudentYVideoList> innovationList = new ArrayList<>();
    private RecyclerInnovationListAdapter innovationListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_innovation_student);
        setTitle("Innovation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        edtTitle = findViewById(R.id.edtInnovationTitle);
        edtDescription = findViewById(R.id.edtInnovationDescription);
        edtVideoUrl = findViewById(R.id.edtInnovationUrl);
        btnSave = findViewById(R.id.btnSaveInnovation);
        btnDelete = findViewById(R.id.btnDeleteInnovation);

        RecyclerView recyclerInnovation = findViewById(R.id.recyclerInnovation);
        recyclerInnovation.setLayoutManager(new LinearLayoutManager(this));
        innovationListAdapter = new RecyclerInnovationListAdapter(innovationList, this);
        innovationListAdapter.setOnItemClickListener(new RecyclerInnovationListAdapter.OnItemClickListener() {
            @Override
            public void onCardClick(int position) {
                // Loading a card puts the form in edit mode. editId becomes the item's id, Save
                // reads "Update", and Delete becomes visible.
                StudentYVideoList innovation = innovationList.get(position);
                editId = innovation.getId();
                edtTitle.setText(innovation.getVtitle_Name());
                edtDescription.setText(innovation.getDes());
                edtVideoUrl.setText(innovation.getVideo_code());
                btnSave.setText("Update");
                btnDelete.setVisibility(View.VISIBLE);
            }
        });
        recyclerInnovation.setAdapter(innovationListAdapter);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title must be non-blank, and TeacherYouPlayActivity.getYoutubeVideoId must
                // find a non-empty id in the link. Only the check uses the extracted id; the full
                // trimmed link is what gets sent as video_code.
                if (edtTitle.getText().toString().trim().isEmpty()
                        || TeacherYouPlayActivity.getYoutubeVideoId(edtVideoUrl.getText().toString().trim()).isEmpty()) {
                    Toast.makeText(ActivityInnovationStudent.this, "Please enter the title and a YouTube link", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // editId is sent as "" when adding.
                params.put("id", editId);
                params.put("title", edtTitle.getText().toString().trim());
                params.put("description", edtDescription.getText().toString().trim());
                params.put("video_code", edtVideoUrl.getText().toString().trim());
                // The endpoint is picked from editId. For example, after tapping a card with id
                // "7", editId is "7" and the update URL is used; after clearForm it is "" and the
                // add URL is used.
                send(editId.isEmpty() ? WebUtil.URL_ADD_INNOVATION : WebUtil.URL_UPDATE_INNOVATION, params);
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is visible only in edit mode, so editId is non-empty here. "No" just
                // closes the dialog and changes nothing.
                new AlertDialog.Builder(ActivityInnovationStudent.this).setTitle("Delete Innovation")
                        .setMessage("Are you sure you want to delete it?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, String> params = new HashMap<>();
                                params.put("id", editId);
                                send(WebUtil.URL_DELETE_INNOVATION, params);
                            }
                        }).setNegativeButton("No", null).show();
            }
        });
        // The form starts in add mode: Save reads "Add Innovation" and Delete is hidden.
        clearForm();
        getInnovationList();
    }

    private void getInnovationList() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.URL_GET_INNOVATION_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("getInnovationList");
                            // The list is cleared before refilling, so reloads after a save do not
                            // duplicate rows.
                            innovationList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                innovationList.add(new StudentYVideoList(obj.getString("id"), obj.getString("title"),
                                        obj.getString("description"), obj.getString("video_code"), obj.getString("created_date")));
                            }
                            innovationListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener());
        // Each try waits 8000 ms, with one retry. Volley adds timeout × 1.0 to the timeout, so the
        // retry waits 16000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /** Adds, updates or deletes; on success the form is cleared and the list reloaded. */
    private void send(String url, final Map<String, String> params) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The "success" value is compared as the string "1". A reply without that key
                    // throws, and the exception is only printed, with no toast. Deletes also show
                    // "Saved Successfully".
                    if (new JSONObject(response).getString("success").equals("1")) {
                        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                        // The form is cleared before the reload, so a row tapped afterwards starts
                        // a fresh edit.
                        clearForm();
                        getInnovationList();
                    } else {
                        Toast.makeText(getApplicationContext(), "Not saved, please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map built when send() was called, so later typing in the form does
                // not change a request already queued.
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Shared by the list, save and delete requests. It only shows a toast, so the form and the
     * list keep their current contents.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void clearForm() {
        // Resetting editId is what returns Save to the add endpoint.
        editId = "";
        edtTitle.setText("");
        edtDescription.setText("");
        edtVideoUrl.setText("");
        btnSave.setText("Add Innovation");
        btnDelete.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
