package com.example.myapplication.scheduler;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.AdUtils;
import com.example.myapplication.AppInterfaces;
import com.example.myapplication.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the scheduled messages. The list is rebuilt from stored text on every resume, so
 * entries added elsewhere show up on return.
 */
public class SchMain extends AppCompatActivity {

    public FloatingActionButton floatingActionButton;

    public Toolbar toolbar;

    public TextView emptyText;
    public RecyclerView recyclerView;
    public ScheduleAdapter adapter;
    public Dialog mydialog;

    public TextView tdata;
    public final int PERMISSION_REQUEST_CODE=112;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_main);

        mydialog= new Dialog(this);

        // code to add new scheduled message
               floatingActionButton=findViewById(R.id.float_sc_add);
               // The add screen opens only after the interstitial reports it closed, so the add
               // flow depends on that callback firing.
               floatingActionButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       AdUtils.loadAndShowInterstitialAd(SchMain.this, new AppInterfaces.InterstitialAdCallback() {
                           @Override
                           public void onAdClosed() {
                               openAddScreen(floatingActionButton);
                           }
                       });


                   }
               });
        try {
            // asking permission for notifications on Android 13 and above

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
            }
        }catch (Exception e){

        }



        toolbar=findViewById(R.id.toolbarh);
        toolbar.setTitle("Scheduler");
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with a toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();
        // Up finishes this screen but still passes the item on to super.
        if(id==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

                // Reading and parsing happen in onResume, so the list reflects changes made in the
                // add screen.
                ScheduleStore store=new ScheduleStore();
                String data=store.readSchedules(getApplicationContext());


        
        emptyText=findViewById(R.id.emptyText);
        recyclerView=findViewById(R.id.sc_list);

        List<Schedule> parsed=new ArrayList<>();

        List<Schedule> newestFirst=new ArrayList<>();

            // Each pass parses the first record still left in data. Every tag is found with
            // indexOf from the start, so the consumed record must be cut off before the next pass.
            while(true){
                try {

                    int idStart = data.indexOf("<id>");
                    int idEnd = data.indexOf("</id>");
                    // A missing tag makes indexOf return -1, and substring then throws, which ends
                    // parsing in the catch below.
                    String id = data.substring(idStart + 4, idEnd);
                    int typeStart = data.indexOf("<type>");
                    int typeEnd = data.indexOf("</type>");
                    String type = data.substring(typeStart + 6, typeEnd);
                    int statusStart = data.indexOf("<status>");
                    int statusEnd = data.indexOf("</status>");
                    String status = data.substring(statusStart + 8, statusEnd);
                    int nameStart = data.indexOf("<toName>");
                    int nameEnd = data.indexOf("</toName>");
                    String name = data.substring(nameStart + 8, nameEnd);
                    int messageStart = data.indexOf("<message>");
                    int messageEnd = data.indexOf("</message>");
                    String message = data.substring(messageStart + 9, messageEnd);
                    int timeStart = data.indexOf("<time>");
                    int timeEnd = data.indexOf("</time>");
                    String time = data.substring(timeStart + 6, timeEnd);
                    int dateStart = data.indexOf("<date>");
                    int dateEnd = data.indexOf("</date>");
                    String date = data.substring(dateStart + 6, dateEnd);
                    int repeatStart = data.indexOf("<repeat>");
                    int repeatEnd = data.indexOf("</repeat>");
                    String repeat = data.substring(repeatStart + 8, repeatEnd);
                    int toIdStart = data.indexOf("<toId>");
                    int toIdEnd = data.indexOf("</toId>");
                    String toId = data.substring(toIdStart + 6, toIdEnd);
                    Schedule schedule = new Schedule(id, type, status, name, message, time, date, repeat, toId);

                    parsed.add(schedule);

                    // Drops the text up to the first <end> marker so the next record is first.
                    String firstRecord = data.substring(0, data.indexOf("<end>") + 4);

                    data = data.replace(firstRecord, "");

                }catch (Exception e){

                    // Any parse failure hides the list and shows the empty text, even if earlier
                    // records parsed. newestFirst is then null when handed to the adapter.
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    newestFirst=null;
                    break;
                }

                // No <end> left means every record is consumed.
                if (!data.contains("<end>")){

                    // Reverses the stored order, so the last saved record is shown first. For
                    // example, A, B, C becomes C, B, A.
                    for(int t=0;t<parsed.size();t++){
                        newestFirst.add(parsed.get(parsed.size()-1-t));
                    }

                    if (newestFirst.size()==0){
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                    break;
                }



            }


        adapter=new ScheduleAdapter(this,newestFirst);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


    }
    public void openAddScreen(View v){

        // The add screen is told to start a new message entry ("type" Message, "from" add).
        Intent intent=new Intent(getApplicationContext(), AddScdul.class);
        intent.putExtra("type","Message");
        intent.putExtra("from","add");
        startActivity(intent);
        mydialog.dismiss();
    }
}
