/*
 * Multi-select list of service expertise. Each row's root view is a CheckBox whose label and
 * checked state come from an Entry wrapping one ServiceExpertise. Entry is Parcelable, so a
 * selection can be written into a Parcel, such as Intent extras or saved state, and read back with
 * its checked flag. checked is a public field read only at bind time, so whatever changes it must
 * rebind the row for the box to follow.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.ServiceExpertise;

import java.util.List;

/**
 * 服务专长多选列表，每行一个可勾选的专长
 */
public class ServiceExpertiseAdapter extends BaseAdapter<ServiceExpertiseAdapter.Entry> {

    public ServiceExpertiseAdapter(Context context, List<Entry> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough because binding uses the root view directly. The
        // layout's root must be a CheckBox, or the cast in onBindViewHolder throws.
        return new RecyclerView.ViewHolder(inflateViewLayout(parent, R.layout.adapter_service_expertise)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Entry entry = mList.get(position);
        CheckBox check = (CheckBox) holder.itemView;
        check.setText(entry.getValue().getName());
        // Set on every bind, so a recycled box takes this entry's state instead of the previous
        // row's.
        check.setChecked(entry.checked);
    }

    //一个专长及其勾选状态
    public static class Entry implements Parcelable {
        private ServiceExpertise value;
        public boolean checked;

        public Entry(ServiceExpertise value) {
            this.value = value;
        }

        /**
         * Reads fields in the order writeToParcel writes them: the expertise first, then one byte,
         * where any nonzero byte means checked.
         */
        protected Entry(Parcel in) {
            value = in.readParcelable(ServiceExpertise.class.getClassLoader());
            checked = in.readByte() != 0;
        }

        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };

        public ServiceExpertise getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(value, flags);
            // checked is written as a single byte, 1 or 0, after the expertise. Changing this
            // order requires the same change in the Parcel constructor.
            dest.writeByte((byte) (checked ? 1 : 0));
        }
    }
}
