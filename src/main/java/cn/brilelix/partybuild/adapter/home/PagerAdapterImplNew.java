/*
 * Builds the volunteer service pages of a ViewPager, inflating one page per VoluService and
 * choosing its layout and buttons from the item's title. Each recognised title fills the shared
 * item_not_volunteer_layout differently and wires its buttons to start a volunteer screen, one
 * title uses a horizontal list layout left unfilled, and any other title gets the shared layout
 * unchanged. Each page view is returned as its own key, so isViewFromObject compares by identity
 * and destroyItem removes that view.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.voluntaryservice.ApplyVoluActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.ReleaseMicroAspirationActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.action.MyActionActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.MicroWishActivity_;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.data.voluntaryservice.VoluService;

import java.util.List;

/**
 * 志愿服务的viewpager适配器，按标题选择页面布局
 */
public class PagerAdapterImplNew extends PagerAdapter {
    private Context context;
    private List<VoluService> list;

    public PagerAdapterImplNew(Context context, List<VoluService> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds a new view for the page every time it is called; nothing is cached between calls.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        VoluService voluService = list.get(position);
        View view = null;
        String title = voluService.getTitle();
        // Switching on a String throws NullPointerException when the title is null, so every item
        // needs a title.
        switch (title) {
            case "注册志愿者":
                // Inflating with a null root means the layout's own root layout parameters are not
                // applied; the page is sized by the ViewPager when added.
                view = LayoutInflater.from(context).inflate(R.layout.item_not_volunteer_layout, null);
                TextView itemView2 = view.findViewById(R.id.item_not_volunteer_title);
                itemView2.setText("您还不是志愿者哦！");
                Button btn = view.findViewById(R.id.item_not_volunteer_btn);
                btn.setText("申请成为志愿者");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ApplyVoluActivity_.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case "收到的微心愿":
                view = LayoutInflater.from(context).inflate(R.layout.item_not_volunteer_layout, null);
                TextView itemView = view.findViewById(R.id.item_not_volunteer_title);
                // The count comes from getNums() and the second line shows the organisation name
                // of the user returned by UserServer.queryUserFromRealm().
                itemView.setText("收到微心愿" + voluService.getNums() + "个");
                TextView itemView3 = view.findViewById(R.id.item_not_volunteer_title2);
                itemView3.setText(new UserServer().queryUserFromRealm().getOrganName());
                itemView3.setVisibility(View.VISIBLE);
                Button btn2 = view.findViewById(R.id.item_not_volunteer_btn);
                btn2.setText("发布心愿");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ReleaseMicroAspirationActivity_.class));
                    }
                });
                // This case is the only one that shows the second button, which opens the micro
                // wish screen.
                Button btn3 = view.findViewById(R.id.item_not_volunteer_btn2);
                btn3.setVisibility(View.VISIBLE);
                btn3.setText("认领心愿");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, MicroWishActivity_.class));
                    }
                });
                break;

            case "发起志愿活动":

                view = LayoutInflater.from(context).inflate(R.layout.item_not_volunteer_layout, null);
                TextView itemView4 = view.findViewById(R.id.item_not_volunteer_title);
                // Both lines come from getVolunteerInfo(), so items with this title need that info
                // set.
                itemView4.setText(voluService.getVolunteerInfo().getVolServiceSpeName());
                TextView itemView5 = view.findViewById(R.id.item_not_volunteer_title2);
                itemView5.setText("志愿者 " + voluService.getVolunteerInfo().getVolName());
                itemView5.setVisibility(View.VISIBLE);
                Button btn4 = view.findViewById(R.id.item_not_volunteer_btn);
                btn4.setText("我参加的活动");
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyActionActivity_.class);
                        context.startActivity(intent);
                    }
                });
                break;

            case "爱心榜":
                // This layout is only inflated here; no data or listeners are bound to it.
                view = LayoutInflater.from(context).inflate(R.layout.adapter_volu_horizontal, null);

                break;
            default:
                // Unrecognised titles get the shared layout with none of its texts or buttons set
                // up.
                view = LayoutInflater.from(context).inflate(R.layout.item_not_volunteer_layout, null);

                break;
        }
        // The position is stored as the view's tag so callers can find which item a page shows.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
