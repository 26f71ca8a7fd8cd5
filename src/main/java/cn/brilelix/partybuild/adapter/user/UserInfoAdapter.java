/*
 * Binds UserInfoItem entries to rows that each show one name and value pair, using a single row
 * layout. The holder looks up the two text views once. onBindViewHolder copies the name and value
 * of the item at the row's position into them.
 */
package cn.brilelix.partybuild.adapter.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.user.UserInfoItem;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter<UserInfoItem> {

    public UserInfoAdapter(Context cxt, List<UserInfoItem> list) {
        super(cxt, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserInfoHolder(inflateViewLayout(
                parent, R.layout.item_userinfo_layout
        ));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // BaseAdapter binds first; the two labels set after it come from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        UserInfoItem item = getList().get(position);
        UserInfoHolder userInfoHolder = (UserInfoHolder) holder;
        userInfoHolder.name.setText(item.getName());
        userInfoHolder.value.setText(item.getValue());
    }

    private class UserInfoHolder extends RecyclerView.ViewHolder {

        TextView name, value;

        public UserInfoHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_userinfo_name);
            value = itemView.findViewById(R.id.item_userinfo_value);
        }

    }

}
