/*
 * Binds each exam in the list to a row showing its name, deadline and a status label, and forwards
 * taps on the status label to the listener given at construction. The list is untyped, so each
 * bind casts the item at the position to TestingCentre, and any other element type throws
 * ClassCastException there.
 */
package cn.brilelix.partybuild.adapter.education;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.TestingCentre;

import java.util.List;

/**
 * 考试列表：名称、截止日期和状态，点击状态交给 HandleClickListener
 */
public class TestingCentreAdapter extends BaseAdapter {

    /**
     * Stored as given and called with no null check, so a null listener makes every tap on a
     * status label throw.
     */
    private HandleClickListener mHandleClickListener;

    public TestingCentreAdapter(Context context, List<TestingCentre> list, HandleClickListener listener) {
        super(context, list);
        mHandleClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_testing_centre));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TestingCentre testingCentre = (TestingCentre) mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.title.setText(testingCentre.getName());
        h.time.setText("截止日期:" + testingCentre.getEndDate());
        /*status考试结果状态：0未参加  1已参加  2已参加  3已超时  -1 未开始*/
        switch (testingCentre.getStatus()) {
            case -1:
                h.state.setText("未开始");
                break;
            case 0:
                h.state.setText("未参加");
                break;
            case 1:
            case 2:
                h.state.setText("已参加");
                break;
            case 3:
                h.state.setText("已超时");
                break;
            // Any code outside -1 to 3, for example 4, clears the label, so a recycled holder does
            // not keep the status of the row it showed before.
            default:
                h.state.setText("");
        }
        // A new listener replaces the old one on every bind, and the final local captures this
        // position's item. A tap therefore reports the item bound to the holder at that moment,
        // not whatever sits at the position later.
        h.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandleClickListener.onHandleClickListener(testingCentre);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            state = itemView.findViewById(R.id.state);
        }
    }

    public interface HandleClickListener {
        void onHandleClickListener(TestingCentre testingCentre);
    }
}
