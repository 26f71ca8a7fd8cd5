/*
 * Renders a list of VoluServiceContainer sections in a RecyclerView. Each section is drawn as one
 * of three row kinds, chosen from the container's type: a two-column grid, a vertical list or a
 * horizontal carousel. Grid and vertical rows build a nested VoluServiceAdapter over the section's
 * services and send item clicks to the hosting context. Carousel rows fill a ClipViewPager with
 * the services, padded by one clone at each end so that swiping wraps around. The constructor
 * computes pageWidth once and applies it to every carousel, and pageListeners lets a rebind
 * replace a pager's old page listener rather than add a second one.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.home.PagerAdapterImplNew;
import cn.brilelix.partybuild.data.voluntaryservice.VoluService;
import cn.brilelix.partybuild.data.voluntaryservice.VoluServiceContainer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.view.ClipViewPager;
import cn.brilelix.partybuild.view.ScalePageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoluServiceContainerAdapter extends BaseAdapter {
    /**
     * Width in pixels given to each carousel pager in ViewHolderHorizontal: four fifths of the
     * display width.
     */
    private int pageWidth;
    /**
     * Keyed by pager instance, because a recycled holder's pager is rebound with new data and its
     * earlier listener must be removed first. The map keeps a reference to every pager it has
     * seen.
     */
    private final Map<ViewPager, ViewPager.OnPageChangeListener> pageListeners = new HashMap<>();
    public VoluServiceContainerAdapter(Context context, List<VoluServiceContainer> list) {
        super(context, list);

        //ViewPage使用
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        // Multiplying before dividing keeps integer precision, e.g. 1080 * 4 / 5 = 864. Dividing
        // first would give 4/5 = 0.
        pageWidth = metric.widthPixels*4/5;
    }

    @Override
    public int getItemViewType(int position){
        // Maps the container's type constant to an ITEM_TYPE ordinal. Any type other than
        // horizontal or grid falls through to the vertical row.
        VoluServiceContainer item = (VoluServiceContainer) mList.get(position);
        if(VoluServiceContainer.TYPE_RECY_HORIZONTAL== item.getType()){

            return ITEM_TYPE.TYPE_RECY_HORIZONTAL.ordinal();

        } else if(VoluServiceContainer.TYPE_RECY_GRID== item.getType()){

            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        }
        else{

            return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Grid and vertical rows inflate the same layout. Only the holder differs: the grid holder
        // also adds a bottom margin.
        if(viewType==ITEM_TYPE.TYPE_RECY_GRID.ordinal()){
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        }else if(viewType==ITEM_TYPE.TYPE_RECY_HORIZONTAL.ordinal()){

            return new ViewHolderHorizontal(inflateViewLayout(parent, R.layout.adapter_volu_service_pager));

        }else{
            return new ViewHolderVertical(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new nested adapter and layout manager are created on every bind, so a recycled holder
        // never shows the previous section's services.
        final VoluServiceContainer container = (VoluServiceContainer) mList.get(position);
        final List<VoluService> list = container.getVoluService();
        if(holder instanceof ViewHolderGrid){
            ViewHolderGrid viewHolder = (ViewHolderGrid) holder;
            // The grid row passes 1 and the vertical row passes 2 as VoluServiceAdapter's third
            // argument.
            VoluServiceAdapter adapter = new VoluServiceAdapter(cxt, list, 1);
            viewHolder.recycleview.setLayoutManager(new GridLayoutManager(cxt, 2));
            viewHolder.recycleview.setAdapter(adapter);
            viewHolder.recycleview.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorWhite));
            // The context is cast to AdapterItemClickListen here, so a context that does not
            // implement it throws ClassCastException at bind time.
            adapter.setAdapterItemClickListen((AdapterItemClickListen) cxt);
        }else if(holder instanceof ViewHolderHorizontal){
            ViewHolderHorizontal viewHolder = (ViewHolderHorizontal) holder;
            // setViewPager reads alls.get(alls.size() - 1), which fails with
            // IndexOutOfBoundsException on an empty list, so empty sections skip it.
            if(list.size()>0){
                setViewPager(viewHolder.viewPager,list);
            }

        }else{
            ViewHolderVertical viewHolder = (ViewHolderVertical) holder;
            VoluServiceAdapter adapter = new VoluServiceAdapter(cxt, list, 2);
            viewHolder.recycleview.setLayoutManager(new LinearLayoutManager(cxt));
            viewHolder.recycleview.setAdapter(adapter);
            adapter.setAdapterItemClickListen((AdapterItemClickListen) cxt);
        }
    }

    private void setViewPager(final ClipViewPager viewPager, List<VoluService> list){
        // A fresh copy is made on every bind. The page listener below captures it, so the wrap
        // indices always match the data now in the pager.
        final List<VoluService> alls = new ArrayList<>();
        alls.clear();
        alls.addAll(list);

        // Clears the pager's old child views before the new adapter is attached.
        viewPager.removeAllViews();
        // Padding traced for real items [A,B,C]: this step gives [C,A,B,C]. The next step appends
        // index 1 (A), giving [C,A,B,C,A]. A single item [A] becomes [A,A,A].
        alls.add(0, alls.get(alls.size() - 1)); // 克隆最后一个并添加为第一个
        alls.add(alls.get(1)); // 克隆第一个真实项并添加到末尾

        // Keeps every padded page alive, so jumping between a clone and its real page never needs
        // a page to be recreated.
        viewPager.setOffscreenPageLimit(alls.size());
        viewPager.setPageMargin(DensityUtil.dip2px(cxt,15));

        viewPager.setPageTransformer(true,new ScalePageTransformer());
        final PagerAdapterImplNew adapter = new PagerAdapterImplNew(cxt,alls );
        viewPager.setAdapter(adapter);
        // Starts on index 1, the first real item, not on the leading clone.
        viewPager.setCurrentItem(1);
        // Removes the listener from this pager's previous bind. Otherwise old listeners would keep
        // jumping the pager using an outdated list size.
        ViewPager.OnPageChangeListener oldListener = pageListeners.get(viewPager);
        if(oldListener != null){
            viewPager.removeOnPageChangeListener(oldListener);
        }
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(alls.size() > 1){
                    // 当缓存至第一项时则更新当前item至真实数据的末尾一项
                    if(position < 1){
                        int lastRealIndex = alls.size() - 2;
                        viewPager.setCurrentItem(lastRealIndex, false);
                    } else if(position > alls.size() - 2){// 当缓存至最后一项时则更新当前item至真实数据第一项
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        };
        pageListeners.put(viewPager, listener);
        viewPager.addOnPageChangeListener(listener);
    }



    /**
     * Inflates one view per service, tags it with its index in alls and sends its clicks to
     * mAdapterItemClickListen.
     */
    private ArrayList<View> getViews2(List<VoluService> alls){
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < alls.size(); i++) {
            final VoluService item = alls.get(i);
            View view = cxt.getLayoutInflater().inflate(R.layout.item_not_volunteer_layout, null);
            if ("收到的微心愿".equals(item.getTitle())) {
            }else if("注册志愿者".equals(item.getTitle())) {
            }else if("发起志愿活动".equals(item.getTitle())) {
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterItemClickListen.onAdapterItemClickListen(item);

                }
            });
            view.setTag(i);
            views.add(view);
        }
        return views;
    }

    /**
     * 设置ViewPager里内容
     */
    private ArrayList<View> getViews(List<VoluService> alls){
        // Builds one card per service. The background is picked by exact title match, and any
        // other title keeps the layout's default background.
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < alls.size(); i++) {
            final VoluService item = alls.get(i);
            View view = cxt.getLayoutInflater().inflate(R.layout.adapter_volu_horizontal, null);
            if ("爱心榜".equals(item.getTitle())) {
                view.setBackgroundResource(R.drawable.love_list);
            }else if("收到的微心愿".equals(item.getTitle())) {
                view.setBackgroundResource(R.drawable.micro_aspiration);
            }else if("注册志愿者".equals(item.getTitle())) {
                view.setBackgroundResource(R.drawable.registered_volunteers);
            }else if("发起志愿活动".equals(item.getTitle())) {
                view.setBackgroundResource(R.drawable.volunteer_activities);
            }
            TextView tv_title = view.findViewById(R.id.title);
            TextView tv_count = view.findViewById(R.id.count);
            tv_title.setText(item.getTitle());
            // A count of zero hides the badge. Any other count is shown as text, e.g. 3 becomes
            // "3".
            if(item.getNums()==0){
                tv_count.setVisibility(View.GONE);
            }else{
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(""+item.getNums());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterItemClickListen.onAdapterItemClickListen(item);

                }
            });
            // The tag is the index in the list passed in, so each padded clone carries its own
            // position.
            view.setTag(i);
            views.add(view);
        }
        return views;
    }

    /**
     * Holds the nested RecyclerView for vertical-list sections.
     */
    class ViewHolderVertical extends RecyclerView.ViewHolder {
        RecyclerView recycleview;
        public ViewHolderVertical(final View view) {
            super(view);

            recycleview= view.findViewById(R.id.recycleview);


        }
    }

    /**
     * The ordinals serve as RecyclerView view-type ids. getItemViewType and onCreateViewHolder
     * both compare by ordinal, so reordering the constants changes the ids on both sides together.
     */
    protected enum ITEM_TYPE{

        TYPE_RECY_HORIZONTAL,TYPE_RECY_GRID,TYPE_RECY_VERTICAL

    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        RecyclerView recycleview;
        public ViewHolderGrid(final View view) {
            super(view);

            recycleview= view.findViewById(R.id.recycleview);
            // Casting to LinearLayout.LayoutParams requires the nested RecyclerView's parent in
            // this layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycleview.getLayoutParams();
            // The 10dp bottom margin is set here rather than in the shared layout, so that only
            // grid sections get it.
            layoutParams.bottomMargin = DensityUtil.dip2px(cxt,10);
            recycleview.setLayoutParams(layoutParams);

        }
    }

    class ViewHolderHorizontal extends RecyclerView.ViewHolder {

        ClipViewPager viewPager;

        public ViewHolderHorizontal(final View view) {
            super(view);



            // 获取viewPager的布局参数
            viewPager= view.findViewById(R.id.viewPager);
            // The pager's parent must be a RelativeLayout for this cast. Its width is overridden
            // with pageWidth.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            // 赋值宽度
            layoutParams.width = pageWidth;
            // 设置回去
            viewPager.setLayoutParams(layoutParams);


            // Touches on the wider container are forwarded to the narrower pager, so swipes that
            // start beside the pager still move it.
            view.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 容器的触摸事件交给viewPager处理
                    return viewPager.dispatchTouchEvent(event);
                }
            });



        }
    }
}
