/*
 * Shows a list of audit groups, each a collapsible header (name, count, icon) above a nested
 * RecyclerView of pending entries. getItemViewType maps the group name to a type: "待审核评论"
 * (comments) is 0, "待审核志愿者" (volunteers) is 1 and "待审核心愿" (wishes) is 2. onBindViewHolder uses
 * that type to pick the icon and one of three inner adapters built from the group's children. The
 * volunteer and wish inner adapters pass a tapped child to the outer adapter's OnAuditVoluListener
 * or OnAuditWishListener, which callers register through the two setters. The listeners are read
 * at click time, so they may be set after the adapter is attached.
 */
package cn.brilelix.partybuild.admin.adapter.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.data.AduitVolunteerItem;
import cn.brilelix.partybuild.admin.data.AduitWishItem;
import cn.brilelix.partybuild.admin.data.UserAuditChild;
import cn.brilelix.partybuild.admin.data.UserAuditItem;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import java.util.List;

public class UserAuditAdapter extends BaseAdapter<UserAuditItem> {
    /**
     * Both listener fields are read by the inner adapters' click handlers when a child is tapped;
     * while a field is null, taps on that group's children are ignored.
     */
    private OnAuditWishListener onAuditWishListener;
    private OnAuditVoluListener onAuditVoluListener;
    public UserAuditAdapter(Context context, List<UserAuditItem> list) {
        super(context, list);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserAuditHolder(inflateViewLayout(parent,R.layout.item_sys_user_audit_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        super.onBindViewHolder(holder1,position);
        // Final so that the header listener can toggle this holder's inner list.
        final UserAuditHolder holder=(UserAuditHolder)holder1;
        UserAuditItem item=getList().get(position);
        holder.name.setText(item.getName());
        // Appending "" turns the count into a String, so 3 becomes "3"; passing the int itself
        // would make setText treat it as a string resource id.
        holder.num.setText(item.getCount()+"");
        // A new LinearLayoutManager is set on every bind, including for recycled holders.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(cxt));
        // Holders are recycled, so the decoration is added only once; without the count check,
        // each rebind would stack another SpaceItemDecoration.
        if (holder.recyclerView.getItemDecorationCount() == 0) holder.recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        // Every bind starts collapsed, so a recycled holder does not carry over the expanded state
        // of another group.
        holder.recyclerView.setVisibility(View.GONE);
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the inner list; on expanding, it scrolls back to the first child.
                if(holder.recyclerView.getVisibility()==View.VISIBLE){
                    holder.recyclerView.setVisibility(View.GONE);
                }else{
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.recyclerView.scrollToPosition(0);
                }
            }
        });
        // Types 0 to 2 each install a new inner adapter over item.getChilds(); only types 1 and 2
        // set the icon, and any other name sets neither the icon nor an adapter here.
        if(getItemViewType(position)==0){
            holder.recyclerView.setAdapter(new UserAuditCommentAdapter(cxt,item.getChilds()));
        }else if(getItemViewType(position)==1){
            holder.imageView.setImageResource(R.drawable.ic_dshzyz);
            holder.recyclerView.setAdapter(new UserAuditChildAdapter(cxt,item.getChilds()));
        }else if(getItemViewType(position)==2){
            holder.imageView.setImageResource(R.drawable.ic_dshxy);
            holder.recyclerView.setAdapter(new UserAuditWishAdapter(cxt,item.getChilds()));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Matching is by exact string equality on the group name, which must be non-null; a name
        // matching none of the three falls back to the base class's type.
        if(getList().get(position).getName().equals("待审核评论")){
            return 0;
        }else if(getList().get(position).getName().equals("待审核志愿者")){
            return 1;
        }else if(getList().get(position).getName().equals("待审核心愿")){
            return 2;
        }
        return super.getItemViewType(position);
    }

