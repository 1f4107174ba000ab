package com.example.myapplication.scheduler;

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
                               showdialog(floatingActionButton);
                           }
                       });


                   }
               });
        try {
            // asking permission for notifications on Android 13 and above

            if (Build.VERSION.SDK_INT > 32) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, PERMISSION_REQUEST_CODE);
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

        List<Schedule> data1=new ArrayList<>();

        List<Schedule> data2=new ArrayList<>();

            // Each pass parses the first record still left in data. Every tag is found with
            // indexOf from the start, so the consumed record must be cut off before the next pass.
            while(true){
                try {

                    int a = data.indexOf("<id>");
                    int b = data.indexOf("</id>");
                    // A missing tag makes indexOf return -1, and substring then throws, which ends
                    // parsing in the catch below.
                    String id = data.substring(a + 4, b);
                    int c = data.indexOf("<type>");
                    int d = data.indexOf("</type>");
                    String type = data.substring(c + 6, d);
                    int o = data.indexOf("<status>");
                    int p = data.indexOf("</status>");
                    String stts = data.substring(o + 8, p);
                    int e = data.indexOf("<toName>");
                    int f = data.indexOf("</toName>");
                    String name = data.substring(e + 8, f);
                    int g = data.indexOf("<message>");
                    int h = data.indexOf("</message>");
                    String msg = data.substring(g + 9, h);
                    int m = data.indexOf("<time>");
                    int n = data.indexOf("</time>");
                    String time1 = data.substring(m + 6, n);
                    int q = data.indexOf("<date>");
                    int r = data.indexOf("</date>");
                    String date = data.substring(q + 6, r);
                    int s = data.indexOf("<repeat>");
                    int t = data.indexOf("</repeat>");
                    String repeat = data.substring(s + 8, t);
                    int u = data.indexOf("<toId>");
                    int v = data.indexOf("</toId>");
                    String id1 = data.substring(u + 6, v);
                    Schedule schedule = new Schedule(id, type, stts, name, msg, time1, date, repeat, id1);

                    data1.add(schedule);

                    // Drops the text up to the first <end> marker so the next record is first.
                    String rmv2 = data.substring(0, data.indexOf("<end>") + 4);

                    data = data.replace(rmv2, "");

                }catch (Exception e){

                    // Any parse failure hides the list and shows the empty text, even if earlier
                    // records parsed. data2 is then null when handed to the adapter.
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    data2=null;
                    break;
                }

                // No <end> left means every record is consumed.
                if (!data.contains("<end>")){

                    // Reverses the stored order, so the last saved record is shown first. For
                    // example, A, B, C becomes C, B, A.
                    for(int t=0;t<data1.size();t++){
                        data2.add(data1.get(data1.size()-1-t));
                    }

                    if (data2.size()==0){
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


        adapter=new ScheduleAdapter(this,data2);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


    }
    public void showdialog(View v){

        // The add screen is told to start a new message entry ("type" Message, "from" add).
        Intent intent=new Intent(getApplicationContext(), AddScdul.class);
        intent.putExtra("type","Message");
        intent.putExtra("from","add");
        startActivity(intent);
        mydialog.dismiss();
    }
}
