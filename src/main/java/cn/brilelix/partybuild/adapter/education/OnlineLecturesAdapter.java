/*
 * Shows online lectures in one of three row layouts, chosen once by the type passed to the
 * constructor. The layouts are a grid cell with count and title, a learning-task row showing only
 * its title, or a vertical row with thumbnail, title, hit count, date and divider. getItemViewType
 * reads only that field, so every row in one adapter shares the same layout. Any type other than
 * 1, 2 or 3 falls back to the vertical row.
 */
package cn.brilelix.partybuild.adapter.education;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.OnlineLectures;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 在线课堂
 */

public class OnlineLecturesAdapter extends BaseAdapter {

    private int type;//网格(1)，列表(2),学习任务(3)
    /**
     * Only stored by the four-argument constructor; the three-argument one leaves it null.
     */
    private HandleClickListener mHandleClickListener;

    public OnlineLecturesAdapter(Context context, List list, int type) {
        super(context, list);
        this.type = type;
    }

    public OnlineLecturesAdapter(Context context, List list, int type, HandleClickListener listener) {
        super(context, list);
        mHandleClickListener = listener;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.type == 1) return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        else if (this.type == 2) return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
        else if (type == 3) return ITEM_TYPE.TYPE_LEARNING_TASKS.ordinal();
        // Reached for any other type, for example 0, which gives the vertical layout.
        return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These checks must match the ordinals returned by getItemViewType; TYPE_RECY_VERTICAL and
        // any unknown view type inflate the vertical row.
        if (viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_education_grid));
        } else if (viewType == ITEM_TYPE.TYPE_LEARNING_TASKS.ordinal()) {
            return new ViewHolderLearningTasks(inflateViewLayout(parent, R.layout.adapter_learning_tasks));
        } else {
            return new ViewHolderVertical(inflateViewLayout(parent, R.layout.adapter_online_lectures));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base bind sets the selector background and a row click that passes the lecture to
        // the item click callback.
        super.onBindViewHolder(holder, position);
        final OnlineLectures lectures = (OnlineLectures) mList.get(position);

        if (holder instanceof ViewHolderGrid) {
            ViewHolderGrid h = (ViewHolderGrid) holder;
            // Concatenating with an empty string turns the scope value into text.
            h.count.setText(lectures.getScope()+"");
            h.title.setText(lectures.getTitle());
        } else if (holder instanceof ViewHolderLearningTasks) {
            ViewHolderLearningTasks h = (ViewHolderLearningTasks) holder;
            // Only the title is bound in this layout; the state and time views the holder looks up
            // are left untouched here.
            if (StringUtil.isNotNull(lectures.getTitle())) h.title.setText(lectures.getTitle());


        } else {
            final ViewHolderVertical h = (ViewHolderVertical) holder;
            h.mTitle.setText(lectures.getTitle());
               String uri = lectures.getAttachThumb();
            // A null or empty thumbnail skips showPic entirely.
            if(uri != null && !uri.isEmpty()) {
                showPic(uri,h.mIcon);
            }
            // 最后一项不显示分割线
            if (position == getItemCount() - 1) {
                h.line.setVisibility(View.GONE);
            } else {
                // Resetting to visible is needed because a recycled holder may previously have
                // been the last row.
                h.line.setVisibility(View.VISIBLE);
            }
            // The hit count is shown with its prefix only when StringUtil.isNotNull accepts it.
            if (StringUtil.isNotNull(lectures.getHit())) h.readNum.setText("阅:" + lectures.getHit());
            if (StringUtil.isNotNull(lectures.getPublicDate())) h.time.setText(lectures.getPublicDate() + "");
        }
    }


    class ViewHolderVertical extends RecyclerView.ViewHolder {
        public TextView mTitle, time, readNum, line;

        public SimpleDraweeView mIcon;

        public ViewHolderVertical(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mIcon = itemView.findViewById(R.id.icon);
            time = itemView.findViewById(R.id.time);
            readNum = itemView.findViewById(R.id.read_num);
            line = itemView.findViewById(R.id.line);

        }
    }

    class ViewHolderLearningTasks extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView state, time;

        public ViewHolderLearningTasks(View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.state);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);

        }
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView count;

        public ViewHolderGrid(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.count);
            title = itemView.findViewById(R.id.title);
        }
    }

    protected enum ITEM_TYPE {
        TYPE_RECY_GRID,
        TYPE_RECY_VERTICAL,
        TYPE_LEARNING_TASKS
    }

    public interface HandleClickListener {
        /**
         * Callback that receives a row position.
         */
        void onHandleClickListener(int position);
    }
}
