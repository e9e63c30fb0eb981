/*
 * Lets a teacher pick a class, section, medium and date before recording an activity. The three
 * spinners cascade: a class choice loads its sections, and a section choice loads its mediums,
 * through WebServiceGlobal. Submit checks each spinner against its placeholder text and only then
 * saves the four values to preferences and opens TeacherActivity. TeacherActivity reads these
 * preferences, so they must be stored before it starts.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Teacher tile Activity: pick the class, section, medium and date, kept in prefs (attendanceClassName,
 * attendanceSection, attendanceMedium, activity_date) for TeacherActivity, which records the activity.
 */
public class ActivityEntryActivity extends AppCompatActivity {
    Spinner sp_class, sp_section, sp_medium;
    EditText et_date;
    Button btn_submit;
    List<String> listClassNames, listSections, listMediums;
    WebServiceGlobal webServiceGlobal;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_entry);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Activity");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        sp_class = findViewById(R.id.sp_class);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);
        et_date = findViewById(R.id.et_date);
        btn_submit = findViewById(R.id.btn_submit);
        listClassNames = new ArrayList<>();
        listSections = new ArrayList<>();
        listMediums = new ArrayList<>();
        // The date field starts as today in yyyy-MM-dd. It stays an editable text field, so
        // whatever text it holds at submit is what gets saved.
        et_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        webServiceGlobal = new WebServiceGlobal(GlobalVariableConfig.getBaseUrl(getApplicationContext()), this);
        // All three lists and spinners are handed over here. Later selections reuse the same list
        // objects.
        webServiceGlobal.getClassList(listClassNames, sp_class, listSections, sp_section, listMediums, sp_medium);

        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The "Select Class" placeholder is skipped, so choosing it triggers no section
                // request.
                if (!sp_class.getSelectedItem().toString().equals("Select Class")) {
                    webServiceGlobal.getSectionforSpinner(listSections, sp_section, sp_class.getSelectedItem().toString(), false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The section placeholder is skipped. Mediums are requested for the class and
                // section currently selected.
                if (!sp_section.getSelectedItem().toString().equals("Select Section")) {
                    webServiceGlobal.getMediumforSpinner(listMediums, sp_medium, sp_class.getSelectedItem().toString(),
                            sp_section.getSelectedItem().toString(), false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        btn_submit.setOnClickListener(v -> {
            // The class spinner is checked for null first, because it may still be empty when
            // Submit is pressed before the class list arrives.
            if (sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class")) {
                Toast.makeText(this, "Please Select Class", Toast.LENGTH_SHORT).show();
            } else if (sp_section.getSelectedItem().toString().equals("Select Section")) {
                Toast.makeText(this, "Please Select Section", Toast.LENGTH_SHORT).show();
            } else if (sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                Toast.makeText(this, "Please Select Medium", Toast.LENGTH_SHORT).show();
            } else {
                // commit() writes the values before it returns, so they are stored before
                // TeacherActivity is launched.
                preferences.edit().putString("attendanceClassName", sp_class.getSelectedItem().toString())
                        .putString("attendanceSection", sp_section.getSelectedItem().toString())
                        .putString("attendanceMedium", sp_medium.getSelectedItem().toString())
                        .putString("activity_date", et_date.getText().toString()).commit();
                startActivity(new Intent(this, TeacherActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes this screen and returns to the one below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
