/*
 * Shows a fixed four-row form for one UserInfo object rather than a list. Row 0 is the avatar
 * image, and rows 1 to 3 show sex, job and phone under Chinese labels. All rows share one layout,
 * and binding switches on the position to decide which label, value and image to show. A tap on
 * any row passes its position to an optional AdapterItemClickListen taken from BaseAdapter, which
 * handles it.
 */
package cn.brilelix.partybuild.adapter.user;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.user.UserInfo;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserInfoEditAdapter extends RecyclerView.Adapter {

    private Context context;
    private UserInfo userInfo;
    /**
     * Receives row taps; while it is null, taps are ignored.
     */
    private BaseAdapter.AdapterItemClickListen listen;

    public void setListen(BaseAdapter.AdapterItemClickListen listen) {
        this.listen = listen;
    }

    public UserInfoEditAdapter(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserInfoHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.item_userinfo_edit_layout,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        UserInfoHolder userInfoHolder = (UserInfoHolder) holder;
        // Resets the recycled holder to the text layout first, so the avatar row's visible image
        // and hidden value never carry over into a text row.
        userInfoHolder.image.setVisibility(View.GONE);
        userInfoHolder.value.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                userInfoHolder.name.setText("头像");
                userInfoHolder.image.setVisibility(View.VISIBLE);
                // With no image URL the avatar view is left as it was, instead of parsing null.
                if (userInfo.getImage() != null) {
                    userInfoHolder.image.setImageURI(Uri.parse(userInfo.getImage()));
                }
                userInfoHolder.value.setVisibility(View.GONE);
                break;
            case 1:
                userInfoHolder.name.setText("性别");
                userInfoHolder.value.setText(userInfo.getSex());
                break;
            case 2:
                userInfoHolder.name.setText("职业");
                userInfoHolder.value.setText(userInfo.getJob());
                break;
            case 3:
                userInfoHolder.name.setText("联系电话");
                userInfoHolder.value.setText(userInfo.getPhone());
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listen != null) {
                    listen.onAdapterItemClickListen(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed to the four cases handled in onBindViewHolder, so adding a row also
        // needs a new case there.
        return 4;
    }

    private class UserInfoHolder extends RecyclerView.ViewHolder {

        TextView name, value;
        SimpleDraweeView image;

        public UserInfoHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.userinfo_edit_name);
            value = itemView.findViewById(R.id.userinfo_edit_vlaue);
            image = itemView.findViewById(R.id.userinfo_edit_image);
        }

    }

}
