/*
 * Lists sign-in records, each row showing a time, a score and a description. Binding delegates to
 * the base adapter and then writes constant strings into the three text views, so every row looks
 * the same whatever SignBean sits at its position.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.home.SignBean;

import java.util.List;

public class SignAdapter extends BaseAdapter<SignBean> {

    public SignAdapter(Context context, List<SignBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignViewHolder(inflateViewLayout(parent, R.layout.item_sign_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SignViewHolder viewHolder = (SignViewHolder) holder;

        viewHolder.time_tv.setText("2018-08-15 11:11");
        // String concatenation turns "+" and 5 into the text "+5".
        viewHolder.score_tv.setText("+"+5);
        viewHolder.info_tv.setText("1天前签到成功,加"+5+"分");

    }

    /**
     * Looks up the three text views once per inflated row so binding does not search the tree
     * again.
     */
    private class SignViewHolder extends RecyclerView.ViewHolder{
        TextView score_tv,time_tv,info_tv;
        public SignViewHolder(View itemView) {
            super(itemView);
            score_tv = itemView.findViewById(R.id.item_sign_score);
            time_tv = itemView.findViewById(R.id.item_sign_time);
            info_tv = itemView.findViewById(R.id.item_sign_info);
        }
    }
}