    private class UserAuditHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        RelativeLayout header;
        TextView name;
        TextView num;
        ImageView imageView;
        public UserAuditHolder(View itemView) {
            super(itemView);
            recyclerView= itemView.findViewById(R.id.item_sys_recyclerview);
            header= itemView.findViewById(R.id.item_sys_header);
            name= itemView.findViewById(R.id.layout_sys_audit_header_title);
            num= itemView.findViewById(R.id.layout_sys_audit_header_num);
            imageView= itemView.findViewById(R.id.layout_sys_audit_header_icon);
        }
    }
    //子内容主佳(评论)
    private class UserAuditCommentAdapter extends BaseAdapter<UserAuditChild>{
        /**
         * Inner adapter for the comment group. It inflates item_sys_audit_child_layout and leaves
         * binding to the base class.
         */
        public UserAuditCommentAdapter(Context context, List<UserAuditChild> list) {
            super(context, list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserAuditCommentAdapterHolder(inflateViewLayout(parent, R.layout.item_sys_audit_child_layout));
        }
    }
    /**
     * Holder for comment rows; it caches no views.
     */
    private class UserAuditCommentAdapterHolder extends RecyclerView.ViewHolder{
        public UserAuditCommentAdapterHolder(View itemView) {
            super(itemView);
        }
    }

    //子内容主佳(志愿者)
    private class UserAuditChildAdapter extends BaseAdapter<AduitVolunteerItem>{
        /**
         * Inner adapter for volunteer entries. It reuses the wish row layout and shows the
         * volunteer name and service name.
         */
        public UserAuditChildAdapter(Context context, List<AduitVolunteerItem> list) {
            super(context, list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserAuditChildHolder(inflateViewLayout(parent, R.layout.item_sys_audit_wish_layout));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            super.onBindViewHolder(holder1, position);
            UserAuditChildHolder holder=(UserAuditChildHolder)holder1;
            holder.title.setText(getList().get(position).getVolName());
            holder.info.setText(getList().get(position).getVolServiceSpeName());
            // The position is captured at bind time. The listener is replaced on each bind, so it
            // matches the item the row last showed.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is dropped when the outer adapter has no volunteer listener; as a
                    // non-static inner class, this adapter reads the outer field directly.
                    if(onAuditVoluListener!=null){
                        onAuditVoluListener.auditVolu(getList().get(position));
                    }
                }
            });
        }
    }
    /**
     * Uses the same view ids as the wish holder, because both inflate item_sys_audit_wish_layout.
     */
    private class UserAuditChildHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView info;
        public UserAuditChildHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.item_sys_child_title);
            info= itemView.findViewById(R.id.item_sys_child_info);
        }
    }

    //子内容主佳(心愿)
    private class UserAuditWishAdapter extends BaseAdapter<AduitWishItem> {
        /**
         * Inner adapter for wish entries; it shows each wish's title and content in the shared row
         * layout.
         */
        public UserAuditWishAdapter(Context context, List<AduitWishItem> list) {
            super(context, list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserAuditWishAdapterHolder(inflateViewLayout(parent, R.layout.item_sys_audit_wish_layout));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            super.onBindViewHolder(holder1, position);
            UserAuditWishAdapterHolder holder=(UserAuditWishAdapterHolder)holder1;
            holder.title.setText(getList().get(position).getWishTitle());
            holder.info.setText(getList().get(position).getWishContent());
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same null guard as the volunteer adapter: with no wish listener, the tap
                    // does nothing.
                    if(onAuditWishListener!=null){
                        onAuditWishListener.auditWish(getList().get(position));
                    }
                }
            });
        }
    }
    private class UserAuditWishAdapterHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView info;
        public UserAuditWishAdapterHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.item_sys_child_title);
            info= itemView.findViewById(R.id.item_sys_child_info);
        }
    }

    /**
     * May be called at any time; the next tap on a wish child uses the new listener.
     */
    public void setOnAuditWishListener(OnAuditWishListener onAuditWishListener) {
        this.onAuditWishListener = onAuditWishListener;
    }
    public void setOnAuditVoluListener(OnAuditVoluListener onAuditVoluListener) {
        this.onAuditVoluListener = onAuditVoluListener;
    }

    /**
     * Receives the wish entry tapped inside the wish group.
     */
    public interface OnAuditWishListener{
        void auditWish(AduitWishItem item);
    }

    /**
     * Receives the volunteer entry tapped inside the volunteer group.
     */
    public interface OnAuditVoluListener{
        void auditVolu(AduitVolunteerItem item);
    }
}
