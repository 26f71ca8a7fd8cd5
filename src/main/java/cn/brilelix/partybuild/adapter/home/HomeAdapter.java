/*
 * Builds the home page as a RecyclerView whose rows come from HomeData entries, each drawn in one
 * of four layouts chosen by its show type: a horizontal strip of entries, an image carousel, an
 * auto-scrolling notice line, or a titled article list with a "more" link. getItemViewType turns
 * the show type into a layout ordinal, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from the entry's getMobileVOs() articles. Article clicks from nested
 * adapters and carousel slides go to the listener held in the inherited mAdapterItemClickListen
 * field.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.home.MoreArticlesActivity_;
import cn.brilelix.partybuild.activity.home.NoticeListActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.data.home.HomeData;
import cn.brilelix.partybuild.view.AutoScrollTextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseAdapter implements BaseAdapter.AdapterItemClickListen {

    /**
     * Only the ordinals are used, and getItemViewType and onCreateViewHolder both read them, so
     * the order of the constants can change without breaking the mapping as long as both methods
     * keep using ordinal().
     */
    protected enum ITEM_TYPE {
        TYPE_GRID,
        TYPE_CAROUSEL,
        TYPE,
        TYPE_NOTICE
    }

    public HomeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Show type 1 is the strip, 2 the carousel and 4 the notice line; any other value, such as
        // 3 or 0, falls to the titled list layout.
        if (1 == ((HomeData) mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE_GRID.ordinal();
        }else if (2 == ((HomeData)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE_CAROUSEL.ordinal();
        }else if (4 == ((HomeData)mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE_NOTICE.ordinal();
        }else {
            return ITEM_TYPE.TYPE.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(viewGroup, R.layout.adapter_home_grid));
        }else if(viewType == ITEM_TYPE.TYPE_CAROUSEL.ordinal()){
            return new ViewHolderPager(inflateViewLayout(viewGroup, R.layout.daimajia_sliderlayout));
        }else if (viewType == ITEM_TYPE.TYPE_NOTICE.ordinal()) {
            return new ViewHolderNotice(inflateViewLayout(viewGroup, R.layout.item_home_notice));
        }else {
            return new ViewHolder(inflateViewLayout(viewGroup, R.layout.adapter_home_title));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HomeData homeData = (HomeData) mList.get(position);
        if (holder instanceof ViewHolderGrid) {
            ViewHolderGrid viewHolderGrid = (ViewHolderGrid) holder;
            // A new layout manager and child adapter are built on every bind, so a recycled holder
            // never keeps the previous row's articles.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cxt);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolderGrid.recy.setLayoutManager(linearLayoutManager);
            List<Article> appBeanList = homeData.getMobileVOs();
            // The child adapter gets this adapter as its listener in its constructor; the
            // setAdapterItemClickListen call after it then hands over this adapter's own listener.
            HomeChildAdapter homeAdapter = new HomeChildAdapter(cxt, this, appBeanList);
            viewHolderGrid.recy.setAdapter(homeAdapter);
            homeAdapter.setAdapterItemClickListen(mAdapterItemClickListen);
        } else if(holder instanceof ViewHolderPager){
            final ViewHolderPager pager = (ViewHolderPager) holder;
            // With no articles nothing is touched, so a recycled carousel holder keeps whatever
            // slides it showed before.
            if (homeData.getMobileVOs().size() > 0) {
                // Old slides are cleared first because the holder may be recycled; without this
                // each rebind would append a second set.
                pager.sliderLayout.removeAllSliders();
                for (final Article article : homeData.getMobileVOs()) {
                    TextSliderView sliderView = new TextSliderView(cxt);
                    sliderView.setScaleType(BaseSliderView.ScaleType.Fit);
                    sliderView.description(article.getTitle());
                    String url = article.getImg();
                    if(url!=null){
                        // Relative image paths are prefixed with the image host, while values
                        // starting with "http" are used as given; a null path shows the bundled
                        // drawable instead of loading.
                        if(!url.startsWith("http")){
                            url = "http://img.example/" + article.getImg();
                        }
                    sliderView.image(url);
                    sliderView.error(R.drawable.ic_partybuilding);}
                    else{
                        sliderView.image(R.drawable.ic_partybuilding);
                    }
                    sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            mAdapterItemClickListen.onAdapterItemClickListen(article);
                        }
                    });
                    pager.sliderLayout.addSlider(sliderView);
                }
                // This replaces the Accordion transformer set in ViewHolderPager; with a single
                // slide no scaling is applied.
                pager.sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View view, float v) {
                        if (homeData.getMobileVOs().size() > 1) {//多图显示等比缩放
                            // Pages leaving to the left pivot on their left edge and those on the
                            // right pivot on their right edge, then shrink horizontally by their
                            // offset: at v = -0.25 the scale is 0.75, at v = 0.4 it is 0.6.
                            ViewHelper.setPivotX(view, v < 0 ? 0 : view.getWidth());
                            ViewHelper.setScaleX(view, v < 0 ? 1 + v : 1 - v);
                        }
                    }
                });
                // Overrides the Right_Bottom indicator set when the holder was created.
                pager.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            }
        }else if(holder instanceof ViewHolderNotice) {
            ViewHolderNotice viewHolderNotice = (ViewHolderNotice) holder;
            viewHolderNotice.textview.setChildViews(homeData.getMobileVOs(), R.layout.adapter_home_switch_view, new AutoScrollTextView.ViewDataAdapter() {
                @Override
                public void setViews(View itemView, final Object object) {
                    TextView textView1 = itemView.findViewById(R.id.textview);
                    textView1.setTextColor(ContextCompat.getColor(cxt, R.color.color333));
                    textView1.setText(((Article)(object)).getTitle());
                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every notice line opens the notice list screen, whichever article it
                            // shows.
                            cxt.openActivity(NoticeListActivity_.class);
                        }
                    });
                }
            });
            // Scrolling starts only after the child views and their adapter are in place.
            viewHolderNotice.textview.startFling();
        }else{
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(homeData.getTitle());
            List<Article> appBeanList = homeData.getMobileVOs();
            HomeActicleAdapter homeAdapter = new HomeActicleAdapter(cxt, appBeanList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
            viewHolder.recy.setLayoutManager(layoutManager);
            viewHolder.recy.setAdapter(homeAdapter);
            homeAdapter.setAdapterItemClickListen(mAdapterItemClickListen);

            // Visibility is set on each bind so the link shows even if the inflated layout hides
            // it.
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list screen receives the row's title and url under the keys "title" and
                    // "url".
                    Map<String ,Object> map = new HashMap<>();
                    map.put("title",homeData.getTitle());
                    map.put("url",homeData.getUrl());
                    cxt.openActivity(MoreArticlesActivity_.class,map);
                }
            });
        }
    }


    @Override
    public void onAdapterItemClickListen(Object object) {
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        RecyclerView recy;

        public ViewHolderGrid(View view) {
            super(view);
            recy = view.findViewById(R.id.recy);
        }
    }

    protected class ViewHolderNotice extends RecyclerView.ViewHolder{

        AutoScrollTextView textview;
        public ViewHolderNotice(View itemView) {
            super(itemView);
            textview = itemView.findViewById(R.id.item_home_notice_text);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView        title;
        RecyclerView    recy;
        LinearLayout    more;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            recy = view.findViewById(R.id.recy);
            more = view.findViewById(R.id.more);
        }
    }

    /**
     * The inflated root itself is the SliderLayout, so the constructor casts the item view rather
     * than looking up a child.
     */
    class ViewHolderPager extends RecyclerView.ViewHolder {
        private SliderLayout sliderLayout;

        public ViewHolderPager(View v) {
            super(v);
            sliderLayout = (SliderLayout)v;
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            int w = cxt.getResources().getDisplayMetrics().widthPixels;
            // Fixes the height to a 16:9 ratio of the screen width with integer division, e.g.
            // 1080 px wide gives 9720 / 16 = 607 px.
            params.height = w * 9 / 16;
            sliderLayout.setLayoutParams(params);
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // 4000 is the value passed as the slider's duration between pages.
            sliderLayout.setDuration(4000);
        }
    }
}
