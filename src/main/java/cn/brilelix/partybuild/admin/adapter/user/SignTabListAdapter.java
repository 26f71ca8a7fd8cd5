/*
 * Binds each SignPersonItem to a row of item_sign_people_layout that shows the member's photo,
 * name, organisation name and sign date. Tapping the name places a phone call to the member's
 * number, but only when a number is present and the CALL_PHONE permission is already granted;
 * otherwise the tap does nothing. Every access, including the one inside the click listener, reads
 * the list through getList() at the bound position.
 */
package cn.brilelix.partybuild.admin.adapter.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.data.SignPersonItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SignTabListAdapter extends BaseAdapter<SignPersonItem> {
    public SignTabListAdapter(Context context, List<SignPersonItem> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewholder(inflateViewLayout(parent, R.layout.item_sign_people_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        super.onBindViewHolder(holder1,position);
        Viewholder holder=(Viewholder)holder1;
        // A null photo clears the image with a null Uri, so a recycled row does not keep showing
        // the previous member's photo.
        if(getList().get(position).getMemberPhoto()!=null){
            holder.image.setImageURI(Uri.parse(getList().get(position).getMemberPhoto()));
        }else{
            holder.image.setImageURI((Uri) null);
        }
        holder.time.setText(getList().get(position).getSignDate());
        holder.organ.setText(getList().get(position).getMemberOrganName());
        holder.name.setText(getList().get(position).getPmemberName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getList().get(position).getMemberPhone()!=null){
                    // ACTION_CALL dials straight away rather than opening the dialer. The number
                    // is appended after "tel:", so 12345 becomes tel:12345.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getList().get(position).getMemberPhone()));
                    // Without the runtime permission, starting ACTION_CALL would throw a
                    // SecurityException, so the tap returns silently; no permission request is
                    // made here.
                    if (ActivityCompat.checkSelfPermission(cxt, Manifest.permission.CALL_PHONE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    cxt.startActivity(intent);
                }
            }
        });
        // Every row is set to white on each bind, after the base bind has run.
        holder1.itemView.setBackgroundColor(Color.WHITE);
    }

    private class Viewholder extends RecyclerView.ViewHolder{
        SimpleDraweeView image;
        TextView name;
        TextView organ;
        TextView time;

        public Viewholder(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.item_sign_people_image);
            name= itemView.findViewById(R.id.item_sign_people_name);
            organ= itemView.findViewById(R.id.item_sign_people_organ);
            time= itemView.findViewById(R.id.item_sign_people_time);
        }
    }
}
