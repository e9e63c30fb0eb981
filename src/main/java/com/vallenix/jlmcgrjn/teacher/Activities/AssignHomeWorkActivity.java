/*
 * Lets a teacher assign homework: cascading spinners choose class, section, medium and subject, a
 * text box holds the task, and optional checkboxes add up to three images and one PDF. Each
 * spinner choice is stored in a selected_* field and handed to WebServiceGlobal together with the
 * next spinner's list. Picked images are scaled, PNG-compressed and kept as Base64 strings in
 * three slots, while a picked PDF is kept as an open InputStream plus a name from RandomString. On
 * submit, assignHomeWork validates the form. With a PDF it calls uploadFile, which sends the bytes
 * as a multipart request and posts the homework form only after a "success" reply; without one it
 * posts the form directly.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.FileUtils;
import com.vallenix.jlmcgrjn.Classes.FileUtilsIClass;
import com.vallenix.jlmcgrjn.Classes.RandomString;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.vallenix.jlmcgrjn.teacher.classes.UploadStreamVolleyRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in fields shared by the view listeners, the picker dialogs and the Volley callbacks,
 * so a value set in one callback, such as a Base64 image or the PDF stream, is read later by
 * whichever request is built next.
 */
public class AssignHomeWorkActivity extends AppCompatActivity
{
    /**
     * One request code serves both storage permission requests, and onRequestPermissionsResult
     * matches only this value.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;
    /**
     * Every endpoint is this base plus a WebUtil path; it is set in onCreate before initView
     * passes it to WebServiceGlobal.
     */
    private String BASE_URL;
    private final String TAG = "HOMEWORK_ACTIVITY";
    Spinner sp_classname, sp_section, sp_medium, sp_subject;
    EditText et_homework_content;
    Button btn_submit, btn_select_imageOne, btn_select_imageTwo, btn_select_image;
    List<String> listClass, listSection, listMedium, listSubject;
    SharedPreferences preferences;
    Context context;
    WebServiceGlobal webServiceGlobal;
    /**
     * Holds the progress dialog most recently opened by showprogressdialog; every Volley callback
     * in the activity dismisses through this field.
     */
    ProgressDialog pd;
    SharedPreferences.Editor editor;
    /**
     * Holds the most recently decoded and scaled image; the picker's OK button and EncodePhoto
     * both compress whatever this field holds at that moment.
     */
    Bitmap bitmap;
    ImageView iv_notice_imageOne, iv_notice_imageTwo, iv_notice_image;
    /**
     * Written only when a real entry is picked, never for a placeholder, so each keeps its last
     * real value if the user moves back to "Select ...".
     */
    String selected_class, selected_section, selected_medium;
    /**
     * Null means no PDF has been picked; onActivityResult opens it, the upload reads it, and a
     * parsed assignment reply closes it and sets it back to null.
     */
    InputStream inputStream = null;
    /**
     * Base64 PNG text for image slots one to three; an empty string marks an empty slot and is
     * what assignHomeWork tests.
     */
    String encodedProfilePhotoString = "", encodedProfilePhotoStringOne = "", encodedProfilePhotoStringTwo = "";
    LinearLayout selectImageLayout;

