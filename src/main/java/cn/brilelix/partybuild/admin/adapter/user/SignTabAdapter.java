/*
 * Binds each SignTabItem to a row of item_sign_tab_layout that shows its theme, start date, place,
 * host and the counts of signed and unsigned members. The two count views also act as links. Each
 * one opens SignTableDetailActivity_ through the context's openActivity, passing the item id under
 * "caseId" together with a "position" and "signStatus" pair that depends on which count was
 * tapped.
 */
package cn.brilelix.partybuild.admin.adapter.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.activity.center.SignTableDetailActivity_;
import cn.brilelix.partybuild.admin.data.SignTabItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignTabAdapter extends BaseAdapter<SignTabItem> {
    public SignTabAdapter(Context context, List<SignTabItem> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewholder(inflateViewLayout(parent, R.layout.item_sign_tab_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        super.onBindViewHolder(holder1,position);
        Viewholder holder=(Viewholder)holder1;
        // Final so that both click listeners below can capture this item. Each bind replaces both
        // listeners, so a recycled row does not keep the previous item's id.
        final SignTabItem organLifeNew = getList().get(position);
        holder.title_tv.setText(organLifeNew.getTheme());
        holder.time_tv.setText(organLifeNew.getStartDate());
        holder.location_tv.setText(organLifeNew.getPlace());
        holder.manager_tv.setText(organLifeNew.getHost());
        // The count is appended to the label with no separator, so a count of 12 shows as 已签到12.
        holder.sign.setText("已签到"+organLifeNew.getSignMemberCount());
        holder.unsign.setText("未签到"+organLifeNew.getUnSignMemberCount());
        holder.sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                // The signed count sends position 1 with status "Signed", while the unsigned
                // listener sends 0 with "UnSign". The item id goes under "caseId" in both.
                map.put("position", 1);
                map.put("caseId", organLifeNew.getId());
                map.put("signStatus", "Signed");
                cxt.openActivity(SignTableDetailActivity_.class, map);
            }
        });

        holder.unsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("position", 0);
                map.put("signStatus", "UnSign");
                map.put("caseId", organLifeNew.getId());
                cxt.openActivity(SignTableDetailActivity_.class, map);
            }
        });
    }

    /**
     * Caches the six text views, looked up once per inflated row, so that binding does not repeat
     * findViewById.
     */
    private class Viewholder extends RecyclerView.ViewHolder{
        TextView title_tv;
        TextView time_tv;
        TextView location_tv;
        TextView manager_tv;
        TextView sign;
        TextView unsign;
        public Viewholder(View itemView) {
            super(itemView);
            title_tv= itemView.findViewById(R.id.item_organlife_title);
            time_tv= itemView.findViewById(R.id.item_organlife_time);
            location_tv= itemView.findViewById(R.id.item_organlife_location);
            manager_tv= itemView.findViewById(R.id.item_organlife_manager);
            sign= itemView.findViewById(R.id.item_organlife_sign);
            unsign= itemView.findViewById(R.id.item_organlife_unsign);
        }
    }
}
