/*
 * Fills three chained spinners (class, section, medium) through WebServiceGlobal, loading sections
 * once a real class is picked and mediums once a real section is picked. Submit is refused while
 * any spinner still shows its "Select ..." placeholder. Otherwise the three choices are committed
 * to the default shared preferences and ExamListActivity starts. The chosen class is kept in a
 * field because the section listener needs it when it asks for mediums.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher picks a class, section and medium; they are stored under the attendance* keys that
 * ExamListActivity reads, and the exam results of that class open.
 */
public class ExamEntryActivity extends AppCompatActivity {
    Spinner sp_class, sp_section, sp_medium;
    Button btn_submit;
    List<String> listClassNames, listSections, listMediums;
    Context context;
    WebServiceGlobal webServiceGlobal;
    SharedPreferences.Editor editor;
    /**
     * Last real class picked; stays null until one is chosen, and is sent with the section when
     * mediums are fetched.
     */
    private String SelectedClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_entry);
        setTitle("Exam Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = ExamEntryActivity.this;
        webServiceGlobal = new WebServiceGlobal(GlobalVariableConfig.getBaseUrl(getApplicationContext()), context);
        editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        sp_class = findViewById(R.id.sp_class);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);
        btn_submit = findViewById(R.id.btn_submit);
        listClassNames = new ArrayList<>();
        listSections = new ArrayList<>();
        listMediums = new ArrayList<>();
        // One call seeds all three lists and spinners; the two listeners below then refill
        // sections and mediums as the picks change.
        webServiceGlobal.getClassList(listClassNames, sp_class, listSections, sp_section, listMediums, sp_medium);

        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A placeholder pick is ignored, so choosing "Select Class" again leaves the
                // earlier section list in place.
                if (!sp_class.getSelectedItem().toString().equals("Select Class")) {
                    SelectedClass = sp_class.getSelectedItem().toString();
                    webServiceGlobal.getSectionforSpinner(listSections, sp_section, SelectedClass, false);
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
                    // Mediums depend on both the class remembered from the class listener and the
                    // section picked now.
                    webServiceGlobal.getMediumforSpinner(listMediums, sp_medium, SelectedClass, sp_section.getSelectedItem().toString(), false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class spinner is also null-checked, which covers a tap before its list has
                // loaded.
                if (sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class")) {
                    Toast.makeText(context, "Please Select Class", Toast.LENGTH_SHORT).show();
                } else if (sp_section.getSelectedItem().toString().equals("Select Section")) {
                    Toast.makeText(context, "Please Select Section", Toast.LENGTH_SHORT).show();
                } else if (sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                    Toast.makeText(context, "Please Select Medium", Toast.LENGTH_SHORT).show();
                } else {
                    // Each commit writes synchronously, so all three values are stored before
                    // ExamListActivity starts and reads them.
                    editor.putString("attendanceClassName", sp_class.getSelectedItem().toString()).commit();
                    editor.putString("attendanceSection", sp_section.getSelectedItem().toString()).commit();
                    editor.putString("attendanceMedium", sp_medium.getSelectedItem().toString()).commit();
                    startActivity(new Intent(context, ExamListActivity.class));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate just closes this screen and returns to whatever started
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
