/*
 * Five spinners form a chain driven by the parallel arrays URLS, KEYS, PARAMS and NAMES. Picking a
 * real entry at one level posts all picks so far to the next level's URL and fills that spinner,
 * and a chapter pick loads the lectures into the RecyclerView. Every JSON call goes through post,
 * which sends a parameter map and hands the body to an Answer callback. The form shares editId and
 * pdfPath with the list: Edit fills them from a row, a picked PDF is uploaded and its returned
 * name stored, and saveLecture sends both with the current picks, then resets the form and
 * reloads.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.RandomString;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.DisplayPDFActivity;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.VideoListAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.VideoListItems;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadFileUtility;
import com.vallenix.jlmcgrjn.teacher.classes.UploadStreamVolleyRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teacher's own video lectures. Class, section, medium, subject and chapter are picked in turn (each pick loads
 * the next list); the chapter's lectures are listed, and the form adds a YouTube lecture to that chapter with an
 * optional PDF, or updates the one whose Edit was tapped.
 */
public class Teacher_YVideo_list_Activity extends AppCompatActivity implements DownloadFileUtility.OnDownloadCompleteListener {

    /**
     * Request code for the PDF chooser, checked in onActivityResult.
     */
    private static final int PICK_PDF = 1;
    /**
     * These four arrays are indexed by spinner level 0 to 4: the JSON key holding that level's
     * list, the request parameter carrying its pick, the placeholder label, and the endpoint that
     * fills it.
     */
    private static final String[] KEYS = {"classes", "sections", "mediums", "subjects", "chapters"};
    private static final String[] PARAMS = {"class_name", "section", "medium", "subject_name", "chapter_name"};
    private static final String[] NAMES = {"Class", "Section", "Medium", "Subject", "Chapter"};
    private static final String[] URLS = {WebUtil.getDataForVideoLactures, WebUtil.getDataForVideoLactures2,
            WebUtil.getDataForVideoLactures3, WebUtil.getDataForVideoLactures4, WebUtil.getDataForVideoLactures5};

    /**
     * Handler given to post; a JSONException it throws is caught and printed there.
     */
    private interface Answer {
        void on(String response) throws JSONException;
    }