    RelativeLayout pdfPickLayout_Homework;
    TextView lblPickPDF_Homework;
    Button pickPDF_Homework;
    private static final int FILE_REQUEST_CODE = 111;
    CheckBox check_image_homework, check_pdf_homework;
    /**
     * These mirror the two checkboxes through onCheckButtonClicked and decide both validation and
     * whether the photo and pdf_location parameters carry values.
     */
    boolean isCheckPDFCheck = false, isCheckImageCheck = false;
    /**
     * Each flag turns true when OK is pressed in the picker dialog for its slot; only the direct
     * assignment path clears them again.
     */
    boolean isImageOneSelect = false, isImageTwoSelect = false, isImageThreeSelect = false;
    Intent myFileIntent;
    FileUtilsIClass fileUtilsIClass;
    /**
     * uriFile is the last picked PDF and is read by onActivityResult and uploadPDFFile;
     * selectedUri is the last picked image.
     */
    Uri uriFile, selectedUri;
    /**
     * It is regenerated on every PDF pick, and uploadFile's getByteData appends ".pdf" to it
     * before the form is posted.
     */
    String getFileRandomString;         //random file name for the uploaded PDF


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_home_work);
        // Must run before initView, which builds WebServiceGlobal from this value.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        selectImageLayout = (LinearLayout) findViewById(R.id.selectImageLayout);
        pdfPickLayout_Homework = (RelativeLayout) findViewById(R.id.pdfPickLayout_Homework);
        lblPickPDF_Homework = (TextView) findViewById(R.id.lblPickPDF_Homework);
        pickPDF_Homework = (Button) findViewById(R.id.pickPDF_Homework);


        // Each call prompts only when the permission is currently denied, and both use
        // STORAGE_PERMISSION_CODE, so one result handler serves both.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);
        checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);

        // Toasts, dialogs and adapters in the later callbacks use this field, so it must be set
        // before any listener can run.
        context = this;
        fileUtilsIClass = new FileUtilsIClass(context);

        // initView creates the lists and webServiceGlobal, so it must come before the getClassList
        // call and the listSubject use below.
        initView();

        // Runs once at creation; later list requests are driven by the spinner listeners below,
        // each from the previous spinner's choice.
        webServiceGlobal.getClassList(listClass, sp_classname, listSection, sp_section, listMedium, sp_medium);

        setTitle("Homework");
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listSubject.add(0, "Select Subject");
        // The subject spinner starts with only the placeholder text until a medium is chosen.
        ArrayAdapter aa2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listSubject);
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_subject.setAdapter(aa2);


        //_ Spinner selection listeners: each choice loads the next spinner
        sp_classname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android reports the initial selection too; this guard ignores the placeholder so
                // no section request is sent until a real class is picked.
                if (!(sp_classname.getSelectedItem().toString().equals("Select Class")))
                {
                    selected_class = sp_classname.getSelectedItem().toString();
                    // The chosen class is kept in selected_class because the section and medium
                    // listeners reuse it for their own requests.
                    webServiceGlobal.getSectionforSpinner(listSection, sp_section, selected_class, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips the placeholder entry, so selected_section and the medium list stay as
                // they were.
                if (!(sp_section.getSelectedItem().toString().equals("Select Section")))
                {
                    selected_section = sp_section.getSelectedItem().toString();
                    // The medium request depends on both the class from the first listener and
                    // this section.
                    webServiceGlobal.getMediumforSpinner(listMedium, sp_medium, selected_class, selected_section,false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The subject request below needs the class and medium but not the section.
                if (!(sp_medium.getSelectedItem().toString().equals("Select Medium"))) {
                    selected_medium = sp_medium.getSelectedItem().toString();
                    webServiceGlobal.getSubjectforSpinner(listSubject, sp_subject, selected_class, selected_medium);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this first check guards against a null selection; the first failing check
                // shows its toast and stops, so messages follow class, section, medium, subject,
                // text order.
                if (sp_classname.getSelectedItem() == null || sp_classname.getSelectedItem().toString().equals("Select Class"))
                {
                    Toast.makeText(context, "Select Class First", Toast.LENGTH_SHORT).show();
                }

                else if (sp_section.getSelectedItem().toString().equals("Select Section"))
                {
                    Toast.makeText(context, "Select Section First", Toast.LENGTH_SHORT).show();
                }

                else if (sp_medium.getSelectedItem().toString().equals("Select Medium"))
                {
                    Toast.makeText(context, "Select Medium First", Toast.LENGTH_SHORT).show();
                }

                else if (sp_subject.getSelectedItem().toString().equals("Select Subject"))
                {
                    Toast.makeText(context, "Select Subject First", Toast.LENGTH_SHORT).show();
                }

                else if ((et_homework_content).length() == 0)
                {
                    Toast.makeText(context, "Enter Homework First", Toast.LENGTH_SHORT).show();
                }

                else {
                    // Reached only when all four spinners hold real entries and the text is
                    // non-empty; further image and PDF checks happen inside assignHomeWork.
                    assignHomeWork();
                }
            }
        });

        btn_select_imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot numbering does not follow button names: this button fills slot "2", which
                // maps to iv_notice_imageOne and encodedProfilePhotoStringOne.
                showImagePicker("2");
            }
        });

        btn_select_imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button fills slot "3", which maps to iv_notice_imageTwo and
                // encodedProfilePhotoStringTwo.
                showImagePicker("3");
            }
        });

        btn_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button fills slot "1", which maps to iv_notice_image and
                // encodedProfilePhotoString.
                showImagePicker("1");
            }
        });
        // Holds one entry, but the picker code below handles any number of types.
        String[] mimeTypes = {"application/pdf"};

        pickPDF_Homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are checked again on every tap because the user may have denied them
                // at start-up.
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);
                checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);
                myFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    myFileIntent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        myFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    // Joins the types with "|" and drops the trailing separator, e.g.
                    // {"application/pdf"} gives "application/pdf|" and then "application/pdf".
                    myFileIntent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                // The literal request code 10 is the value onActivityResult matches to accept the
                // chosen PDF.
                startActivityForResult(Intent.createChooser(myFileIntent, "Select PDF File"), 10);
            }
        });
    }

    /**
     * Creates a new spinner dialog on every call and stores it in pd, so a later dismiss reaches
     * the most recently created dialog.
     */
    private void showprogressdialog()
    {
        pd = new ProgressDialog(context);
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * Binds the views, creates the spinner lists with their placeholder first entries, and builds
     * webServiceGlobal with the base URL.
     */
    public void initView()
    {
        sp_classname = (Spinner) findViewById(R.id.sp_classname);
        sp_section = (Spinner) findViewById(R.id.sp_section);
        sp_medium = (Spinner) findViewById(R.id.sp_medium);
        sp_subject = (Spinner) findViewById(R.id.sp_subject);
        et_homework_content = (EditText) findViewById(R.id.et_homework_content);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        listClass = new ArrayList<String>();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        listMedium = new ArrayList<String>();
        listSection = new ArrayList<String>();
        listSubject = new ArrayList<String>();
        listMedium.add(0,"Select Medium");          //placeholder entries shown first in each spinner
        listSubject.add(0,"Select Subject");
        listSection.add(0,"Select Section");
        btn_select_imageOne = (Button) findViewById(R.id.btn_select_imageOne);
        btn_select_imageTwo = (Button) findViewById(R.id.btn_select_imageTwo);
        btn_select_image = (Button) findViewById(R.id.btn_select_image);
        iv_notice_imageOne = (ImageView) findViewById(R.id.iv_notice_imageOne);
        iv_notice_imageTwo = (ImageView) findViewById(R.id.iv_notice_imageTwo);
        iv_notice_image = (ImageView) findViewById(R.id.iv_notice_image);

        webServiceGlobal = new WebServiceGlobal(BASE_URL,this);
    }

    /**
     * Requests subjects for the currently selected class and medium and rebuilds the subject
     * spinner from the reply.
     */
    public void getSubjectList()
    {
        showprogressdialog();
        // Cleared before sending so the reply replaces, rather than extends, the previous
        // subjects.
        listSubject.clear();
        StringRequest postrequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Dismissed before parsing so a malformed reply still closes the
                            // progress dialog.
                            pd.dismiss();
                            JSONObject jobj = new JSONObject(s);
                            // Expects an object with a "getSubjectList" array of objects with
                            // "Subject_Name"; a missing key throws JSONException, which the catch
                            // below only logs.
                            JSONArray jsonArray = jobj.getJSONArray("getSubjectList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ClassesMediumsPojo classesMediumsPojo = new ClassesMediumsPojo();
                                JSONObject json = jsonArray.getJSONObject(i);
                                String strName = json.getString("Subject_Name");
                                listSubject.add(strName);
                            }

                            // The placeholder goes back to index 0 after the loop, e.g. ["Math",
                            // "Science"] becomes ["Select Subject", "Math", "Science"].
                            listSubject.add(0,"Select Subject");
                            // A new adapter is attached so the spinner shows the rebuilt list.
                            ArrayAdapter aa2 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listSubject);
                            aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_subject.setAdapter(aa2);
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Log.e("Volley", volleyError.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parametersubject = new HashMap<>();
                parametersubject.put("className", sp_classname.getSelectedItem().toString());
                parametersubject.put("medium", sp_medium.getSelectedItem().toString());
                return parametersubject;
            }
        };

        // Sets an 8000 ms timeout with Volley's default retry count and backoff multiplier; every
        // request in this activity uses the same policy.
        postrequest.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers the listener and error callbacks on the main thread, so they may touch
        // views directly.
        AppMainClass.getInstance().addToReqQueue(postrequest);

    }

    /**
     * Validates the optional PDF and image parts, then uploads the PDF first or posts the homework
     * form straight away.
     */
    public void assignHomeWork()
    {
        if (isCheckPDFCheck)
        {
            // With the PDF box ticked, a picked file is required, and the open stream is the proof
            // that one was picked.
            if (inputStream == null)
            {
                Toast.makeText(context, "Please Select PDF File.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (isCheckImageCheck) {                //validate the selected images
            // Only the first set flag, in slot order one, two, three, is checked: picking slot 2
            // alone skips the first test and checks encodedProfilePhotoStringOne.
            if (isImageOneSelect) {
                if (encodedProfilePhotoString.equals("")) {
                    Toast.makeText(context, "Please Select Image File.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (isImageTwoSelect) {
                if (encodedProfilePhotoStringOne.equals("")) {
                    Toast.makeText(context, "Please Select Image File.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (isImageThreeSelect) {
                if (encodedProfilePhotoStringTwo.equals("")) {
                    Toast.makeText(context, "Please Select Image File.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // With the image box ticked, at least one slot flag must be set or the submission
                // stops here.
                Toast.makeText(context, "Please select atleast one image.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            // The PDF route hands the whole form post to uploadFile's success listener, so nothing
            // is posted here in that case.
            if (isCheckPDFCheck && inputStream != null) {
                Toast.makeText(context, "Uploading File", Toast.LENGTH_SHORT).show();
                uploadFile();
            }
            else {

                // Reached when no PDF is involved; the form goes straight to the assignment
                // endpoint.
                showprogressdialog();
                StringRequest postrequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ASSIGN_HOMEWORK,
                        new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String responsea)
                            {
                                Log.d(TAG, "onResponse: " + responsea);
                                pd.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(responsea);
                                    // The reply must carry a "success" key, otherwise
                                    // JSONException jumps to the catch and the form keeps its
                                    // state.
                                    String str = jsonObject.getString("success");
                                    pd.dismiss();

                                    // closeQuietly ignores a null stream; setting the field to
                                    // null means the next PDF submission needs a fresh pick.
                                    IOUtils.closeQuietly(inputStream);
                                    inputStream = null;
                                    lblPickPDF_Homework.setText("");
                                    iv_notice_image.setImageResource(R.drawable.gallery);
                                    iv_notice_imageOne.setImageResource(R.drawable.gallery);
                                    iv_notice_imageTwo.setImageResource(R.drawable.gallery);
                                    encodedProfilePhotoString = "";
                                    encodedProfilePhotoStringOne = "";
                                    encodedProfilePhotoStringTwo = "";
                                    // Clearing the flags together with the Base64 strings means
                                    // the next image submission needs new picks for every slot.
                                    isImageOneSelect = false;
                                    isImageTwoSelect = false;
                                    isImageThreeSelect = false;
                                    // Only the value "success" opens the confirmation dialog; both
                                    // branches clear the homework text.
                                    if (str.equals("success"))
                                    {
                                        Toast.makeText(context, "Homework Assigned", Toast.LENGTH_SHORT).show();
                                        et_homework_content.setText("");
                                        OpenDialog("Success", "Homework Assigned Successfully");
                                    }
                                    else
                                    {
                                        Toast.makeText(context, "Homework Assigned", Toast.LENGTH_SHORT).show();
                                        et_homework_content.setText("");
                                    }
                                }
                                catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError)
                            {
                                // The form is left unchanged on a network error, so the user can
                                // submit again without re-entering it.
                                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                                Log.d(TAG, "" + volleyError.getMessage());
                                pd.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams()
                    {
                        Map<String, String> params = new HashMap<String, String>();
                        // A new SessionManager is created per value, so the current session's id,
                        // type and name are read at send time.
                        params.put("addmission_id", new SessionManager(getApplicationContext()).getUserId());
                        params.put("user_type", new SessionManager(getApplicationContext()).getUserType());
                        params.put("UserName", new SessionManager(getApplicationContext()).getUserName());
                        // Each single quote is doubled, e.g. "it's due" is sent as "it''s due".
                        params.put("questions", et_homework_content.getText().toString().replaceAll("'", "''"));
                        params.put("std", sp_classname.getSelectedItem().toString());
                        params.put("sec", sp_section.getSelectedItem().toString());
                        params.put("Medium", sp_medium.getSelectedItem().toString());
                        params.put("subject_name", sp_subject.getSelectedItem().toString());
                        // With the image box unticked, all three photo fields are sent empty even
                        // if images were picked earlier.
                        if (isCheckImageCheck) {
                            params.put("photo1", encodedProfilePhotoString);
                            params.put("photo2", encodedProfilePhotoStringOne);
                            params.put("photo3", encodedProfilePhotoStringTwo);
                        }
                        else {
                            params.put("photo1", "");
                            params.put("photo2", "");
                            params.put("photo3", "");
                        }
                        // Validation above means this direct branch is reached with the PDF box
                        // unticked, so this normally sends an empty pdf_location.
                        if (isCheckPDFCheck) {
                            params.put("pdf_location", getFileRandomString);
                        }
                        else
                        {
                            params.put("pdf_location", "");
                        }
                        return params;
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        return headers;
                    }
                };
                postrequest.setRetryPolicy(new DefaultRetryPolicy(
                        8000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppMainClass.getInstance().addToReqQueue(postrequest);
            }
        }
        catch (Exception e)
        {
            // Catches only failures while building or queuing the request; server and network
            // errors arrive in the listeners instead.
            Toast.makeText(context, "Failed to Upload Exception Occurs", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a custom dialog that ignores back presses and outside touches, so only its OK button
     * closes it.
     */
    public void OpenDialog(String tvtitle, String tvmessage)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_title = dialog.findViewById(R.id.tvsure);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        tv_title.setText(tvtitle);
        tv_msg.setText(tvmessage);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a bottom-sheet picker; a chosen image is size-checked, scaled, previewed in a confirm
     * dialog and on OK stored in the slot named by number.
     */
    private void showImagePicker(String number)
    {
        // Copied into a final local so the nested listeners can read which slot ("1", "2" or "3")
        // they fill.
        final String imageIndex = number;
        TedBottomPicker bottomPicker = new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(final Uri uri) {


                        Log.d("ted", "uri: " + uri);
                        Log.d("ted", "uri.getPath(): " + uri.getPath());
                        long file_size = 0;
                        try {
                            // With no MIME type the URI is treated as a file path and measured
                            // directly; otherwise the content provider's SIZE column is queried.
                            if (getContentResolver().getType(uri) == null) {
                                File file = new File(uri.getPath());
                                file_size = file.length();
                            } else {
                                Cursor returnCursor =
                                        getContentResolver().query(uri, null, null, null, null);
                                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                // The cursor must be moved to its first row before getLong can
                                // read the size.
                                returnCursor.moveToFirst();

                                file_size = returnCursor.getLong(sizeIndex);
                            }
                            file_size = (file_size / 1024);     //size in KB
                            // The limit is 20000 KB: 5,242,880 bytes gives 5120 KB and passes,
                            // while 26,214,400 bytes gives 25600 KB and is rejected.
                            if ((file_size <= 20000))
                            {
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_change_profile_photo);
                                dialog.setCanceledOnTouchOutside(false);

                                ImageView ivPhoto = (ImageView) dialog.findViewById(R.id.ivSelectedProfilePhoto);
                                Button dgBtnCancel = (Button) dialog.findViewById(R.id.dgBtnCancel);
                                Button dgBtnOk = (Button) dialog.findViewById(R.id.dgBtnOk);

                                // Decodes the full image from the content resolver before the
                                // scaling step below replaces it.
                                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
                                // Always scales to 900 pixels wide, keeping the source aspect
                                // ratio. This scaled bitmap, not the original file, is what gets
                                // Base64-encoded when OK is pressed.
                                bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900 * bitmap.getHeight() / bitmap.getWidth(), true);
                                selectedUri = uri;

                                // The time-based signature changes Glide's cache key on every
                                // load, so the preview is reloaded from the URI rather than served
                                // from cache.
                                Glide.with(context)
                                        .load(uri)
                                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                        .into(ivPhoto);

                                // Cancel discards the pick: the slot's string and flag stay as
                                // they were, although bitmap already holds the new image.
                                dgBtnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                // OK stores the shared bitmap in the chosen slot, e.g. a 3000x4000
                                // image is stored as 900x1200 because 900*4000/3000 = 1200.
                                dgBtnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Slot "1" updates iv_notice_image,
                                        // encodedProfilePhotoString and isImageOneSelect.
                                        if (imageIndex.equals("1")) {
                                            Glide.with(context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_image);

                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            // PNG is lossless, so Android ignores the quality
                                            // value of 60 here. The encoded size depends only on
                                            // the scaled pixels.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            // Base64.DEFAULT wraps its output with line breaks
                                            // every 76 characters, and this wrapped text is what
                                            // is sent as photo1.
                                            encodedProfilePhotoString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                            isImageOneSelect = true;
                                        } else if (imageIndex.equals("2")) {
                                            Glide.with(context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_imageOne);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            encodedProfilePhotoStringOne = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                            isImageTwoSelect = true;
                                        } else if (imageIndex.equals("3")) {
                                            Glide.with(context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_imageTwo);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                                            encodedProfilePhotoStringTwo = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                            isImageThreeSelect = true;
                                        }
                                        dialog.dismiss();

                                    }

                                });
                                // Layout is set after the content so the dialog spans the screen
                                // width and fits its content height.
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog.show();

                            } else {
                                // The message says 20 MB because the KB limit above is 20000.
                                Toast.makeText(context, "Please select photo less than 20 MB in size.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // A failing URI, cursor or decode only prints a stack trace, so no
                            // dialog appears and the slot keeps its old image.
                            e.printStackTrace();
                        }

                    }
                })
                .setTitle("Select Profile Photo")
                .setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2)
                .create();
        // The peek height is half the screen height, e.g. 960 px on a 1920 px display.
        bottomPicker.show(getSupportFragmentManager());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Any item other than the up arrow goes to the default handling.
        if (id != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }

        finish();
        return true;
    }

    /**
     * Receives a CheckBox and shows or hides the matching picker area; unticking hides it but
     * keeps picked data, and only the flags decide what is sent.
     */
    public void onCheckButtonClicked(View view)
    {
        // The view is cast to CheckBox, so only checkbox views may reach this handler.
        boolean checked = ((CheckBox) view).isChecked();

        switch (view.getId())
        {
            case R.id.check_pdf_homework:
                if (checked)
                {
                    isCheckPDFCheck = true;
                    pdfPickLayout_Homework.setVisibility(View.VISIBLE);
                }
                else {
                    isCheckPDFCheck = false;
                    pdfPickLayout_Homework.setVisibility(View.GONE);
                }
                break;

            case R.id.check_image_homework:
                if (checked) {
                    isCheckImageCheck = true;
                    selectImageLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    isCheckImageCheck = false;
                    selectImageLayout.setVisibility(View.GONE);
                }

                break;
        }
    }


    //Handles the picked PDF file
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PDF chooser's code 10 with RESULT_OK is handled, so a cancelled chooser keeps
        // any earlier pick.
        if(requestCode == 10 && resultCode == RESULT_OK) {
            try{
                Log.d("FILE_BROWSE", "onActivityResult: " + data.getData().toString());
                uriFile = data.getData();
                // Closes the previously picked stream, if any, before its reference is replaced.
                IOUtils.closeQuietly(inputStream);
                inputStream =  getContentResolver().openInputStream(uriFile);
                // Each pick gets a new name, so the name sent with pdf_location always belongs to
                // the last picked file.
                getFileRandomString = new RandomString().nextString();
                // Shows the file's own name to the user, while the upload uses the random name
                // instead.
                lblPickPDF_Homework.setText(fileUtilsIClass.getFileName(uriFile));
            }
            catch (Exception e)
            {
                // If opening fails, the old stream is already closed but still referenced by the
                // field.
                Toast.makeText(this, "Upload Error:" + e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Requests a single permission only when it is denied; the answer arrives in
     * onRequestPermissionsResult with the given code.
     */
    public void checkPermission(String permission, int requestCode)
    {
        if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE)
        {
            // Only the first result is read, which matches the single permission passed in each
            // request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Returns the text after the last dot unless there is no dot or the dot is first, e.g.
     * "notes.pdf" gives "pdf", while ".hidden" and "readme" give "".
     */
    private static String getFileExtension(File file) {
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0)
            return name.substring(name.lastIndexOf(".") + 1);
        else return "";
    }

    /**
     * Resolves uriFile to a file system path through FileUtils and returns "" if resolution
     * throws.
     */
    private String uploadPDFFile() throws IOException, ExecutionException, InterruptedException {
        try {
            String path = FileUtils.getPath(this, uriFile);
            return path;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uploads the picked PDF as a multipart request and, only after a "success" reply, posts the
     * homework form with the file's name.
     */
    private void uploadFile() {
        ProgressDialog dialog;

        // This local dialog is separate from pd; it is non-cancelable and covers only the file
        // upload.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Uploading...Please wait !");
        dialog.setCancelable(false);
        dialog.show();

        // Uploads go to a different endpoint from the homework form, which is posted afterwards.
        String URL = BASE_URL + WebUtil.URL_UPLOAD_HOMEWORK;

        UploadStreamVolleyRequest multipartRequest = new UploadStreamVolleyRequest(Request.Method.POST,
                URL, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                dialog.dismiss();
                // Decodes the raw reply bytes with the platform default charset before comparing
                // them.
                String string = new String(response.data);

                // The reply is compared with a quoted JSON string, so the body must be exactly
                // "success" in quotes, in any letter case.
                if (string.equalsIgnoreCase("\"success\"")) {


                    // A second progress dialog, held in pd, covers the form post that follows the
                    // upload.
                    showprogressdialog();

                    StringRequest postrequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ASSIGN_HOMEWORK,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    try {

                                        JSONObject jobj = new JSONObject(s);
                                        Log.d("sss", "---->=>=>" + jobj.toString());
                                        // The reply must contain a "success" key, otherwise the
                                        // catch logs the raw reply and nothing is reset.
                                        String str = jobj.getString("success");
                                        pd.dismiss();
                                        // After the form is accepted the stream is closed and
                                        // cleared, so another PDF assignment needs a new pick.
                                        IOUtils.closeQuietly(inputStream);
                                        inputStream = null;
                                        lblPickPDF_Homework.setText("");
                                        iv_notice_image.setImageResource(R.drawable.gallery);
                                        iv_notice_imageOne.setImageResource(R.drawable.gallery);
                                        iv_notice_imageTwo.setImageResource(R.drawable.gallery);
                                        encodedProfilePhotoString = "";
                                        encodedProfilePhotoStringOne = "";
                                        encodedProfilePhotoStringTwo = "";
                                        // Only "success" opens the confirmation dialog; any other
                                        // value still clears the text.
                                        if (str.equals("success")) {
                                            et_homework_content.setText("");
                                            OpenDialog("Success", "Homework Assigned Successfully");
                                        } else {
                                            Toast.makeText(context, "Homework Assigned", Toast.LENGTH_SHORT).show();
                                            et_homework_content.setText("");

                                        }

                                    } catch (Exception e) {
                                        Log.d("sss", "DEBUG---->=>=>" + s);
                                        Log.e("Volley", e.toString());
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.e("Volley", volleyError.toString());
                                    pd.dismiss();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> parametersubject = new HashMap<>();
                            parametersubject.put("user_type", new SessionManager(getApplicationContext()).getUserType());
                            // Sends the same fields as the direct path in assignHomeWork, with
                            // single quotes doubled the same way.
                            parametersubject.put("questions", et_homework_content.getText().toString().replaceAll("'", "''"));
                            parametersubject.put("sec", sp_section.getSelectedItem().toString());
                            parametersubject.put("std", sp_classname.getSelectedItem().toString());
                            parametersubject.put("subject_name", sp_subject.getSelectedItem().toString());
                            parametersubject.put("addmission_id", new SessionManager(getApplicationContext()).getUserId());
                            parametersubject.put("UserName", new SessionManager(getApplicationContext()).getUserName());
                            parametersubject.put("Medium", sp_medium.getSelectedItem().toString());

                            if (isCheckImageCheck) {
                                parametersubject.put("photo1", encodedProfilePhotoString);
                                parametersubject.put("photo2", encodedProfilePhotoStringOne);
                                parametersubject.put("photo3", encodedProfilePhotoStringTwo);
                            } else {
                                parametersubject.put("photo1", "");
                                parametersubject.put("photo2", "");
                                parametersubject.put("photo3", "");
                            }
                            if (isCheckPDFCheck) {
                                // By now getByteData has added the extension, so a name "n" is
                                // sent here as "n.pdf", matching the uploaded part.
                                parametersubject.put("pdf_location", getFileRandomString);
                            }
                            else
                            {
                                parametersubject.put("pdf_location", "");
                            }

                            return parametersubject;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<String, String>();
                            return headers;
                        }
                    };

                    postrequest.setRetryPolicy(new DefaultRetryPolicy(
                            8000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    AppMainClass.getInstance().addToReqQueue(postrequest);
                    // The upload dialog was already dismissed when the reply arrived, and this
                    // isShowing check keeps the second call harmless.
                    if (dialog.isShowing())
                        dialog.dismiss();

                } else if (string.equalsIgnoreCase("\"file exists\"")) {
                    // These replies skip the form post and leave the stream and form as they are,
                    // so the user can try again.
                    Toast.makeText(context, "Please Use Different Name", Toast.LENGTH_SHORT).show();
                } else if (string.equalsIgnoreCase("\"failed\"")) {
                    Toast.makeText(context, "Uploading Failed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Error 002: Oops Error.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the upload dialog and shows Volley's message, which may
                // be null.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("GotError", "" + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                String imagename = String.valueOf(System.currentTimeMillis());
                // Appending here changes the field itself, which the form post later sends as
                // pdf_location.
                getFileRandomString = getFileRandomString + ".pdf";
                FileInputStream fs = (FileInputStream) inputStream;
                byte[] targetArray;
                try {
                    // Reads the stream to its end, so the same InputStream cannot supply the bytes
                    // a second time.
                    targetArray = IOUtils.toByteArray(inputStream);

                } catch (IOException e) {
                    // On a read error the part is built with null bytes instead of failing the
                    // request.
                    targetArray = null;
                    e.printStackTrace();
                }
                // The server receives the file under the form field "fileToUpload" with the random
                // name as its filename.
                params.put("fileToUpload", new DataPart(getFileRandomString, targetArray));
                return params;
            }
        };
        // Queued like the other requests; its listeners above drive every following step.
        AppMainClass.getInstance().addToReqQueue(multipartRequest);
    }


    /**
     * Uploads the PDF through a hand-built multipart request on HttpURLConnection in the
     * background, then posts the homework form on success like uploadFile.
     */
    @Deprecated
    public class Task_finder extends AsyncTask<String,String,String>
    {
        /**
         * Holds the last reply line from doInBackground for onPostExecute to compare.
         */
        private String _data;
        /**
         * This task's own progress dialog, distinct from the activity's pd, covers the file
         * upload.
         */
        private final ProgressDialog dialog;

        public Task_finder(Context context)
        {
            dialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute()
        {
            dialog.setMessage("Uploading, please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
        }
        @Override
        protected String doInBackground(String... strings)
        {
            // Without a picked PDF the task returns "" at once, before any connection is opened.
            if(inputStream == null)
                return "";
            String GET_URL = BASE_URL + WebUtil.URL_UPLOAD_HOMEWORK;
            URL url;
            String data_string = null;
            HttpURLConnection connection = null;
            DataOutputStream outputStream;
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            // This boundary string separates the parts and must match the one declared in the
            // Content-Type header below.
            String boundary = "*****";
            int bytesRead, bytesAvailable, bufferSize;
            int maxBufferSize = 1 * 1024 * 1024;//1 MB buffer
            try
            {
                FileInputStream fileInputStream = (FileInputStream) inputStream;
                url = new URL(GET_URL);

                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Connection", "Keep-Alive");
                // Declares the multipart body and its boundary so the server can split the parts.
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                outputStream = new DataOutputStream(connection.getOutputStream());
                // Each part starts with "--*****", then its Content-Disposition header and a blank
                // line before the file bytes.
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // The extension is appended to the shared field, which the later form post sends
                // as pdf_location.
                getFileRandomString = getFileRandomString + ".pdf";
                outputStream.writeBytes("Content-Disposition: form-data; name=\"fileToUpload\";filename=\"" + getFileRandomString +"\"" + lineEnd);
                outputStream.writeBytes(lineEnd);

                // Each chunk is at most the bytes available now and never more than 1 MB.
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];
                // read file and write it into form...
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                while (bytesRead > 0)
                {
                    outputStream.write(buffer, 0, bufferSize);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }
                // The body ends with a line break and the closing boundary "--*****--".
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                fileInputStream.close();
                outputStream.flush();
                outputStream.close();
            } catch (MalformedURLException ex)
            {
                Log.e("Debug", "error: " + ex.getMessage(), ex);
            }
            catch (IOException ioe)
            {
                Log.e("Debug", "error: " + ioe.getMessage(), ioe);
            }
            catch (Exception e)
            {
                Log.d("STORAGE", "doInBackground1: Failed Storage: " + e.getMessage());
                return "failed storage permission";
            }
            // Every reply line is logged, but only the last one is kept as the response.
            String response = "";
            try
            {
                DataInputStream inStream = new DataInputStream(connection.getInputStream());
                while ((data_string = inStream.readLine()) != null)
                {
                    Log.e("Debug", "Server Response " + data_string);
                    response = data_string;
                }
                inStream.close();
            } catch (IOException ioex)
            {
                Log.e("Debug", "error: " + ioex.getMessage(), ioex);
            } catch (Exception e) {
                Log.d("STORAGE", "doInBackground2: Failed Storage: " + e.getMessage());
                return "failed storage permission";
            }

            if (response == "\"success\"")
            {
                Toast.makeText(context, "Going Further", Toast.LENGTH_SHORT).show();
            }
            _data = response;
            return response;
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Same quoted-string statuses as uploadFile: "success" starts the form post and the
            // other values only show a toast.
            if (_data.equalsIgnoreCase("\"success\""))
            {


                // Opens pd for the form post while this task's own dialog is still showing until
                // the end of this branch.
                showprogressdialog();

                StringRequest postrequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ASSIGN_HOMEWORK,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {

                                    JSONObject jobj = new JSONObject(s);
                                    Log.d("sss", "---->=>=>" + jobj.toString());
                                    String str = jobj.getString("success");
                                    pd.dismiss();
                                    // As in the other paths, a parsed reply closes and clears the
                                    // PDF stream and empties the image slots.
                                    IOUtils.closeQuietly(inputStream);
                                    inputStream = null;
                                    lblPickPDF_Homework.setText("");
                                    iv_notice_image.setImageResource(R.drawable.gallery);
                                    iv_notice_imageOne.setImageResource(R.drawable.gallery);
                                    iv_notice_imageTwo.setImageResource(R.drawable.gallery);
                                    encodedProfilePhotoString = "";
                                    encodedProfilePhotoStringOne = "";
                                    encodedProfilePhotoStringTwo = "";
                                    if (str.equals("success")) {
                                        et_homework_content.setText("");
                                        OpenDialog("Success", "Homework Assigned Successfully");
                                    } else {
                                        Toast.makeText(context, "Homework Assigned", Toast.LENGTH_SHORT).show();
                                        et_homework_content.setText("");
                                    }
                                } catch (Exception e) {
                                    Log.d("sss", "DEBUG---->=>=>" + s);
                                    Log.e("Volley", e.toString());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.e("Volley", volleyError.toString());
                                pd.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> parametersubject = new HashMap<>();
                        parametersubject.put("user_type", new SessionManager(getApplicationContext()).getUserType());
                        // Uses the same field names and quote doubling as the other two form
                        // posts.
                        parametersubject.put("questions", et_homework_content.getText().toString().replaceAll("'", "''"));
                        parametersubject.put("sec", sp_section.getSelectedItem().toString());
                        parametersubject.put("std", sp_classname.getSelectedItem().toString());
                        parametersubject.put("subject_name", sp_subject.getSelectedItem().toString());
                        parametersubject.put("addmission_id", new SessionManager(getApplicationContext()).getUserId());
                        parametersubject.put("UserName", new SessionManager(getApplicationContext()).getUserName());
                        parametersubject.put("Medium", sp_medium.getSelectedItem().toString());
                        if (isCheckImageCheck) {
                            parametersubject.put("photo1", encodedProfilePhotoString);
                            parametersubject.put("photo2", encodedProfilePhotoStringOne);
                            parametersubject.put("photo3", encodedProfilePhotoStringTwo);
                        } else {
                            parametersubject.put("photo1", "");
                            parametersubject.put("photo2", "");
                            parametersubject.put("photo3", "");
                        }

                        if (isCheckPDFCheck) {
                            // The name already carries ".pdf" from doInBackground, matching the
                            // filename sent in the multipart header.
                            parametersubject.put("pdf_location", getFileRandomString);
                        }
                        else
                        {
                            parametersubject.put("pdf_location", "");
                        }
                        return parametersubject;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        return headers;
                    }
                };
                postrequest.setRetryPolicy(new DefaultRetryPolicy(
                        8000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppMainClass.getInstance().addToReqQueue(postrequest);
                // Closes this task's upload dialog once the form post is queued.
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            else if (_data.equalsIgnoreCase("\"file exists\"")){
                // Non-success replies leave the stream and form in place so the user can pick
                // again or resubmit.
                Toast.makeText(context, "Please Use Different Name", Toast.LENGTH_SHORT).show();
            }
            else if (_data.equalsIgnoreCase("\"failed\"")){
                Toast.makeText(context, "Uploading Failed", Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(context, "Error 002: Oops Error.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Compresses the current shared bitmap to PNG and stores its Base64 text in the first image
     * slot off the main thread; onPostExecute does nothing.
     */
    private class EncodePhoto extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Writes only the first slot's string and does not set isImageOneSelect.
            encodedProfilePhotoString = Base64.encodeToString(byteArray, Base64.DEFAULT);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {

        }
    }
}
