package com.example.myapplication.scheduler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.myapplication.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists friends with photo and name; tapping a name records that friend as the current selection.
 */
public class SearchListAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an all-empty model until a name is tapped. Each tap replaces it.
     */
    public FriendModel pickedFriend=new FriendModel("","","");
    private List<FriendModel> itemlist;
    private Context mContext;
    public ScheduleStore store=new ScheduleStore();
    public Handler handler;

    public SearchListAdapter(Context mContext, List<FriendModel> itemlist) {
        this.itemlist = itemlist;
        this.mContext = mContext;
        // Handler bound to the main thread of the given context.
        handler=new Handler(mContext.getMainLooper());

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder=(ViewHolder) holder;
        Glide.with(mContext).load(itemlist.get(position).photo).placeholder(R.drawable.plceholder).into(viewHolder.imageView);
        viewHolder.textView.setText(itemlist.get(position).name);
        // The listener captures the bind-time position, hence the lint suppression. It reads
        // itemlist at tap time.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickedFriend=new FriendModel(itemlist.get(position).id,itemlist.get(position).name,itemlist.get(position).photo);
                ((AddScdul) mContext).pickFriend();

            }
        });



    }

    @Override
    public int getItemCount() {
        // itemlist must be non-null; it is not copied, so outside changes to it show here.
        return itemlist.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.search_list_item,parent,false);
        return new ViewHolder(view);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        public CircleImageView imageView;
        public TextView textView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.search_dp);
            textView=itemView.findViewById(R.id.search_name);
        }
    }
}