    private String BASE_URL;
    /** The lecture being edited ("" while adding) and the stored name of the form's PDF ("" for none). */
    private String editId = "", pdfPath = "";
    /**
     * Ordered by level; the shared listener finds a spinner's level from its index here.
     */
    private final Spinner[] spinners = new Spinner[5];
    private EditText edtTitle, edtUrl, edtDes;
    private TextView txtPdf, txtNoData;
    private Button btnSave, btnRemovePdf;
    private final ArrayList<VideoListItems> videoItems = new ArrayList<>();
    private VideoListAdapter vAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_yvideo_list);
        setTitle("My Kit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        int[] ids = {R.id.ClassSpinnerT, R.id.SectionSpinnerT, R.id.MediumSpinnerT, R.id.SubSpinnerT, R.id.ChapterSpinnerT};
        AdapterView.OnItemSelectedListener picked = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the placeholder, which setting a new list selects too.
                int level = Arrays.asList(spinners).indexOf(parent);
                if (position == 0) {
                    // A placeholder pick empties every lower spinner and the lecture list;
                    // resetting Subject, for example, clears Chapter and the lectures.
                    for (int i = level + 1; i < 5; i++) fill(i, new ArrayList<String>());
                    videoItems.clear();
                    vAdapter.notifyDataSetChanged();
                    return;
                }
                // loadSpinner also clears every level below the next one, so a new class pick
                // drops stale sections through chapters.
                if (level < 4) loadSpinner(level + 1);
                else getLectures();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        for (int i = 0; i < 5; i++) {
            spinners[i] = findViewById(ids[i]);
            spinners[i].setOnItemSelectedListener(picked);
        }
        edtTitle = findViewById(R.id.edtTitleT);
        edtUrl = findViewById(R.id.edtUrlT);
        edtDes = findViewById(R.id.edtDesT);
        txtPdf = findViewById(R.id.txtPdfT);
        txtNoData = findViewById(R.id.TextTeacherRec);
        btnSave = findViewById(R.id.btnSaveT);
        btnRemovePdf = findViewById(R.id.btnRemovePdfT);

        RecyclerView vRecyclerView = findViewById(R.id.recyclerView_VideoT);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        vAdapter = new VideoListAdapter(videoItems);
        vAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
            }

            @Override
            public void OnEditClicked(int position) {
                VideoListItems item = videoItems.get(position);
                // editId stays set until clearForm, so the next save carries this lecture's id.
                editId = item.getId();
                edtTitle.setText(item.getTitle());
                edtUrl.setText(item.getUrl());
                edtDes.setText(item.getDes());
                setPdf(item.getPdf_file());
                btnSave.setText("Update Lecture");
            }

            @Override
            public void OndeleteClicked(final int position) {
                new AlertDialog.Builder(Teacher_YVideo_list_Activity.this).setTitle("Delete Lecture")
                        .setMessage("Are you sure you want to delete it?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is looked up when Yes is tapped, against the list
                                // as it is at that moment.
                                deleteLecture(videoItems.get(position));
                            }
                        }).setNegativeButton("No", null).show();
            }

            @Override
            public void OnPlayClicked(int position) {
                VideoListItems item = videoItems.get(position);
                Intent intent = new Intent(Teacher_YVideo_list_Activity.this, TeacherYouPlayActivity.class);
                // The stored video_code, which is the link as saved from the form, is passed on
                // unchanged.
                intent.putExtra("video_code", item.getUrl());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("des", item.getDes());
                startActivity(intent);
            }

            @Override
            public void OnPdfClicked(int position) {
                String fileName = videoItems.get(position).getPdf_file();
                // The same name goes URL-encoded into the query and, unencoded, as the local file
                // name.
                new DownloadFileUtility(Teacher_YVideo_list_Activity.this, Teacher_YVideo_list_Activity.this).DownloadFileInCacheDir(
                        BASE_URL + WebUtil.getPDFFile + "&homework=VideoLecturePDF&fileName=" + Uri.encode(fileName), fileName);
            }
        });
        vRecyclerView.setAdapter(vAdapter);

        findViewById(R.id.btnPickPdfT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen file comes back to onActivityResult under PICK_PDF.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"), PICK_PDF);
            }
        });
        btnRemovePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePdf();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLecture();
            }
        });
        // Starts in add mode with no PDF, before the first list loads.
        clearForm();
        // Only the class level is fetched up front; each lower level waits for a pick above it.
        loadSpinner(0);
    }

    /** Loads the list of spinner level from the picks above it; it and the levels below start over. */
    private void loadSpinner(final int level) {
        // This runs before picked() is evaluated for the request, so this level and those below
        // send "" and only the picks above it are posted; fill still adds the placeholder to each
        // emptied list.
        for (int i = level; i < 5; i++) fill(i, new ArrayList<String>());
        videoItems.clear();
        vAdapter.notifyDataSetChanged();
        post(URLS[level], picked(), new Answer() {
            @Override
            public void on(String response) throws JSONException {
                JSONArray names = new JSONObject(response).getJSONArray(KEYS[level]);
                List<String> list = new ArrayList<>();
                // Each element is an object whose name field is the label; for example, a sections
                // answer [{"name":"A"},{"name":"B"}] fills the spinner with Select Section, A, B.
                for (int i = 0; i < names.length(); i++) list.add(names.getJSONObject(i).getString("name"));
                fill(level, list);
            }
        });
    }

    private void fill(int level, List<String> list) {
        // Inserts into the caller's list, so index 0 is always the placeholder and real entries
        // start at 1; both the listener and picked depend on that.
        list.add(0, "Select " + NAMES[level]);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinners[level].setAdapter(dataAdapter);
    }

    /** The picked class, section, medium, subject and chapter ("" where none is picked) and the teacher's id. */
    private Map<String, String> picked() {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            // Position 0 is the placeholder and is sent as ""; with only a class chosen, section
            // through chapter are all empty.
            params.put(PARAMS[i], spinners[i].getSelectedItemPosition() > 0 ? spinners[i].getSelectedItem().toString() : "");
        }
        // The session user id rides on every request built from picked, including saves.
        params.put("teacher_id", new SessionManager(this).getUserId());
        return params;
    }

    private void getLectures() {
        post(WebUtil.getAllVideoLacturesT, picked(), new Answer() {
            @Override
            public void on(String response) throws JSONException {
                // The lecture answer is a bare JSON array, unlike the spinner answers, which wrap
                // their arrays under a key.
                JSONArray jsonArray = new JSONArray(response);
                videoItems.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    videoItems.add(new VideoListItems(o.getString("id"), o.getString("video_code"), o.getString("title"),
                            o.getString("des"), o.getString("pdf_path"), o.getString("class_name"), o.getString("section"),
                            o.getString("medium"), o.getString("subject_name"), o.getString("chapter")));
                }
                // Only this method changes the empty label; loadSpinner and the placeholder branch
                // clear the list without touching it.
                txtNoData.setVisibility(videoItems.isEmpty() ? View.VISIBLE : View.GONE);
                vAdapter.notifyDataSetChanged();
            }
        });
    }

    private void saveLecture() {
        // Checking the chapter alone is enough, because the chapter list fills only after the four
        // picks above it, and resetting any of them empties it again.
        if (spinners[4].getSelectedItemPosition() < 1) {
            Toast.makeText(this, "Please Select All the Options", Toast.LENGTH_SHORT).show();
        } else if (edtTitle.getText().toString().trim().isEmpty()
                || TeacherYouPlayActivity.getYoutubeVideoId(edtUrl.getText().toString().trim()).isEmpty()) {
            Toast.makeText(this, "Please enter the title and a YouTube link", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = picked();
            // An editId of "" asks for a new lecture; a non-empty id is the one chosen with Edit.
            params.put("id", editId);
            params.put("title", edtTitle.getText().toString().trim());
            // The trimmed link is sent as entered, not the extracted id.
            params.put("video_code", edtUrl.getText().toString().trim());
            params.put("des", edtDes.getText().toString().trim());
            // The name from the last upload, the edited lecture's PDF, or "" for none.
            params.put("pdf_path", pdfPath);
            post(WebUtil.postVideoLactures, params, new Answer() {
                @Override
                public void on(String response) throws JSONException {
                    if (new JSONObject(response).getString("success").equals("1")) {
                        Toast.makeText(getApplicationContext(), "Lecture saved", Toast.LENGTH_SHORT).show();
                        // Clearing before the reload leaves edit mode, so a second save adds a new
                        // lecture instead of updating again.
                        clearForm();
                        getLectures();
                    } else {
                        Toast.makeText(getApplicationContext(), "Lecture not saved", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void deleteLecture(VideoListItems item) {
        Map<String, String> params = new HashMap<>();
        params.put("id", item.getId());
        post(WebUtil.deleteVideoLacture, params, new Answer() {
            @Override
            public void on(String response) throws JSONException {
                if (new JSONObject(response).getString("success").equals("1")) {
                    // Only the list is reloaded; the form is left as it is.
                    getLectures();
                    Toast.makeText(getApplicationContext(), "Record deleted Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Record not deleted", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Deletes the form's PDF from the server and from the lecture being edited. */
    private void removePdf() {
        Map<String, String> params = new HashMap<>();
        params.put("id", editId);
        params.put("pdf_path", pdfPath);
        post(WebUtil.deletePDFFile, params, new Answer() {
            @Override
            public void on(String response) throws JSONException {
                if (new JSONObject(response).getString("success").equals("1")) {
                    setPdf("");
                    // Only a lecture being edited has a row in the list that needs refreshing.
                    if (!editId.isEmpty()) getLectures();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick or a null intent is ignored.
        if (requestCode != PICK_PDF || resultCode != RESULT_OK || data == null) return;
        // try-with-resources closes the stream; the whole file is read into memory first, and any
        // read failure shows the toast instead.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            uploadPdf(IOUtils.toByteArray(in));
        } catch (Exception e) {
            Toast.makeText(this, "Unable to read the file", Toast.LENGTH_SHORT).show();
        }
    }

    /** Stores the picked PDF on the server under a new name, which the lecture then keeps. */
    private void uploadPdf(final byte[] pdf) {
        UploadStreamVolleyRequest request = new UploadStreamVolleyRequest(Request.Method.POST, BASE_URL + WebUtil.uploadPDF,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            // The server's pdf_path becomes the form's PDF; it is linked to a
                            // lecture only when the next save sends it.
                            if (jsonObject.getString("success").equals("1")) setPdf(jsonObject.getString("pdf_path"));
                            else Toast.makeText(getApplicationContext(), "PDF not uploaded", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "PDF not uploaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> data = new HashMap<>();
                // Sent in the part named pdf, under a random name ending in .pdf.
                data.put("pdf", new DataPart(new RandomString().nextString() + ".pdf", pdf));
                return data;
            }
        };
        // A 40-second timeout and zero retries, so Volley never resends the file after a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Keeps pdfPath, its label and the remove button in step; "" means no PDF and hides the
     * button.
     */
    private void setPdf(String fileName) {
        pdfPath = fileName;
        txtPdf.setText(fileName.isEmpty() ? "No PDF" : fileName);
        btnRemovePdf.setVisibility(fileName.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void clearForm() {
        editId = "";
        edtTitle.setText("");
        edtUrl.setText("");
        edtDes.setText("");
        setPdf("");
        btnSave.setText("Add Lecture");
    }

    /**
     * The same map object is returned from getParams when the request is sent, so callers must not
     * change it after this call.
     */
    private void post(String url, final Map<String, String> params, final Answer answer) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    answer.on(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // An 8-second timeout and one retry; with multiplier 1.0 the retry's timeout grows by 8000
        // × 1.0 to 16 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failed request here shows this same message, whatever the cause.
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void onDownloadComplete(String fileName) {
        // Opens the file from the cache dir under the name given to DownloadFileInCacheDir.
        Intent intent = new Intent(this, DisplayPDFActivity.class);
        intent.putExtra("pdfPath", getCacheDir() + "/" + fileName);
        startActivity(intent);
    }

    @Override
    public void onDownloadError() {
        Toast.makeText(this, "Unable to download the file", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without saving the form.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
