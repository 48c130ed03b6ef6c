/*
 * Keeps a whole-number count that buttons raise, lower and reset, and stores it between runs.
 * onCreate wires the views and click handlers, then restores the stored count through LoadData;
 * onPause writes it back through saveData. Each handler and both storage methods share the field
 * myCountvalue, and each change is shown in txCount.
 */
package com.cylalor.chr.counter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

        Button btPlus, min ;
        TextView txCount , txReset;
        TextView textview;

    /**
     * Starts at 0 but is replaced in onCreate by the stored value, or by 0 when none was saved.
     */
    int myCountvalue = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        min= findViewById(R.id.min);
        btPlus = findViewById(R.id.btPlus);
        txCount = findViewById(R.id.txCount);
        txReset = findViewById(R.id.txReset);
        textview=findViewById(R.id.textView);

        min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at zero: with a count of 0 a click changes nothing, so this button never
                // makes the count negative.
                if (myCountvalue != 0) {
                    myCountvalue--;
                    txCount.setText(myCountvalue + "");
                }
            }
        });
        btPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCountvalue++;
                txCount.setText(myCountvalue+"");
            }
        });
        txReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCountvalue = 0;
                txCount.setText(myCountvalue+"");
            }
        });
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        // Must follow the findViewById calls, since LoadData writes into txCount.
        LoadData();
    }

    public void saveData () {
        SharedPreferences sharedPrefs = getSharedPreferences("savecounter", MODE_PRIVATE); //To create a file and save things
        SharedPreferences.Editor editor = sharedPrefs.edit();

        editor.putInt("counterValue", myCountvalue);
        editor.apply();
    }

    public void LoadData () {
        SharedPreferences sharedPrefs = getSharedPreferences("savecounter", MODE_PRIVATE); // get the file you created
        myCountvalue = sharedPrefs.getInt("counterValue", 0);

        txCount.setText(String.valueOf(myCountvalue));
        //To get the variable into the TextView
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same file and key that LoadData reads, so a count of 5 at pause comes back as 5
        // on the next onCreate.
        saveData();
    }
}
