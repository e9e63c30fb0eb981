/*
 * Edits an existing activity record by showing its note and up to three stored photos, then
 * posting any changes to the server. onCreate fills the views from intent extras, loading each
 * photo from the base URL plus WebUtil.ActivityImages. Each select button opens a bottom picker
 * tagged "1", "2" or "3". A picked image under the size limit is scaled and previewed in a
 * confirmation dialog, and OK encodes it into the matching Base64 field. updateActivity later
 * sends those fields with the note, the "said" value and the session user name in one Volley POST.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApproveActivity extends AppCompatActivity{

    ImageView iv_notice_image;
    ImageView iv_notice_imageOne;
    ImageView iv_notice_imageTwo;
    Button update_btn, btn_select_image;
    Button btn_select_imageOne;
    Button btn_select_imageTwo;
    EditText et_notification;
    /**
     * Taken from the intent and sent back unchanged as the "said" parameter.
     */
    String said;
    private String BASE_URL;
    Context context;
    Uri selectedUri;
    /**
     * Shared between the picker callback, which decodes and scales it, and the dialog's OK
     * listener, which encodes it. A later pick replaces it.
     */
    Bitmap bitmap;
    /**
     * These map to photo1, photo2 and photo3 in the request and stay empty strings until the user
     * confirms a new image for that slot.
     */
    String encodedProfilePhotoString = "", encodedProfilePhotoStringOne = "", encodedProfilePhotoStringTwo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_approve);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = UpdateApproveActivity.this;
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        btn_select_image = findViewById(R.id.btn_select_image);
        btn_select_imageOne = findViewById(R.id.btn_select_imageOne);
        btn_select_imageTwo = findViewById(R.id.btn_select_imageTwo);
        iv_notice_image = findViewById(R.id.iv_notice_image);
        iv_notice_imageOne = findViewById(R.id.iv_notice_imageOne);
        iv_notice_imageTwo = findViewById(R.id.iv_notice_imageTwo);
        et_notification = findViewById(R.id.et_notification);
        update_btn = findViewById(R.id.btn_send);


        Intent intent = getIntent();
        // getExtras() must return a bundle here, and the same bundle also supplies the photo names
        // and note below.
        said = intent.getExtras().getString("said");
        String photo1 = intent.getExtras().getString("photo1");
        String photo2 = intent.getExtras().getString("photo2");
        String photo3 = intent.getExtras().getString("photo3");
        // Only a photo name that is not the empty string is loaded from the server into its view.
        if(!"".equals(photo1)){
            Glide.with(context)
                    .load(BASE_URL + WebUtil.ActivityImages + photo1)
                    .dontAnimate()
                    .into(iv_notice_image);
        }
        if(!"".equals(photo2)){
            Glide
                    .with(context)
                    .load(BASE_URL + WebUtil.ActivityImages + photo2)
                    .dontAnimate()
                    .into(iv_notice_imageOne);
        }
        if(!"".equals(photo3)){
            Glide
                    .with(context)
                    .load(BASE_URL + WebUtil.ActivityImages + photo3)
                    .dontAnimate()
                    .into(iv_notice_imageTwo);
        }
        et_notification.setText(intent.getExtras().getString("note"));

        // The keys "1", "2" and "3" tie each button to one image view and one encoded field in the
        // OK listener.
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

        btn_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker("1");
            }
        });


        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateActivity();
            }
        });
    }
    /**
     * Opens a bottom-sheet picker taking up half the screen height. The photoKey chooses which of
     * the three slots a confirmed image goes to; any exception while reading or decoding the
     * selection is only printed.
     */
    private void showImagePicker(final String photoKey){
        TedBottomPicker.Builder builder = new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(final Uri uri) {
                        Log.d("ted", "uri: " + uri);
                        Log.d("ted", "uri.getPath(): " + uri.getPath());
                        try {
                            long size = 0;
                            // A URI with no MIME type is treated as a file path whose length is
                            // read directly; otherwise the size comes from the content provider's
                            // OpenableColumns.SIZE column.
                            if (getContentResolver().getType(uri)==null) {
                                // ดึงข้อมูลไฟล์โดยตรง
                                File file = new File(uri.getPath());
                                size = file.length();
                            } else {
                                // ดึงข้อมูลไฟล์ออกมาเป็น Cursor
                                Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);

                                // อ่านดึงข้อมูล
                                int nameIndex = returnCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();
                                size = returnCursor.getLong(sizeIndex);
                                returnCursor.close();
                            }

                            // Integer division gives whole kilobytes: 20480000 bytes is 20000 KB
                            // and is accepted, while 20481024 bytes is 20001 KB and is rejected.
                            if(size /1024 <= 20000) {
                                // Dialog messages
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_change_profile_photo);
                                dialog.setCanceledOnTouchOutside(false);

                                ImageView ivSelectedProfilePhoto = dialog.findViewById(R.id.ivSelectedProfilePhoto);
                                Button dgBtnCancel = dialog.findViewById(R.id.dgBtnCancel);
                                Button dgBtnOk = dialog.findViewById(R.id.dgBtnOk);

                                // The image is decoded in full and then scaled to 900 pixels wide,
                                // keeping its aspect ratio, so every upload has the same width.
                                InputStream imageStream = context.getContentResolver().openInputStream(uri);
                                bitmap = BitmapFactory.decodeStream(imageStream);
                                imageStream.close();
                                bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900 * bitmap.getHeight() / bitmap.getWidth(), true);
                                selectedUri = uri;
                                // Set seclected photo
                                Glide.with(UpdateApproveActivity.this.context)
                                        .load(uri)
                                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                        .into(ivSelectedProfilePhoto);

                                // CANCEL button listener
                                dgBtnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                // OK button listener
                                dgBtnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the slot named by photoKey gets a new preview and a
                                        // new encoding; cancelling leaves all three encoded fields
                                        // as they were.
                                        if(photoKey.equals("1")) {
                                            // Reload photo
                                            Glide
                                                    .with(UpdateApproveActivity.this.context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_image);

                                            ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality value of 60 does not
                                            // reduce the image. Flag 0 is Base64.DEFAULT, which
                                            // inserts line breaks in the output.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, ByteStream);
                                            byte[] b = ByteStream.toByteArray();
                                            encodedProfilePhotoString = Base64.encodeToString(b, 0);
                                        }else if(photoKey.equals("2")){
                                            // Reload photo
                                            Glide.with(UpdateApproveActivity.this.context).load(uri).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_imageOne);

                                            ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, ByteStream);
                                            byte[] b = ByteStream.toByteArray();
                                            encodedProfilePhotoStringOne = Base64.encodeToString(b, 0);
                                        }else if(photoKey.equals("3")){
                                            // Reload photo
                                            Glide.with(UpdateApproveActivity.this.context).load(uri).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_imageTwo);

                                            ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, ByteStream);
                                            byte[] b = ByteStream.toByteArray();
                                            encodedProfilePhotoStringTwo = Base64.encodeToString(b, 0);
                                        }
                                        dialog.dismiss();
                                    }
                                });

                                // Widens the dialog to the full screen width, with its height
                                // following the content.
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog.show();
                            } else {
                                Toast.makeText(UpdateApproveActivity.this.context, "Please select photo less than 20 MB in size.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setTitle("Select Profile Photo")
                .setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2);
        // The picker is shown as a fragment, so it needs this activity's support fragment manager.
        builder.create().show(getSupportFragmentManager());
    }
    /**
     * Shows a progress dialog, then queues a POST to BASE_URL + WebUtil.Update_ACTIVITY. The reply
     * is handled on the main thread by the two listeners below.
     */
    public void updateActivity()
    {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Updating...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.Update_ACTIVITY,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            JSONObject jsonobj = new JSONObject(response);
                            Log.i("sss", jsonobj.toString());
                            // Only a "success" value of exactly "1" shows the toast and opens
                            // ApproveActivityList; any other value just closes the progress
                            // dialog.
                            if(jsonobj.getString("success").equals("1")){
                                Toast.makeText(UpdateApproveActivity.this, "Notification Sent", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(UpdateApproveActivity.this, ApproveActivityList.class));
                            }
                            progressDialog.dismiss();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(UpdateApproveActivity.this, "Update failed, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Network or server errors leave the user on this screen with their edits,
                        // so they can submit again.
                        Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        Log.e("Volley", error.toString());
                    }
                }
        )
        {@Override
        protected Map<String, String> getParams()
        {
            // Volley calls this when it builds the request body, so the note and encoded photos
            // are read at send time.
            Map<String, String> map = new HashMap<>();

            // Every single quote is doubled before sending, e.g. "it's" is sent as "it''s".
            map.put("note", et_notification.getText().toString().replaceAll("'","''"));
            map.put("said", said);
            map.put("photo1", encodedProfilePhotoString);
            map.put("photo2", encodedProfilePhotoStringOne);
            map.put("photo3", encodedProfilePhotoStringTwo);
            SessionManager sm = new SessionManager(context);
            // The user name comes from the session stored through SessionManager, not from the
            // intent.
            map.put("name", sm.getUserName());

            return map;
        }
        };
        //request response volley queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        // The request, with an 8000 ms timeout and one retry, goes to the app-wide queue held by
        // AppMainClass.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

}
