/*
 * Lets a teacher record a student activity note, with up to three optional photos, and post it to
 * the server. On creation the screen asks the server for the class's students, activity types and
 * subjects, and separately for note templates. Those responses fill the spinners, the autocomplete
 * subject field and the template array. Picking a student reveals the type and note inputs and
 * enables the submit button. Each of the three image buttons runs the picker and stores a scaled,
 * PNG-encoded Base64 copy of the chosen image in its own field. Submitting checks the inputs in
 * order, then sends the student ids, typed fields, stored preferences, session details and the
 * three image strings in one POST.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherActivity extends AppCompatActivity {

    /**
     * Log tag used by the submit request's success and error logs.
     */
    private final String TAG = "TEACHER_ACTIVITY";
    SearchableSpinner sp_name;
    Spinner sp_type, sp_subject;
    LinearLayout ll_type, ll_subject;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private String BASE_URL;
    Context context;
    EditText et_note;
    Button btn_submit,view_tem_btn ,btn_select_image,btn_select_imageOne,btn_select_imageTwo;
    ImageView iv_notice_image,iv_notice_imageOne,iv_notice_imageTwo;
    ProgressBar p_bar;
    /**
     * Filled in step with listNames by getDatalist, so position i in the student spinner gives the
     * admission id and number at the same position i in these lists.
     */
    List<String> listAdmissionId, listAdmissionNo;
    List<String> listNames, listTypes, listSubject;
    /**
     * stud_id and admission_no stay empty until a student is picked in sp_name; staff_id is read
     * from preferences in onCreate.
     */
    String stud_id = "", admission_no = "", staff_id = "";
    AutoCompleteTextView subject_txt;
    /**
     * One Base64 PNG per image slot, matching picker slots "1", "2" and "3". An empty string means
     * no image was chosen for that slot, and it is posted as it is.
     */
    String encodedProfilePhotoString="",encodedProfilePhotoStringOne="",encodedProfilePhotoStringTwo ="";
    /**
     * Holds the most recently decoded and scaled image; the picker's OK button encodes whatever
     * this holds at the moment it is pressed.
     */
    Bitmap bitmap;
    /**
     * Template texts for the note field; stays null until getTemplate parses a successful
     * response.
     */
    String[] tem_msg;
    Uri selectedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        view_tem_btn = findViewById(R.id.view_tem_btn);
        setTitle("Activity");
        // Read once here; every request in this screen builds its url from this base.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        // initView must run before anything below, since it assigns the views, lists and
        // preferences that the listeners and requests use.
        initView();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stays disabled until a student is picked in sp_name, whose listener turns it on.
        btn_submit.setEnabled(false);
        // Starts the request that fills the student, type and subject lists; the spinners stay
        // empty until its response arrives.
        getDatalist();
        // Taken from the preferences object that initView created; the submit request reads the
        // same key again itself.
        staff_id = preferences.getString("Teacher_id", "");
        btn_select_imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string tells showImagePicker which slot receives the image: "1" the first,
                // "2" the second, "3" the third.
                showImagePicker("2");
            }
        });
        btn_select_imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker("3");
            }
        });
        btn_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker("1");
            }
        });
        sp_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String select_name = sp_name.getSelectedItem().toString();
                // A match with this placeholder text hides the type, subject and note inputs; any
                // other entry shows type and note and records the student.
                if (select_name.equals("Select Student Names")) {
                    ll_subject.setVisibility(View.GONE);
                    ll_type.setVisibility(View.GONE);
                    et_note.setVisibility(View.GONE);
                } else {
                    ll_type.setVisibility(View.VISIBLE);
                    et_note.setVisibility(View.VISIBLE);
                    // Index i is used directly because listNames has no placeholder at position 0,
                    // unlike the type and subject lists, so positions line up with listAdmissionId
                    // and listAdmissionNo.
                    stud_id = "" + listAdmissionId.get(i);
                    admission_no = "" + listAdmissionNo.get(i);
                    // Once enabled here, the button is not disabled again by this listener, even
                    // if the placeholder branch runs later.
                    btn_submit.setEnabled(true);

                }
                Log.i("Selected item : ", select_name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, showing one toast; the
                // request is sent only when all of them pass. Type is compared with the "Select
                // Type" placeholder that getDatalist inserts at index 0.
                if (sp_name.getSelectedItem().toString().equals("")) {
                    Toast.makeText(context, "Please Select Name", Toast.LENGTH_SHORT).show();
                }
                else if (subject_txt.getText().toString().length() == 0) {
                    Toast.makeText(context, "Please Enter Subject", Toast.LENGTH_SHORT).show();
                }
                else if (sp_type.getSelectedItem().toString().equals("Select Type")) {
                    Toast.makeText(context, "Please Select Type", Toast.LENGTH_SHORT).show();
                } else if (et_note.getText().toString().length() == 0) {
                    Toast.makeText(context, "Please Enter Note", Toast.LENGTH_SHORT).show();
                } else {
                    SendActivityData();
                }
            }
        });

        // With the Done action, the keyboard is hidden by the listener below instead of focus
        // moving on.
        et_note.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    return true; // consume.
                }
                return false;
            }
        });

        // Fetched independently of getDatalist, so the two requests may complete in either order.
        getTemplate();

        view_tem_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each template becomes one list item; choosing one replaces the whole note text
                // with it, discarding anything typed.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Choose Template");
                builder.setItems(tem_msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        et_note.setText(tem_msg[i]);
                    }
                });

                AlertDialog alertDialog = builder.create();
                // The list view is taken from the created dialog so its divider can be styled
                // before the dialog is shown.
                ListView listView = alertDialog.getListView();
                if (listView != null) {
                    listView.setDivider(new ColorDrawable(Color.LTGRAY)); // set color
                    listView.setDividerHeight(2); // set height
                }
                alertDialog.show();
            }
        });
    }

    /**
     * Posts tem_type "act" and turns the returned getTemplate array into tem_msg. Each element
     * must carry a tem_msg string. A missing key or malformed body throws a JSONException, which
     * is only printed, leaving tem_msg as it was.
     */
    public void getTemplate() {

        p_bar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.tem_msg,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            p_bar.setVisibility(View.GONE);
                            JSONObject object = new JSONObject(ServerResponse);
                            JSONArray array = object.getJSONArray("getTemplate");
                            ArrayList<String> arrayList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String op = jsonObject.getString("tem_msg");
                                arrayList.add(op);
                            }
                            // Copies the collected list into a fresh array with one entry per
                            // template; an empty server array yields an empty array, not null.
                            tem_msg = new String[arrayList.size()];
                            for (int i = 0; i < arrayList.size(); i++) {
                                tem_msg[i] = arrayList.get(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        p_bar.setVisibility(View.GONE);
                        Log.e("Volley", volleyError.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tem_type", "act");
                return params;
            }
        };

        int socketTimeout = 40000; //40 seconds
        // Zero retries, so one attempt with a 40 second timeout, longer than the other two
        // requests here.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //Adding the string request to the queue
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
    /**
     * Assigns views and creates the empty lists and the preferences editor. It is called once from
     * onCreate before any request, so the response handlers find these fields set. The template
     * button is found in onCreate instead.
     */
    public void initView() {
        context = this;
        sp_name = findViewById(R.id.sp_name);
        sp_type = findViewById(R.id.sp_type);
        sp_subject = findViewById(R.id.sp_subject);
        et_note = findViewById(R.id.et_note);
        ll_type = findViewById(R.id.ll_type);
        ll_subject = findViewById(R.id.ll_subject);
        btn_submit = findViewById(R.id.btn_submit);
        p_bar = findViewById(R.id.p_bar);
        listAdmissionId = new ArrayList<>();
        listAdmissionNo = new ArrayList<>();

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        listNames = new ArrayList<>();
        listTypes = new ArrayList<>();
        listSubject = new ArrayList<>();

        btn_select_imageOne = findViewById(R.id.btn_select_imageOne);
        btn_select_imageTwo = findViewById(R.id.btn_select_imageTwo);
        btn_select_image = findViewById(R.id.btn_select_image);
        iv_notice_imageOne = findViewById(R.id.iv_notice_imageOne);
        iv_notice_imageTwo = findViewById(R.id.iv_notice_imageTwo);
        iv_notice_image = findViewById(R.id.iv_notice_image);


        subject_txt = findViewById(R.id.subject_txt);
    }

    /**
     * Posts the class, section and medium stored in preferences and fills three lists from the
     * response arrays student_names, types and subjects. The lists are only appended to here,
     * never cleared.
     */
    public void getDatalist() {
        p_bar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.urlActivityDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            p_bar.setVisibility(View.GONE);
                            JSONObject object = new JSONObject(ServerResponse);
                            JSONArray student_names = object.getJSONArray("student_names");
                            // Each student record must have AdmissionID, AdmissionNo and name; the
                            // three values go to the same position in the three parallel lists.
                            for (int i = 0; i < student_names.length(); i++) {
                                JSONObject jsonObject = student_names.getJSONObject(i);
                                String AdmissionID = jsonObject.getString("AdmissionID");
                                String AdmissionNo = jsonObject.getString("AdmissionNo");
                                String name = jsonObject.getString("name");
                                listAdmissionId.add(AdmissionID);
                                listAdmissionNo.add(AdmissionNo);
                                listNames.add(name);
                            }
                            // The student adapter is set before types are parsed. If a later array
                            // is missing, the student spinner is still filled while the type and
                            // subject spinners are not.
                            ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listNames);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_name.setAdapter(arrayAdapter);

                            JSONArray types = object.getJSONArray("types");
                            for (int i = 0; i < types.length(); i++) {
                                JSONObject jsonObject = types.getJSONObject(i);
                                // The value is discarded, but getString still throws if an entry
                                // has no id, which ends parsing in the catch below.
                                jsonObject.getString("id");
                                String type = jsonObject.getString("type");
                                listTypes.add(type);
                            }
                            // Inserted after the loop so the placeholder sits at index 0, above
                            // the server's types; the submit check compares against this same
                            // text.
                            listTypes.add(0, "Select Type");
                            ArrayAdapter arrayAdapterType = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listTypes);
                            arrayAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_type.setAdapter(arrayAdapterType);

                            JSONArray subjects = object.getJSONArray("subjects");
                            for (int i = 0; i < subjects.length(); i++) {
                                JSONObject jsonObject = subjects.getJSONObject(i);

                                String subject = jsonObject.getString("subject");
                                listSubject.add(subject);
                            }
                            // Same placeholder pattern as types; with two server subjects the list
                            // becomes Select Subject followed by the first and second subject.
                            listSubject.add(0, "Select Subject");
                            ArrayAdapter arrayAdapterSubject = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listSubject);
                            arrayAdapterSubject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_subject.setAdapter(arrayAdapterSubject);
                            // The autocomplete field shares this adapter with sp_subject, so its
                            // suggestions include the placeholder entry too. Submission reads the
                            // free text of subject_txt, not sp_subject.
                            subject_txt.setAdapter(arrayAdapterSubject);

                        } catch (Exception ex) {
                            // Covers JSON errors and any other runtime error during parsing; the
                            // progress bar is hidden and the error is only printed, with no
                            // message shown.
                            p_bar.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        p_bar.setVisibility(View.GONE);
                        // Network failures, unlike parse failures, do produce a toast.
                        Toast.makeText(context, R.string.ConnectionFail, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Empty strings are sent for any of these keys not yet stored in preferences.
                params.put("class_name", preferences.getString("attendanceClassName", ""));
                params.put("section", preferences.getString("attendanceSection", ""));
                params.put("medium", preferences.getString("attendanceMedium", ""));
                return params;
            }
        };

        int socketTimeout = 8000; //8 seconds
        // One retry. Volley's DefaultRetryPolicy grows the timeout by the backoff multiplier on
        // each attempt, so with the default multiplier of 1 the retry waits 16 seconds.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Caching is off so each opening of the screen gets the current student list instead of a
        // stored reply.
        stringRequest.setShouldCache(false);
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Posts the activity and is called only from the submit button after its checks pass. All
     * parameters are read in getParams, which Volley calls when it builds the body, so they carry
     * the values present at send time.
     */
    public void SendActivityData() {
        p_bar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_INSERT_ACTIVITY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        p_bar.setVisibility(View.GONE);
                        Log.d(TAG, "onResponse: " + ServerResponse);

                        try {
                            JSONObject object = new JSONObject(ServerResponse);
                            // The server must return a success field. "1" counts as sent and
                            // clears the note; any other value shows a toast. A missing field
                            // throws and reaches the catch, which shows the same toast.
                            if (object.getString("success").equals("1")) {
                                // Only the note is cleared. Student, type, subject and the three
                                // stored image strings stay set, so a second submit sends them
                                // again with the new note.
                                et_note.setText("");
                                OpenDialog("Success", "Activity Sent Successfully");
                            } else {
                                Toast.makeText(context, "Could not submit", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            p_bar.setVisibility(View.GONE);
                            ex.printStackTrace();
                            Toast.makeText(context, "Could not submit", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        p_bar.setVisibility(View.GONE);
                        Log.d(TAG, "onResponse: " + volleyError.getMessage() + ", " + volleyError.toString());
                        Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // stud_id and admission_no are the values last recorded by the student spinner
                // listener.
                params.put("admissionId", stud_id);
                // The activity date comes from preferences rather than from this screen; it is
                // empty if the key was never stored.
                params.put("date", preferences.getString("activity_date", ""));
                params.put("type", sp_type.getSelectedItem().toString());
                // Every single quote is doubled before sending, so "it's done" is sent as "it''s
                // done".
                params.put("note", et_note.getText().toString().replaceAll("'", "''"));
                params.put("subject", subject_txt.getText().toString());
                // Reads Teacher_id again rather than using staff_id, though both come from the
                // same preference key.
                params.put("staff_id", preferences.getString("Teacher_id",""));
                params.put("admission_no", admission_no);
                params.put("photo1", encodedProfilePhotoString);
                params.put("photo2", encodedProfilePhotoStringOne);
                params.put("photo3", encodedProfilePhotoStringTwo);
                // A new SessionManager is built for each of these two values, and both are read
                // when the body is built.
                params.put("user_type",new SessionManager(TeacherActivity.this).getUserType());
                params.put("teacher_name",new SessionManager(TeacherActivity.this).getUserName());
                return params;
            }
        };

        int socketTimeout = 8000; //8 seconds
        // The submit request makes no retry attempts, so an attempt that reached the server but
        // timed out is not sent a second time.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        stringRequest.setShouldCache(false);
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }


    /**
     * Shows a non-cancellable dialog with the given title and message that closes only through its
     * OK button.
     */
    public void OpenDialog(String s, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView title = dialog.findViewById(R.id.tvsure);
        final TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        final Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);
        title.setText(s);
        tv_msg.setText(msg);
        dialog.show();
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * select names the slot, "1", "2" or "3", that the confirmed image is written to. Any other
     * value still shows the preview dialog but stores nothing. The picker opens at half the screen
     * height.
     */
    private void showImagePicker(String select) {
        new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    public void onImageSelected(Uri uri) {
                        Log.d("ted", "uri: " + uri);
                        Log.d("ted", "uri.getPath(): " + uri.getPath());

                        try {
                            // For a uri with no content type whose path names no readable file,
                            // File.length returns 0, so the size check below passes.
                            long fileSize = 0;
                            //check uri format to avoid null
                            if (getContentResolver().getType(uri) == null) {
                                // no content type for this uri, so read the size from the file itself
                                File file = new File(uri.getPath());
                                //file.length returns size in bytes
                                fileSize = file.length();
                            } else {
                                // content uri: read the size column from the provider
                                Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
                                try {
                                    returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                    // The size is read from the cursor's first row; the finally
                                    // block closes the cursor even if reading throws.
                                    returnCursor.moveToFirst();

                                    fileSize = returnCursor.getLong(sizeIndex);
                                } finally {
                                    returnCursor.close();
                                }
                            }
                            // Integer division rounds down to whole KB. 20,480,000 bytes gives
                            // exactly 20000 KB and is accepted, while 20,481,024 bytes gives 20001
                            // KB and is rejected.
                            long fileSizeInKB = fileSize / 1024;
                            if (fileSizeInKB <= 20000) {
                                final Dialog dialogSelectProfilePhoto = new Dialog(context);
                                dialogSelectProfilePhoto.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogSelectProfilePhoto.setContentView(R.layout.dialog_change_profile_photo);
                                dialogSelectProfilePhoto.setCanceledOnTouchOutside(false);
                                ImageView ivSelectedPhoto = dialogSelectProfilePhoto.findViewById(R.id.ivSelectedProfilePhoto);
                                Button btnCancel = dialogSelectProfilePhoto.findViewById(R.id.dgBtnCancel);
                                Button btnOk = dialogSelectProfilePhoto.findViewById(R.id.dgBtnOk);
                                // The stream is closed in finally even if decoding throws;
                                // decoding failures reach the outer catch, which only prints.
                                InputStream imageStream = context.getContentResolver().openInputStream(uri);
                                try {
                                    // The decoded bitmap is then scaled. Height is 900 times the
                                    // height, divided by the width in integer arithmetic, so a
                                    // 1200 by 1600 photo becomes 900 by 1200 and a 1000 by 750
                                    // photo becomes 900 by 675.
                                    bitmap = BitmapFactory.decodeStream(imageStream);
                                } finally {
                                    imageStream.close();
                                }
                                // Every picked image is scaled to 900 pixels wide, its height kept
                                // in proportion, before it is encoded for upload.
                                bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900 * bitmap.getHeight() / bitmap.getWidth(), true);
                                // Records the uri last picked; the OK handler reloads its preview
                                // from the listener's own uri argument.
                                selectedUri = uri;
                                // The timestamp signature gives each load a unique Glide cache
                                // key, so the image is reloaded from the uri rather than from
                                // cache.
                                Glide.with(context).load(uri).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(ivSelectedPhoto);
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogSelectProfilePhoto.dismiss();
                                    }
                                });
                                // OK shows the image in the slot's view and encodes the shared
                                // bitmap. Cancel only closes the dialog, leaving the slot's
                                // earlier image and string untouched.
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(select.equals("1")){
                                            Glide.with(context).load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_image);

                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            // PNG is lossless, so Android ignores the quality
                                            // value of 60 here. The encoded size depends only on
                                            // the scaled bitmap.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            // Base64.DEFAULT breaks the output into lines, so the
                                            // stored string includes newline characters. It
                                            // replaces any earlier image for slot 1.
                                            encodedProfilePhotoString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                        }else if(select.equals("2")){
                                            Glide.with(context).load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_imageOne);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            // Same steps as slot 1, stored for photo2 in the
                                            // submit request.
                                            encodedProfilePhotoStringOne = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                        }else if(select.equals("3")){
                                            Glide.with(context).load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_imageTwo);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            // Same steps again, stored for photo3.
                                            encodedProfilePhotoStringTwo = Base64.encodeToString(byteArray, Base64.DEFAULT);

                                        }

                                        dialogSelectProfilePhoto.dismiss();
                                    }
                                });
                                // Set after the content view so the dialog spans the screen width
                                // and fits its height to the content.
                                dialogSelectProfilePhoto.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                dialogSelectProfilePhoto.show();
                            } else {
                                // Shown for any size above 20000 KB; the dialog is not opened and
                                // no slot changes.
                                Toast.makeText(context, "Please select photo less than 20 MB in size.", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception ex) {
                            // Any failure while reading the size or opening or decoding the image
                            // ends here with only a printed trace; no message is shown and no slot
                            // changes.
                            ex.printStackTrace();
                        }
                    }
                })
                .setTitle("Select Profile Photo")
                .setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2)
                .create()
                .show(getSupportFragmentManager());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate, and it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Compresses the shared bitmap to PNG and stores its Base64 text in the slot 1 string on a
     * background thread; onPostExecute does nothing.
     */
    private class EncodePhoto extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedProfilePhotoString = Base64.encodeToString(byteArray, Base64.DEFAULT);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
}
