/*
 * Lets a teacher schedule a subjective exam for one class, section, medium and subject, with an
 * optional PDF and up to three photos. Spinners fill in a cascade through WebServiceGlobal, each
 * choice loading the next list, and date, time and duration come from picker dialogs. A picked PDF
 * is held as an open stream under a random name, and picked photos are held as Base64 strings in
 * fields. On submit the form is validated and the PDF is uploaded as multipart data. Only when the
 * server answers with a quoted success string are the exam fields posted to the assign endpoint
 * and the form cleared.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubjectiveExam;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both picker listeners so that the schedule chain can pass this activity to
 * DatePickerDialog and then to TimePickerDialog. The activity's fields act as shared state between
 * the pickers, the file chooser, the image picker and the upload callbacks, so most methods read
 * values that an earlier user step wrote.
 */
public class ActivityAddSubjectiveExam extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    Context context;

    /**
     * Used for both storage permission requests, so onRequestPermissionsResult cannot tell the
     * write request from the read request; it only looks at the first grant result.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;
    /**
     * Read once in onCreate and prefixed to every endpoint path from WebUtil, so it must be set
     * before initView builds WebServiceGlobal with it.
     */
    private String BASE_URL;

    /**
     * Each list holds a "Select …" placeholder at index 0, and the listeners and submit check
     * compare the selected text with that exact placeholder string to mean "nothing chosen".
     */
    List<String> listClass, listMedium, listSection, listSubject;
    Spinner sp_classname, sp_section, sp_medium, sp_subject;
    TextView txtScheduleDateTime, txtDuration;

    CheckBox check_image_homework, check_pdf_homework;
    /**
     * Mirror the two checkboxes and are written only by onCheckButtonClicked. They decide which
     * attachments assignSubjectiveExam validates and which values go into photo1–3 and
     * pdf_location.
     */
    boolean isCheckPDFCheck = false, isCheckImageCheck = false;

    RelativeLayout pdfPickLayout_Homework;
    TextView lblPickPDF_Homework;
    Button pickPDF_Homework;
    Intent myFileIntent;

    LinearLayout selectImageLayout;
    Button btn_select_image, btn_select_imageOne, btn_select_imageTwo;
    ImageView iv_notice_image, iv_notice_imageOne, iv_notice_imageTwo;
    EditText edtExamTitle;
    EditText edtExamInstruction, txtTotalMarks;
    Button btn_submit;

    WebServiceGlobal webServiceGlobal;

    /**
     * year, month and day seed the date picker, myYear, myMonth, myday, myHour and myMinute hold
     * the picked schedule until onTimeSet formats them, and hour and minute seed the time picker.
     */
    int year, month, day, myYear, myday, myMonth, myHour, myMinute, hour, minute;

    /**
     * Written by the spinner listeners once a non-placeholder item is picked, then passed to the
     * next lookup in the cascade, so the medium lookup relies on selected_class having been set
     * earlier.
     */
    String selected_class, selected_section, selected_medium;

    FileUtilsIClass fileUtilsIClass;
    /**
     * Opened in onActivityResult for the chosen PDF and read in full by getByteData during upload.
     * It is set to null again only when the assign request gets a parsable response.
     */
    InputStream inputStream;

    final String[] mimeTypes = new String[]{
            "application/pdf"
    };

    /**
     * Random base name made when a PDF is picked. getByteData appends ".pdf" before sending, and
     * that suffixed value is what later goes out as pdf_location.
     */
    String getFileRandomString;
    /**
     * Replaced each time showprogressdialog runs; the network callbacks dismiss whichever dialog
     * this field holds when they fire.
     */
    ProgressDialog pd;

    /**
     * Holds the most recently picked image, decoded and scaled, between the picker callback and
     * the OK button of the preview dialog, which compresses it.
     */
    Bitmap bitmap;
    Uri selectedUri;
    /**
     * Set to true once the matching slot's photo is confirmed. assignSubjectiveExam checks them in
     * slot order to decide which encoded string must be non-empty.
     */
    boolean isImageOneSelect = false, isImageTwoSelect = false, isImageThreeSelect = false;
    /**
     * Base64 PNG data for the three photo slots. They start empty, are filled when a preview is
     * confirmed and are emptied again after an assign response.
     */
    String encodedProfilePhotoString = "", encodedProfilePhotoStringOne = "", encodedProfilePhotoStringTwo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subjective_exam);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The base URL has to be read before initView, because initView hands it to the
        // WebServiceGlobal it creates.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context = ActivityAddSubjectiveExam.this;
        fileUtilsIClass = new FileUtilsIClass(this);

        // Asks for write and then read storage access with the same request code; each call only
        // prompts when that permission is currently denied.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);
        checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);

        // Runs before initView and after the field initializer of editSubjectiveExam, since Java
        // field initializers run during construction, before onCreate, so this assignment is not
        // overwritten.
        if (getIntent().hasExtra("subjectiveExam")) {
            editSubjectiveExam = (SubjectiveExam) getIntent().getSerializableExtra("subjectiveExam");
        }

        // initView must come first: it creates webServiceGlobal and the four lists, which
        // getClassList and the listeners then use.
        initView();
        webServiceGlobal.getClassList(listClass, sp_classname, listSection, sp_section, listMedium, sp_medium);
        Listeners();
    }

    /**
     * Binds every view, builds the spinner lists each with its placeholder, and creates the
     * WebServiceGlobal used for all lookups.
     */
    private void initView() {
        sp_classname = findViewById(R.id.sp_classname);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);
        sp_subject = findViewById(R.id.sp_subject);
        txtScheduleDateTime = findViewById(R.id.txtScheduleDateTime);
        txtDuration = findViewById(R.id.txtDuration);
        txtTotalMarks = findViewById(R.id.txtTotalMarks);

        pdfPickLayout_Homework = findViewById(R.id.pdfPickLayout_Homework);
        lblPickPDF_Homework = findViewById(R.id.lblPickPDF_Homework);
        pickPDF_Homework = findViewById(R.id.pickPDF_Homework);

        selectImageLayout = findViewById(R.id.selectImageLayout);
        btn_select_image = findViewById(R.id.btn_select_image);
        iv_notice_image = findViewById(R.id.iv_notice_image);
        btn_select_imageOne = findViewById(R.id.btn_select_imageOne);
        iv_notice_imageOne = findViewById(R.id.iv_notice_imageOne);
        btn_select_imageTwo = findViewById(R.id.btn_select_imageTwo);
        iv_notice_imageTwo = findViewById(R.id.iv_notice_imageTwo);

        edtExamInstruction = findViewById(R.id.edtExamInstruction);
        edtExamTitle = findViewById(R.id.edtExamTitle);
        btn_submit = findViewById(R.id.btn_submit);

        listClass = new ArrayList<>();
        listMedium = new ArrayList<>();
        listSection = new ArrayList<>();
        listSubject = new ArrayList<>();

        // The placeholders go in before any server data so that index 0 is always the "nothing
        // chosen" entry the listeners and submit checks look for.
        listClass.add(0, "Select Class");
        listMedium.add(0, "Select Medium");
        listSubject.add(0, "Select Subject");
        listSection.add(0, "Select Section");

        webServiceGlobal = new WebServiceGlobal(BASE_URL, ActivityAddSubjectiveExam.this);
    }

    /**
     * Wires the spinner cascade, the date, duration, PDF and image pickers, and the submit button.
     * It must run after initView, because every field it touches is bound there.
     */
    private void Listeners() {

        sp_classname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a real class reloads the section list for it; picking the placeholder
                // does nothing, so the lists further down keep their earlier contents.
                if (!sp_classname.getSelectedItem().toString().equals("Select Class")) {
                    selected_class = sp_classname.getSelectedItem().toString();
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
                if (!sp_section.getSelectedItem().toString().equals("Select Section")) {
                    selected_section = sp_section.getSelectedItem().toString();
                    // Sends the class kept by the class listener together with the section, so the
                    // medium list depends on both earlier choices.
                    webServiceGlobal.getMediumforSpinner(listMedium, sp_medium, selected_class, selected_section, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sp_medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                    selected_medium = sp_medium.getSelectedItem().toString();
                    // Subjects are looked up by class and medium only; the section is not passed.
                    webServiceGlobal.getSubjectforSpinner(listSubject, sp_subject, selected_class, selected_medium);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        txtScheduleDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the date picker with today; the chosen date comes back through onDateSet,
                // which then opens the time picker.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, ActivityAddSubjectiveExam.this, year, month, day);
                datePickerDialog.show();
            }
        });

        txtDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar.getInstance();
                // Duration is picked as hours and minutes, starting from 0:0
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Zero-padded ("01:30:00"): the exam screen reads it with LocalTime.parse.
                        txtDuration.setText(String.format("%02d:%02d:00", selectedHour, selectedMinute));
                    }
                }, 0, 0, true).show();
            }

        });

        pickPDF_Homework.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens a content chooser limited to PDF; the result comes back to
                // onActivityResult with request code 10.
                myFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // With exactly one MIME type the type is set to "application/pdf" directly,
                    // and the extra list is also attached because the array is not empty.
                    myFileIntent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        myFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    // Older versions get the types joined by "|" with the trailing bar cut off, so
                    // the single entry gives "application/pdf|" trimmed to "application/pdf".
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    myFileIntent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                // Request code 10 must match the check in onActivityResult, or the picked file is
                // ignored.
                startActivityForResult(Intent.createChooser(myFileIntent, "Select PDF File"), 10);
            }
        });

        btn_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index string picks which slot the confirmed photo fills: "1" is
                // iv_notice_image, "2" is iv_notice_imageOne, "3" is iv_notice_imageTwo.
                showImagePicker("1");
            }
        });

        btn_select_imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker("2");
            }
        });

        btn_select_imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker("3");
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in this fixed order and stop at the first failure with a toast.
                // Spinner checks compare the selected text with the placeholders, and text fields
                // count only when completely empty.
                if (txtScheduleDateTime.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Schedule Date and Time", Toast.LENGTH_SHORT).show();
                } else if (txtDuration.getText().toString().equals("")) {
                    Toast.makeText(context, "Please Enter Duration", Toast.LENGTH_SHORT).show();
                } else if (sp_classname.getSelectedItem() == null || sp_classname.getSelectedItem().toString().equals("Select Class")) {
                    Toast.makeText(context, "Select Class First", Toast.LENGTH_SHORT).show();
                } else if (sp_section.getSelectedItem().toString().equals("Select Section")) {
                    Toast.makeText(context, "Select Section First", Toast.LENGTH_SHORT).show();
                } else if (sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                    Toast.makeText(context, "Select Medium First", Toast.LENGTH_SHORT).show();
                } else if (sp_subject.getSelectedItem() == null || sp_subject.getSelectedItem().toString().equals("Select Subject")) {
                    Toast.makeText(context, "Select Subject First", Toast.LENGTH_SHORT).show();
                } else if (edtExamTitle.getText().toString().equals("")) {
                    Toast.makeText(context, "Enter Exam Title", Toast.LENGTH_SHORT).show();
                } else if (edtExamInstruction.getText().toString().equals("")) {
                    Toast.makeText(context, "Enter Exam Instructions", Toast.LENGTH_SHORT).show();
                } else if (txtTotalMarks.getText().toString().equals("")) {
                    Toast.makeText(context, "Enter Total Marks", Toast.LENGTH_SHORT).show();
                } else {
                    assignSubjectiveExam();
                }
            }
        });
    }

    /**
     * Parses and reformats with the same pattern, which zero-pads the unpadded text from
     * onTimeSet: a month of "3", a day of "5", an hour of "9" and a minute of "7" come out as
     * "03", "05", "09" and "07".
     */
    public static String convertFormat(String inputDate) {
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = inFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that fails to parse leaves date null, and the method then returns an empty string
        // rather than throwing.
        if (date == null)
            return "";
        else {
            SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return outFormat.format(date);
        }
    }

    /**
     * Filled from the "subjectiveExam" intent extra when one is passed; otherwise it stays null.
     */
    SubjectiveExam editSubjectiveExam = null;

    /**
     * Checks the attachments, copies the form into a SubjectiveExam, and starts the upload chain.
     * The network path is reached only through uploadFile, which happens only when the PDF box is
     * checked and a PDF stream is open.
     */
    public void assignSubjectiveExam() {

        if (isCheckPDFCheck) {
            if (inputStream == null) {
                Toast.makeText(context, "Please Select PDF File.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // With photos enabled, the first slot marked as selected, in slot order, must have
        // non-empty data; if no slot was ever selected at all, submission stops with a request for
        // at least one image.
        if (isCheckImageCheck) {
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
                Toast.makeText(context, "Please select atleast one image.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        SubjectiveExam subjectiveExam = new SubjectiveExam();
        // User id and name come from the stored session, and each call builds its own
        // SessionManager on the same context.
        subjectiveExam.setAdmission_staff_id(new SessionManager(context).getUserId());
        subjectiveExam.setFaculty_name(new SessionManager(context).getUserName());
        // The schedule text from onTimeSet is normalised to padded "yyyy-MM-dd HH:mm:ss", or
        // becomes "" if it fails to parse.
        subjectiveExam.setSchedule_date_time(convertFormat(txtScheduleDateTime.getText().toString()));
        subjectiveExam.setDuration(txtDuration.getText().toString());
        subjectiveExam.setClass_name(sp_classname.getSelectedItem().toString());
        subjectiveExam.setSection_name(sp_section.getSelectedItem().toString());
        subjectiveExam.setMedium_name(sp_medium.getSelectedItem().toString());
        subjectiveExam.setSubject_name(sp_subject.getSelectedItem().toString());
        subjectiveExam.setExam_title(edtExamTitle.getText().toString());
        subjectiveExam.setExam_instructions(edtExamInstruction.getText().toString());
        subjectiveExam.setTotal_marks(txtTotalMarks.getText().toString());

        // Unchecked attachments are sent as empty strings instead of being left out, so every
        // parameter in the assign request always has a value.
        if (isCheckImageCheck) {
            subjectiveExam.setPhoto1(encodedProfilePhotoString);
            subjectiveExam.setPhoto2(encodedProfilePhotoStringOne);
            subjectiveExam.setPhoto3(encodedProfilePhotoStringTwo);
        } else {
            subjectiveExam.setPhoto1("");
            subjectiveExam.setPhoto2("");
            subjectiveExam.setPhoto3("");
        }

        // The name set here still lacks ".pdf"; uploadFile's response handler sets pdf_location
        // again after getByteData has added the suffix.
        if (isCheckPDFCheck) {
            subjectiveExam.setPdf_location(getFileRandomString);
        } else
            subjectiveExam.setPdf_location("");

        Log.d("DEBUG_SUBJECTIVE", "assignHomeWork: " + subjectiveExam.toString());

        // Any exception thrown while building or queueing the upload is caught here and shown as a
        // single failure toast.
        try {
            if (isCheckPDFCheck) {
                if (inputStream != null)
                    uploadFile(subjectiveExam);
                else {
                    Toast.makeText(context, "PDF is not Selected", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "PDF is not Selected", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Failed to Upload Exception Occurs", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancellable dialog with a title and message whose OK button is the only way to
     * dismiss it.
     */
    public void OpenDialog(String msg1, String msg2) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) dialog.findViewById(R.id.tvsure);
        TextView text2 = (TextView) dialog.findViewById(R.id.tv_msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);
        text.setText(msg1);
        text2.setText(msg2);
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
     * Returns the text after the last dot, so "report.pdf" gives "pdf". A name with no dot, or
     * whose only dot is the first character such as ".pdf", gives "".
     */
    private static String getFileExtension(File file) {
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0) {
            return name.substring(name.lastIndexOf(".") + 1);
        }
        return "";
    }

    /**
     * Two-step submit: first the PDF is posted as multipart data to the upload endpoint, and only
     * if that returns the quoted success string is the exam posted to the assign endpoint. The
     * blocking dialog keeps the user from resubmitting while the upload runs.
     */
    public void uploadFile(SubjectiveExam subjectiveExam) {

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Uploading...Please wait !");
        loading.setCancelable(false);
        loading.show();


        String urlUpload = BASE_URL + WebUtil.URL_UPLOAD_SUBJECTIVE_EXAM;

        UploadStreamVolleyRequest multipartRequestUpload = new UploadStreamVolleyRequest(
                Request.Method.POST, urlUpload,
                new com.android.volley.Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {

                        loading.dismiss();
                        // The body is decoded with the platform default charset and compared as a
                        // whole, quotes included, so the server must return exactly "success" in
                        // JSON quotes for the assign step to run.
                        String resultUpload = new String(response.data);

                        // Photo and PDF fields are set again here because getByteData has by now
                        // appended ".pdf" to getFileRandomString, and the assign request must name
                        // the file exactly as it was uploaded.
                        if (isCheckImageCheck) {
                            subjectiveExam.setPhoto1(encodedProfilePhotoString);
                            subjectiveExam.setPhoto2(encodedProfilePhotoStringOne);
                            subjectiveExam.setPhoto3(encodedProfilePhotoStringTwo);
                        } else {
                            subjectiveExam.setPhoto1("");
                            subjectiveExam.setPhoto2("");
                            subjectiveExam.setPhoto3("");
                        }

                        if (isCheckPDFCheck) {
                            subjectiveExam.setPdf_location(getFileRandomString);
                        } else
                            subjectiveExam.setPdf_location("");

                        Log.d("DEBUG_SUBJECTIVE", "onPostExecute: " + subjectiveExam.toString());


                        // Only this branch continues to the assign request; every other result
                        // ends with a toast and leaves the form as it is.
                        if (resultUpload.equalsIgnoreCase("\"success\"")) {
                            showprogressdialog();
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ASSIGN_SUBJECTIVE_EXAM,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject res = new JSONObject(response);
                                                Log.d("sss", "---->=>=>" + res.toString());
                                                String msgStatus = res.getString("success");
                                                pd.dismiss();
                                                // Attachment state is cleared as soon as the
                                                // response parses, whatever its status value, so the
                                                // PDF and photos must be picked again for another
                                                // exam.
                                                IOUtils.closeQuietly(inputStream);
                                                inputStream = null;
                                                lblPickPDF_Homework.setText("");
                                                iv_notice_image.setImageResource(R.drawable.gallery);
                                                iv_notice_imageOne.setImageResource(R.drawable.gallery);
                                                iv_notice_imageTwo.setImageResource(R.drawable.gallery);

                                                encodedProfilePhotoString = "";
                                                encodedProfilePhotoStringOne = "";
                                                encodedProfilePhotoStringTwo = "";

                                                // Only the value "success" under the "success" key
                                                // opens the confirmation dialog; any other value
                                                // still clears the text fields.
                                                if (msgStatus.equals("success")) {

                                                    txtScheduleDateTime.setText("");
                                                    txtDuration.setText("");
                                                    edtExamTitle.setText("");
                                                    edtExamInstruction.setText("");
                                                    txtTotalMarks.setText("");
                                                    OpenDialog("Success", "Subjective Exam Assigned Successfully");

                                                } else {
                                                    Toast.makeText(context, "Subjective Exam Assigned Successfully", Toast.LENGTH_SHORT).show();
                                                    txtScheduleDateTime.setText("");
                                                    txtDuration.setText("");
                                                    edtExamTitle.setText("");
                                                    edtExamInstruction.setText("");
                                                    txtTotalMarks.setText("");
                                                }

                                            } catch (Exception e) {
                                                Log.d("sss", "DEBUG---->=>=>" + response);
                                                Log.e("Volley", e.toString());
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Log.e("Volley", error.toString());
                                            pd.dismiss();

                                        }
                                    }) {

                                // Parameter names are the server's form keys, so "addmission_id",
                                // "std" and "sec" must be kept exactly as written even though the
                                // model uses other names.
                                @Override
                                protected Map<String, String> getParams() {

                                    // Creating Map String Params.
                                    Map<String, String> params = new HashMap<>();

                                    params.put("addmission_id", subjectiveExam.getAdmission_staff_id());
                                    params.put("faculty_name", subjectiveExam.getFaculty_name());
                                    params.put("schedule_date_time", subjectiveExam.getSchedule_date_time());
                                    params.put("duration", subjectiveExam.getDuration());
                                    params.put("std", subjectiveExam.getClass_name());
                                    params.put("sec", subjectiveExam.getSection_name());
                                    params.put("medium", subjectiveExam.getMedium_name());
                                    params.put("subject_name", subjectiveExam.getSubject_name());
                                    params.put("exam_title", subjectiveExam.getExam_title());
                                    params.put("exam_instructions", subjectiveExam.getExam_instructions());
                                    params.put("total_marks", subjectiveExam.getTotal_marks());
                                    params.put("photo1", subjectiveExam.getPhoto1());
                                    params.put("photo2", subjectiveExam.getPhoto2());
                                    params.put("photo3", subjectiveExam.getPhoto3());
                                    params.put("pdf_location", subjectiveExam.getPdf_location());

                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    return headers;
                                }
                            };
                            // 8-second timeout, one retry and a backoff multiplier of 1.0, so the
                            // retry waits the same 8 seconds; at most two attempts are made.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                            AppMainClass.getInstance().addToReqQueue(stringRequest);

                            // The upload dialog was already dismissed at the top of onResponse;
                            // this check keeps a second dismiss from being attempted.
                            if (loading.isShowing())
                                loading.dismiss();

                            return;
                        }

                        // "file exists" and "failed" are matched without case and with their JSON
                        // quotes, like "success".
                        if (resultUpload.equalsIgnoreCase("\"file exists\"")) {
                            Toast.makeText(context, "Please Use Different Name", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (resultUpload.equalsIgnoreCase("\"failed\"")) {
                            Toast.makeText(context, "Uploading Failed", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Any other upload response, including an empty body, ends here with a
                        // generic error toast.
                        Toast.makeText(context, "Error 002: Oops Error.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        loading.dismiss();
                        // The error message may be null, in which case the toast shows no text and
                        // the log shows the string "null".
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e("GotError", "" + error.getMessage());
                    }

                }) {

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                long imageName = System.currentTimeMillis();
                getFileRandomString = getFileRandomString + ".pdf";
                FileInputStream fis = (FileInputStream) inputStream;

                byte[] buffer = null;
                try {
                    // Reads the stream to its end into memory, so the full PDF is held as one byte
                    // array; on an IOException the buffer stays null and that null goes into the
                    // DataPart.
                    buffer = IOUtils.toByteArray(inputStream);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                params.put("fileToUpload", new DataPart(getFileRandomString, buffer));

                return params;
            }
        };

        AppMainClass.getInstance().addToReqQueue(multipartRequestUpload);
    }


    /**
     * Opens a bottom-sheet image picker, checks the picked file's size, shows a preview dialog,
     * and on OK stores the image for the slot named by imageIndex. Every failure inside the picker
     * callback is logged and the picker simply closes with nothing stored.
     */
    private void showImagePicker(final String imageIndex) {

        new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(final Uri imageUri) {

                        Log.d("ted", "uri: " + imageUri);
                        Log.d("ted", "uri.getPath(): " + imageUri.getPath());

                        long imageSize = 0L;
                        try {
                            // A URI with no MIME type from the content resolver is treated as a
                            // file path and measured on disk; otherwise the size column of the
                            // provider's row is read.
                            if (getContentResolver().getType(imageUri) == null) {
                                imageSize = new File(imageUri.getPath()).length();
                            } else {
                                Cursor returnCursor =
                                        getContentResolver().query(imageUri, null, null, null, null);
                                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();

                                imageSize = returnCursor.getLong(sizeIndex);
                            }

                            // Integer division truncates to whole kilobytes, so 5,242,880 bytes
                            // gives 5120 KB and passes, while anything above 20,000 KB, that is
                            // 20,480,000 bytes, is refused.
                            final long imageSizeInKB = (long) (imageSize / 1024);

                            if (imageSizeInKB <= 20000) {

                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_change_profile_photo);
                                dialog.setCanceledOnTouchOutside(false);

                                final ImageView ivSelectedProfilePhoto = dialog.findViewById(R.id.ivSelectedProfilePhoto);
                                final Button dgBtnCancel = dialog.findViewById(R.id.dgBtnCancel);
                                final Button dgBtnOk = dialog.findViewById(R.id.dgBtnOk);

                                // The image is decoded at full size and then scaled to 900 pixels
                                // wide, keeping its aspect ratio.
                                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageUri));
                                bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900 * bitmap.getHeight() / bitmap.getWidth(), true);

                                selectedUri = imageUri;
                                Glide.with(context)
                                        .load(imageUri)
                                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                        .into(ivSelectedProfilePhoto);

                                dgBtnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                dgBtnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The bitmap used here is the shared field decoded when
                                        // this picker returned, so the preview and the stored data
                                        // come from the same pick.
                                        if (imageIndex.equals("1")) {
                                            Glide.with(context)
                                                    .load(imageUri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_image);

                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality value of 60 has no
                                            // effect on the output and the size of the Base64 text
                                            // depends only on the scaled image.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
                                            byte[] imageBytes = baos.toByteArray();
                                            encodedProfilePhotoString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                            isImageOneSelect = true;
                                        } else  if (imageIndex.equals("2")) {
                                            Glide.with(context)
                                                    .load(imageUri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_imageOne);

                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
                                            byte[] imageBytes = baos.toByteArray();
                                            encodedProfilePhotoStringOne = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                            isImageTwoSelect = true;
                                        } else  if (imageIndex.equals("3")) {
                                            Glide.with(context)
                                                    .load(imageUri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_imageTwo);

                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
                                            byte[] imageBytes = baos.toByteArray();
                                            encodedProfilePhotoStringTwo = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                            isImageThreeSelect = true;
                                        }
                                        dialog.dismiss();
                                    }
                                });

                                // Widens the preview dialog to full screen width, keeping its
                                // height wrapped to the content.
                                Window window = dialog.getWindow();
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                                dialog.show();
                            } else {
                                // Files over the limit are refused with a toast and no preview,
                                // leaving the slot's earlier photo in place.
                                Toast.makeText(context, "Please select photo less than 20 MB in size.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setTitle("Select Profile Photo")
                .setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2)
                .create()
                .show(getSupportFragmentManager());
    }

    /**
     * Handles clicks on the two checkboxes, matched by view id, and keeps the flags and the
     * visibility of the PDF and image pickers in step with the checked state.
     */
    public void onCheckButtonClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch (view.getId()) {
            case R.id.check_pdf_homework:
                if (checked) {
                    isCheckPDFCheck = true;
                    pdfPickLayout_Homework.setVisibility(View.VISIBLE);
                } else {
                    isCheckPDFCheck = false;
                    pdfPickLayout_Homework.setVisibility(View.GONE);
                }
                break;

            case R.id.check_image_homework:
                if (checked) {
                    isCheckImageCheck = true;
                    selectImageLayout.setVisibility(View.VISIBLE);
                } else {
                    isCheckImageCheck = false;
                    selectImageLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fetches subjects for the selected class and medium and refills the subject spinner, with the
     * placeholder put back at the front.
     */
    private void getSubjectList() {
        showprogressdialog();
        listSubject.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // Array containing results
                            JSONArray getSubjectList = jsonObject.getJSONArray("getSubjectList");

                            // for loop for each object contained inside the array
                            for (int i = 0; i < getSubjectList.length(); i++) {

                                ClassesMediumsPojo classesMediumsPojo = new ClassesMediumsPojo();

                                // get the current object
                                JSONObject object = getSubjectList.getJSONObject(i);
                                String subjectName = object.getString("Subject_Name");
                                listSubject.add(subjectName);
                            }

                            // The placeholder is added after the server items, at index 0, because
                            // the list was cleared at the start of the request.
                            listSubject.add(0, "Select Subject");
                            ArrayAdapter dataAdapter = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, listSubject);

                            dataAdapter.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            sp_subject.setAdapter(dataAdapter);
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Log.e("Volley", error.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<>();
                // Sends the spinner texts as they are, so a placeholder selection would be sent
                // literally as "Select Class" or "Select Medium".
                params.put("className", sp_classname.getSelectedItem().toString());
                params.put("medium", sp_medium.getSelectedItem().toString());

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Creates a new spinner-style dialog and stores it in pd, so callbacks that dismiss pd must
     * only run after this has been called.
     */
    private void showprogressdialog() {
        pd = new ProgressDialog(ActivityAddSubjectiveExam.this);
        pd.setTitle("Submitting...");
        pd.setMessage("Please Wait !");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * Loads classes, mediums and sections in one request and appends them after the placeholders,
     * then sets all three spinner adapters.
     */
    private void getData() {
        showprogressdialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GETCLASSES_MEDIUM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("HOMEWORK_RESPONSE", "onResponse: " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            pd.dismiss();
                            // Array containing results
                            JSONArray resultArray = jsonObject.getJSONArray("getClassDetails");


                            // for loop for each object contained inside the array
                            for (int i = 0; i < resultArray.length(); i++) {

                                ClassesMediumsPojo classesMediumsPojo = new ClassesMediumsPojo();

                                // get the current object
                                JSONObject object = resultArray.getJSONObject(i);
                                String className = object.getString("CLName");
                                classesMediumsPojo.setClassName(className);
                                listClass.add(className);
                            }

                            JSONArray getMediumArray = jsonObject.getJSONArray("getMedium");
                            for (int i = 0; i < getMediumArray.length(); i++) {
                                JSONObject object = getMediumArray.getJSONObject(i);
                                String mediumName = object.getString("Medium");
                                listMedium.add(mediumName);
                            }


                            JSONArray getSectionArray = jsonObject.getJSONArray("getSection");
                            for (int i = 0; i < getSectionArray.length(); i++) {
                                JSONObject object = getSectionArray.getJSONObject(i);
                                String sectionName = object.getString("section");
                                listSection.add(sectionName);
                            }

                            ArrayAdapter dataAdapter = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, listClass);

                            dataAdapter.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            sp_classname.setAdapter(dataAdapter);

                            ArrayAdapter dataAdapterNew = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, listSection);

                            dataAdapterNew.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            sp_section.setAdapter(dataAdapterNew);

                            ArrayAdapter dataAdapterOne = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, listMedium);

                            dataAdapterOne.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            sp_medium.setAdapter(dataAdapterOne);
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {

                // Creating Map String Params.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // A 40-second timeout with no retries, so a slow server gets one long attempt instead of
        // repeats.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Stores the picked date and opens the time picker; the schedule text is written only once a
     * time is picked in onTimeSet.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        myYear = year;
        myday = dayOfMonth;
        // DatePicker months are zero-based, so a picked index of 2 is stored as 3.
        myMonth = monthOfYear + 1;

        //Get the current hours and minutes
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // Passing this routes the chosen time to onTimeSet, which writes the combined schedule
        // text.
        TimePickerDialog mTimePicker = new TimePickerDialog(context, this, hour, minute, true);
        mTimePicker.show();

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        myHour = hourOfDay;
        myMinute = minute;
        txtScheduleDateTime.setText(myYear + "-" + myMonth + "-" + myday + " " + myHour + ":" + myMinute + ":00");
    }

    /**
     * Requests the permission only when it is currently denied; the answer arrives in
     * onRequestPermissionsResult with the given request code.
     */
    public void checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(ActivityAddSubjectiveExam.this, permission) == PackageManager.PERMISSION_DENIED) {

            // Requesting the permission
            ActivityCompat.requestPermissions(ActivityAddSubjectiveExam.this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first result is checked, since each request carries a single permission; an
            // empty result array counts as denied.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {

                try {

                    uriFile = data.getData();
                    IOUtils.closeQuietly(inputStream);
                    inputStream = getContentResolver().openInputStream(uriFile);
                    // Each pick replaces the random name, so a file picked again after a failed
                    // upload gets a new base name without the earlier ".pdf" suffix.
                    getFileRandomString = new RandomString().nextString();
                    String selectedFileName = fileUtilsIClass.getFileName(uriFile);

                    lblPickPDF_Homework.setText(selectedFileName);
                } catch (Exception exception) {
                    // Opening the stream or reading the display name may throw; the error is shown
                    // as a toast and any value set before the failure is left in place.
                    Toast.makeText(this, "Upload Error:" + exception.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The URI of the last picked PDF, kept for uploadPDFFile to resolve into a file path.
     */
    Uri uriFile;

    /**
     * Resolves the picked PDF's URI to a file system path with FileUtils, returning "" if
     * resolution throws.
     */
    private String uploadPDFFile() throws IOException, ExecutionException, InterruptedException {
        String file_path = "";
        try {
            file_path = FileUtils.getPath(this, uriFile);

            return file_path;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Background upload of the same PDF with a hand-written multipart body over HttpURLConnection;
     * onPostExecute then runs the same response handling and assign request as uploadFile.
     */
    @Deprecated
    public class Task_finder extends AsyncTask<String, String, String> {
        private final ProgressDialog dialog;
        private String _data;
        SubjectiveExam subjectiveExam;

        public Task_finder(Context activity, SubjectiveExam homeWorkDetails) {
            this.dialog = new ProgressDialog(activity);
            this.subjectiveExam = homeWorkDetails;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Uploading, please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
        }

        @Override
        protected String doInBackground(String... unused) {

            // Returns an empty result when no PDF stream is open, and onPostExecute then falls
            // through to the generic error toast.
            if (inputStream == null) return "";

            String serverUrl = BASE_URL + WebUtil.URL_UPLOAD_SUBJECTIVE_EXAM;
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            String boundary = "*****";
            int bytesRead, bytesAvailable, bufferSize;
            byte[] buffer;
            // Chunks are read at most 1 MiB at a time, that is 1,048,576 bytes.
            int maxBufferSize = 1 * 1024 * 1024;

            HttpURLConnection connection = null;
            DataOutputStream outputStream = null;
            DataInputStream inputStream = null;

            try {

                // The local DataInputStream declared above hides the activity field of the same
                // name, so the field has to be reached through the outer class reference.
                FileInputStream fis = (FileInputStream) ActivityAddSubjectiveExam.this.inputStream;
                URL url = new URL(serverUrl);
                connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                connection.setRequestMethod("POST");

                connection.setRequestProperty("Connection", "Keep-Alive");
                // The boundary declared in the header must match the "--" plus boundary markers
                // written around the file part, and the body ends with the boundary followed by
                // "--".
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // Like getByteData, this appends ".pdf" to the shared random name, which
                // onPostExecute then sends as pdf_location.
                getFileRandomString = getFileRandomString + ".pdf";
                outputStream.writeBytes("Content-Disposition: form-data; name=\"fileToUpload\";filename=\"" + getFileRandomString + "\"" + lineEnd);
                outputStream.writeBytes(lineEnd);

                // Each chunk is sized from available(), capped at the 1 MiB maximum, and the loop
                // stops when a read returns zero or less.
                bytesAvailable = fis.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];
                bytesRead = fis.read(buffer, 0, bufferSize);

                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bufferSize);
                    bytesAvailable = fis.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fis.read(buffer, 0, bufferSize);
                }

                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                fis.close();
                outputStream.flush();
                outputStream.close();

            } catch (MalformedURLException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
            } catch (IOException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
            } catch (Exception e) {
                Log.d("STORAGE", "doInBackground1: Failed Storage: " + e.getMessage());
                return "failed storage permission";
            }

            String ret = "";


            try {

                inputStream = new DataInputStream(connection.getInputStream());

                String str = "";

                // The last line of the server response is kept as the result
                while ((str = inputStream.readLine()) != null) {
                    Log.e("Debug", "Server Response " + str);
                    ret = str;
                }

                inputStream.close();

            } catch (IOException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
            } catch (Exception e) {
                Log.d("STORAGE", "doInBackground2: Failed Storage: " + e.getMessage());
                return "failed storage permission";
            }
            if (ret == "\"success\"")
                Toast.makeText(context, "Going Further", Toast.LENGTH_SHORT).show();
            // Kept so onPostExecute can check the server's last response line.
            _data = ret;

            return ret;
        }

        @Override
        protected void onPostExecute(String result) {

            if (isCheckImageCheck) {
                subjectiveExam.setPhoto1(encodedProfilePhotoString);
                subjectiveExam.setPhoto2(encodedProfilePhotoStringOne);
                subjectiveExam.setPhoto3(encodedProfilePhotoStringTwo);
            } else {
                subjectiveExam.setPhoto1("");
                subjectiveExam.setPhoto2("");
                subjectiveExam.setPhoto3("");
            }

            if (isCheckPDFCheck) {
                subjectiveExam.setPdf_location(getFileRandomString);
            } else
                subjectiveExam.setPdf_location("");

            Log.d("DEBUG_SUBJECTIVE", "onPostExecute: " + subjectiveExam.toString());

            // Only the quoted success result goes on to the assign request, with the same keys,
            // retry policy and form clearing as in uploadFile.
            if (_data.equalsIgnoreCase("\"success\"")) {
                showprogressdialog();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ASSIGN_SUBJECTIVE_EXAM,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject res = new JSONObject(response);
                                    Log.d("sss", "---->=>=>" + res.toString());
                                    String msgStatus = res.getString("success");
                                    pd.dismiss();
                                    IOUtils.closeQuietly(inputStream);
                                    inputStream = null;
                                    lblPickPDF_Homework.setText("");
                                    iv_notice_image.setImageResource(R.drawable.gallery);
                                    iv_notice_imageOne.setImageResource(R.drawable.gallery);
                                    iv_notice_imageTwo.setImageResource(R.drawable.gallery);

                                    encodedProfilePhotoString = "";
                                    encodedProfilePhotoStringOne = "";
                                    encodedProfilePhotoStringTwo = "";

                                    if (msgStatus.equals("success")) {

                                        txtScheduleDateTime.setText("");
                                        txtDuration.setText("");
                                        edtExamTitle.setText("");
                                        edtExamInstruction.setText("");
                                        txtTotalMarks.setText("");
                                        OpenDialog("Success", "Subjective Exam Assigned Successfully");

                                    } else {
                                        Toast.makeText(context, "Subjective Exam Assigned Successfully", Toast.LENGTH_SHORT).show();
                                        txtScheduleDateTime.setText("");
                                        txtDuration.setText("");
                                        edtExamTitle.setText("");
                                        edtExamInstruction.setText("");
                                        txtTotalMarks.setText("");
                                    }

                                } catch (Exception e) {
                                    Log.d("sss", "DEBUG---->=>=>" + response);
                                    Log.e("Volley", e.toString());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Volley", error.toString());
                                pd.dismiss();

                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() {

                        // Creating Map String Params.
                        Map<String, String> params = new HashMap<>();

                        params.put("addmission_id", subjectiveExam.getAdmission_staff_id());
                        params.put("faculty_name", subjectiveExam.getFaculty_name());
                        params.put("schedule_date_time", subjectiveExam.getSchedule_date_time());
                        params.put("duration", subjectiveExam.getDuration());
                        params.put("std", subjectiveExam.getClass_name());
                        params.put("sec", subjectiveExam.getSection_name());
                        params.put("medium", subjectiveExam.getMedium_name());
                        params.put("subject_name", subjectiveExam.getSubject_name());
                        params.put("exam_title", subjectiveExam.getExam_title());
                        params.put("exam_instructions", subjectiveExam.getExam_instructions());
                        params.put("total_marks", subjectiveExam.getTotal_marks());
                        params.put("photo1", subjectiveExam.getPhoto1());
                        params.put("photo2", subjectiveExam.getPhoto2());
                        params.put("photo3", subjectiveExam.getPhoto3());
                        params.put("pdf_location", subjectiveExam.getPdf_location());

                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        return headers;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                AppMainClass.getInstance().addToReqQueue(stringRequest);

                // The task's own upload dialog is closed here once the assign request is queued.
                if (dialog.isShowing())
                    dialog.dismiss();

                return;
            }

            // The remaining results are matched without case and with their quotes; anything
            // unmatched falls through to the generic error toast.
            if (_data.equalsIgnoreCase("\"file exists\"")) {
                Toast.makeText(context, "Please Use Different Name", Toast.LENGTH_SHORT).show();
                return;
            }

            if (_data.equalsIgnoreCase("\"failed\"")) {
                Toast.makeText(context, "Uploading Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Error 002: Oops Error.", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
