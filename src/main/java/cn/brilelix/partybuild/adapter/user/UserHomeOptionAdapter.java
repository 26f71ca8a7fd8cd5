/*
 * Shows the options of a user home list, where each UserHomeOptionItem becomes either a divider or
 * an option row. getItemViewType picks view type 1000 for items with an empty name and 1001
 * otherwise. onCreateViewHolder inflates layout_line or item_user_home_option to match.
 * onBindViewHolder fills only option rows and leaves dividers as inflated.
 */
package cn.brilelix.partybuild.adapter.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.user.UserHomeOptionItem;

import java.util.List;

public class UserHomeOptionAdapter extends BaseAdapter<UserHomeOptionItem> {

    public UserHomeOptionAdapter(Context cxt, List<UserHomeOptionItem> list) {
        super(cxt, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            return new UserHomeOptionLine(inflateViewLayout(parent, R.layout.layout_line));
        }
        return new UserHomeOptionHolder(inflateViewLayout(parent, R.layout.item_user_home_option));
    }

    // An item with an empty name is shown as a divider line
    @Override
    public int getItemViewType(int position) {
        // The name must not be null, since equals is called on it. A name of "" selects the
        // divider type, and any other text selects the option type.
        if (getList().get(position).getName().equals("")) {
            return 1000;
        }
        return 1001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        UserHomeOptionItem item = getList().get(position);

        // UserHomeOptionLine holders are skipped because their layout has nothing item-specific to
        // fill.
        if (holder instanceof UserHomeOptionHolder) {
            UserHomeOptionHolder userHomeOptionHolder = (UserHomeOptionHolder) holder;

            // Visibility is set in both branches because holders are recycled between rows.
            if (!item.isShowArrow()) {
                userHomeOptionHolder.arrow.setVisibility(View.GONE);
            } else {
                userHomeOptionHolder.arrow.setVisibility(View.VISIBLE);
            }

            // The icon field is a drawable resource name looked up at run time in this app's
            // package; getIdentifier returns 0 when no drawable has that name.
            userHomeOptionHolder.imageView.setImageResource(
                    cxt.getResources().getIdentifier(
                            item.getIcon(),
                            "drawable",
                            cxt.getPackageName()
                    )
            );
            userHomeOptionHolder.title.setText(item.getName());
            // A count of 0 hides the badge and any other count is shown. The count is concatenated
            // with an empty string so setText gets text rather than an int it would read as a
            // string resource id.
            if (item.getNum() == 0) {
                userHomeOptionHolder.num.setVisibility(View.GONE);
            } else {
                userHomeOptionHolder.num.setVisibility(View.VISIBLE);
                userHomeOptionHolder.num.setText(item.getNum() + "");
            }
        }
    }

    private class UserHomeOptionHolder extends RecyclerView.ViewHolder {

        TextView title, num;
        ImageView imageView, arrow;

        public UserHomeOptionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_user_home_title);
            imageView = itemView.findViewById(R.id.item_user_home_image);
            arrow = itemView.findViewById(R.id.item_user_home_arrow);
            num = itemView.findViewById(R.id.item_user_home_num);
        }

    }

    private class UserHomeOptionLine extends RecyclerView.ViewHolder {

        public UserHomeOptionLine(View itemView) {
            super(itemView);
        }

    }

}
