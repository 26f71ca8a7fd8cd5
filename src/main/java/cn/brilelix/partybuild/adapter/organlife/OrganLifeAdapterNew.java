/*
 * Binds OrganLifeNew records to item_organlife rows showing theme, start date, place, host, type
 * and a participation label. onCreateViewHolder builds an OrganLifeHolder that looks up all six
 * text views once. onBindViewHolder fills them from the record at the position and turns the
 * status code into a label. Status matching uses String.equals, so it is exact and case-sensitive:
 * "Joined" gets its label, while "joined" falls through to an empty string.
 */
package cn.brilelix.partybuild.adapter.organlife;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.organlife.OrganLifeNew;

import java.util.List;

public class OrganLifeAdapterNew extends BaseAdapter<OrganLifeNew> {


    public OrganLifeAdapterNew(Context context, List<OrganLifeNew> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrganLifeHolder(inflateViewLayout(parent, R.layout.item_organlife));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder creates an OrganLifeHolder for every view
        // type.
        OrganLifeHolder organLifeHolder = (OrganLifeHolder) holder;
        // getList() returns the typed list, so no cast is needed, but the position must index into
        // it.
        OrganLifeNew organLifeNew = getList().get(position);
        // Every view is set on every bind, so a reused holder never keeps the previous record's
        // text.
        organLifeHolder.title_tv.setText(organLifeNew.getTheme());
        organLifeHolder.time_tv.setText(organLifeNew.getStartDate());
        organLifeHolder.location_tv.setText(organLifeNew.getPlace());
        organLifeHolder.manager_tv.setText(organLifeNew.getHost());
        organLifeHolder.type_tv.setText(organLifeNew.getType());
        // Maps status codes to labels: WaitJoin, UnJoin, Joined, Doing and Finished each get their
        // own label, and any other code shows an empty string. A null status also shows an empty
        // string.
        if (organLifeNew.getStatus() != null)
            organLifeHolder.join_tv.setText(organLifeNew.getStatus().equals("WaitJoin") ? "待参加" : organLifeNew.getStatus().equals("UnJoin") ? "未参加" : organLifeNew.getStatus().equals("Joined") ? "已参加" : organLifeNew.getStatus().equals("Doing") ? "待纪实" : organLifeNew.getStatus().equals("Finished") ? "已结束" : "");
        else
            organLifeHolder.join_tv.setText("");
    }

    /**
     * Holds the six text views that are found once per inflated item_organlife row.
     */
    class OrganLifeHolder extends RecyclerView.ViewHolder {
        TextView title_tv, time_tv, location_tv, manager_tv, type_tv, join_tv;

        public OrganLifeHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.item_organlife_title);
            time_tv = itemView.findViewById(R.id.item_organlife_time);
            location_tv = itemView.findViewById(R.id.item_organlife_location);
            manager_tv = itemView.findViewById(R.id.item_organlife_manager);
            type_tv = itemView.findViewById(R.id.item_organlife_type_name);
            join_tv = itemView.findViewById(R.id.item_organlife_join_type);
        }
    }
}
