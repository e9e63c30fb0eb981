/*
 * Lets a teacher pick a class, section and medium from three linked spinners, then opens
 * ViewScheduleActivity with the three choices. onCreate reads the base URL and runs initView,
 * which builds WebServiceGlobal and the shared lists. It then hands the class spinner and all
 * three lists to getClassList. Picking a class passes it to getSectionforSpinner, and picking a
 * section passes the stored class and section to getMediumforSpinner. Each spinner is expected to
 * hold a "Select ..." placeholder entry, which the listeners and the submit check treat as no
 * choice.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ScheduleEntryActivity extends AppCompatActivity {

    /**
     * Read in onCreate before initView runs, because initView passes it to the WebServiceGlobal
     * constructor.
     */
    private String BASE_URL;
    WebServiceGlobal webServiceGlobal;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    LinearLayout ll_main;
    Spinner sp_class, sp_section, sp_medium;
    List<String> listClassNames, listSections, listMediums;
    Button btn_submit;
    Context context;
    /**
     * Set only by the spinner listeners. SelectedClass keeps the last real class picked, even if
     * the class spinner later shows its placeholder.
     */
    private String SelectedClass, SelectedSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_entry);

        setTitle("Schedule");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BASE_URL= GlobalVariableConfig.getBaseUrl(getApplicationContext());
        new SimpleDateFormat("yyyy-MM-dd");

        // Must run before the getClassList call and before any listener is attached, since it
        // assigns webServiceGlobal, the spinners and the lists they use.
        initView();
        webServiceGlobal.getClassList(listClassNames, sp_class, listSections, sp_section, listMediums, sp_medium);

        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in class, section, medium order. Only the first unset spinner
                // produces a toast, and nothing starts until all three hold a real value.
                if(sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class")){
                    Toast.makeText(context, "Please Select Class", Toast.LENGTH_SHORT).show();
                }
                else if(sp_section.getSelectedItem().toString().equals("Select Section")){
                    Toast.makeText(context, "Please Select Section", Toast.LENGTH_SHORT).show();

                }
                else if(sp_medium.getSelectedItem().toString().equals("Select Medium")){
                    Toast.makeText(context, "Please Select Medium", Toast.LENGTH_SHORT).show();

                }
                else {

                    // The receiving screen reads schClassName, schSection and schMedium. The
                    // values are the spinner texts exactly as displayed.
                    Intent intent = new Intent(context, ViewScheduleActivity.class);
                    intent.putExtra("schClassName", sp_class.getSelectedItem().toString());
                    intent.putExtra("schSection", sp_section.getSelectedItem().toString());
                    intent.putExtra("schMedium", sp_medium.getSelectedItem().toString());
                    startActivity(intent);
                }
            }
        });

        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder does nothing, so the section spinner keeps its current
                // entries. Any exception here, such as one from a null selected item, is only
                // printed.
                try {

                    if(!sp_class.getSelectedItem().toString().equals("Select Class")){
                        SelectedClass = sp_class.getSelectedItem().toString();
                        webServiceGlobal.getSectionforSpinner(listSections, sp_section, SelectedClass, false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if(!sp_section.getSelectedItem().toString().equals("Select Section")) {
                        SelectedSec = sp_section.getSelectedItem().toString();

                        // Uses SelectedClass saved by the class listener rather than reading
                        // sp_class again, so the class listener must fire first.
                        webServiceGlobal.getMediumforSpinner(listMediums, sp_medium, SelectedClass, SelectedSec, false);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Sets context to this activity and creates the empty lists that are shared between
     * WebServiceGlobal calls and the listeners. Calling it again would replace the lists and the
     * WebServiceGlobal instance.
     */
    public void initView() {
        context = this;
        sp_class = findViewById(R.id.sp_class);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);
        btn_submit = findViewById(R.id.btn_submit);

        listClassNames = new ArrayList<>();
        listMediums= new ArrayList<>();
        listSections= new ArrayList<>();

        ll_main = findViewById(R.id.ll_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        webServiceGlobal = new WebServiceGlobal(BASE_URL, context);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar home button is handled, and it closes this screen; other items go to
        // the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                ScheduleEntryActivity.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
