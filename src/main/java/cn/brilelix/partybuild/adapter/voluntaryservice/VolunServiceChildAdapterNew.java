/*
 * Binds volunteer activity records to cards in a RecyclerView. Each card shows the title, date
 * range, address, service type and a status image. Tapping a card opens WebViewActivity_ with the
 * activity's title and URL as parameters.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.VoluService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolunServiceChildAdapterNew extends BaseAdapter<VoluService.DataBean> {

    public VolunServiceChildAdapterNew(Context cxt, List<VoluService.DataBean> list) {
        super(cxt, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VolunteerActivityHolder(inflateViewLayout(parent, R.layout.item_volunteer_activity_layout));
    }

    /**
     * The two-argument Resources.getColor(int, Theme) used below needs API 23, which is why this
     * method is marked as requiring M.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundColor(cxt.getResources().getColor(R.color.colorWhite,null));
        // The holder cast assumes every row comes from onCreateViewHolder, which only ever creates
        // VolunteerActivityHolder.
        final VoluService.DataBean item = mList.get(position);
        VolunteerActivityHolder volunteerHolder = (VolunteerActivityHolder) holder;
        volunteerHolder.title.setText(item.getActiTitle());
        // Joins the start and end dates with a dashed separator, e.g. "start------end".
        volunteerHolder.time.setText(item.getActiStartDate()+"------"+item.getActiEndDate());
        volunteerHolder.location.setText("服务地点:"+item.getActiAddress());
        volunteerHolder.type.setText(item.getServiceType1());
        // The status string is compared by equals against three fixed values. A status matching
        // none of them sets no image here, so the image view keeps what it already shows.
        if (item.getActiStatus().equals("Finish")) {
            volunteerHolder.status.setImageResource(R.drawable.u15);
        } else if (item.getActiStatus().equals("UnStart")) {
            volunteerHolder.status.setImageResource(R.drawable.u15);
        } else if (item.getActiStatus().equals("Started")) {
            volunteerHolder.status.setImageResource(R.drawable.u15);
        }
        // A new listener is set on each bind. It replaces the one from the previous bind, so a
        // recycled card opens its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewActivity_ receives the page title under "_title" and the address under
                // "_url".
                Map<String, Object> params = new HashMap<>();
                params.put("_title",item.getActiTitle());
                params.put("_url",item.getUrl());
                cxt.openActivity(WebViewActivity_.class,params);
            }
        });
    }

    /**
     * Looks up the card's child views once, when the holder is created, so onBindViewHolder only
     * sets their content.
     */
    private class VolunteerActivityHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView time;
        TextView location;
        TextView type;
        ImageView status;

        public VolunteerActivityHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_volunteer_activity_title);
            time = itemView.findViewById(R.id.item_volunteer_activity_time);
            location = itemView.findViewById(R.id.item_volunteer_activity_location);
            type = itemView.findViewById(R.id.item_volunteer_activity_type);
            status = itemView.findViewById(R.id.item_volunteer_activity_bg);
        }
    }
}
