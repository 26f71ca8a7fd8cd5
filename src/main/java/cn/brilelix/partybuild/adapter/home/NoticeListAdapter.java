/*
 * Lists notices with their title and occur time and opens a notice's link in the web view screen
 * on tap. Each bind delegates to the base adapter, fills the two text views and sets a click
 * listener that reads the notice at the bound position again when clicked.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.home.HomeNotice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知列表
 */
public class NoticeListAdapter extends BaseAdapter<HomeNotice> {

    public NoticeListAdapter(Context context, List<HomeNotice> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.item_notice_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The background is set on every bind so rows keep a white fill whatever the layout
        // defines.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        viewHolder.textView.setText(getList().get(position).getTitle());
        // The time is shown with a fixed label prefix, followed by the raw getOccurTime() value.
        viewHolder.time.setText("时间：" + getList().get(position).getOccurTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getList().get(position).getToUrl())) {
                    return;   //当前通知的url为空，则不处理
                }
                Map<String, Object> paramsMap = new HashMap<>();
                // The web view screen reads its title and address from the keys "_title" and
                // "_url".
                paramsMap.put("_title", getList().get(position).getTitle());
                paramsMap.put("_url", getList().get(position).getToUrl());
                cxt.openActivity(WebViewActivity_.class, paramsMap);
            }
        });

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, time;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview);
            time = itemView.findViewById(R.id.time);
        }
    }
}
