/*
 * Base RecyclerView adapter that holds a list and the hosting BaseActivity for its subclasses. On
 * each bind it gives the row a click-selector background and a click listener that passes the
 * row's item to a registered callback. It also offers Fresco image helpers. Subclasses supply
 * onCreateViewHolder and inflate rows with inflateViewLayout. They call super.onBindViewHolder
 * first, so afterwards they can replace the background or add their own listeners.
 */
package cn.brilelix.partybuild.adapter.base;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.helper.ItemTouchHelperAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter{
    protected BaseActivity cxt;
    protected List<T> mList;
    protected AdapterItemClickListen mAdapterItemClickListen;

    public BaseAdapter(Context context, List<T> list) {
        // The context must be a BaseActivity or this cast throws ClassCastException; showPic
        // relies on it for isShowPic.
        cxt = (BaseActivity) context;
        // The list reference is kept rather than copied, so getList and getItemCount see any later
        // changes the caller makes to that list.
        mList = list;

    }

    protected View inflateViewLayout(ViewGroup parent, int layoutId) {
        // Passing parent with attachToRoot false applies the layout's own LayoutParams and leaves
        // attaching the row to RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }


    /**
     * Receives the list item of a clicked row.
     */
    public interface AdapterItemClickListen<T> {
        void onAdapterItemClickListen(T t);
    }

    public void setAdapterItemClickListen(AdapterItemClickListen adapterItemClickListen) {
        mAdapterItemClickListen = adapterItemClickListen;
    }

    public List<T> getList(){
        return mList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.common_text_click_selector));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position used here is the one captured when the row was bound; with no
                // callback registered the click does nothing.
                if (mAdapterItemClickListen != null) mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    protected void showPic(String uri, SimpleDraweeView icon){
        // Nothing is loaded when the activity turns pictures off or the uri is null, so the view
        // keeps whatever it showed before; a uri starting with https also passes the http check
        // unchanged.
        if(cxt.isShowPic() && uri != null){
            // 相对路径补全为服务器地址
            if(!uri.startsWith("http")){
                uri = "http://images.example/" + uri;
            }
            icon.setImageURI(Uri.parse(uri));
        }
    }

    protected void load(Uri uri , SimpleDraweeView icon, int width, int height){
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();
        // Passing the view's current controller as the old one lets Fresco reuse it, and the
        // resize options ask the pipeline for an image sized to width by height.
        PipelineDraweeController controller =(PipelineDraweeController) Fresco.newDraweeControllerBuilder().
                setImageRequest(imageRequest).
                setOldController(icon.getController()).
                setAutoPlayAnimations(true).build();
        icon.setController(controller);
    }
}
