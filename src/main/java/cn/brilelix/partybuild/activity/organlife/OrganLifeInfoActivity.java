/*
 * Shows one meeting's details as a header above a list of comments in the XRecyclerView that the
 * base class supplies. setViews runs once the views are bound. It inflates the header, fills it
 * with fixed text and an image, and for party-member users sets the bottom bar and edit button
 * from the isDone extra. loadData fills the comment list through setData, which then asks the base
 * class to redraw.
 */
package cn.brilelix.partybuild.activity.organlife;

import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.organlife.CommentAdapter;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.organlife.CommentBean;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * @description 组织生活会议详情页面
 */
@EActivity(R.layout.layout_organ_info)
public class OrganLifeInfoActivity extends XrecycleviewActivity {

    /**
     * Header fields, bound from the inflated header view in setViews rather than from the activity
     * layout, so they are null until setViews runs.
     */
    TextView title_tv, time_tv, location_tv, manager_tv, number_tv, members_tv;
    SimpleDraweeView simpleDraweeView;

    private User user;

    /**
     * Filled from the launching Intent. It stays false when the extra is absent.
     */
    @Extra
    boolean isDone;

    @ViewById(R.id.layout_organlife_bottombar)
    RelativeLayout relativeLayout;

    @ViewById(R.id.layout_organlife_edit_btn)
    Button edit_btn;

    /**
     * Handed to the adapter in setBaAdapter; setData appends to it.
     */
    private List<CommentBean> list = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new CommentAdapter(this,list);
    }

    @AfterViews
    void setViews() {
        setBarTitle("会议详情", Gravity.CENTER);

        xrecycleview.addItemDecoration(new SpaceItemDecoration(10));
        // Loading more is turned off because setData fills the list in a single pass.
        xrecycleview.setLoadingMoreEnabled(false);

        // The list is passed as parent only so the header gets fitting layout params; attachToRoot
        // is false, and addHeaderView below places it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_organ_info_header,xrecycleview,false);
        title_tv = view.findViewById(R.id.item_organlife_title);
        time_tv = view.findViewById(R.id.item_organlife_time);
        location_tv = view.findViewById(R.id.item_organlife_location);
        manager_tv = view.findViewById(R.id.item_organlife_manager);
        number_tv = view.findViewById(R.id.item_organlife_number);
        members_tv = view.findViewById(R.id.item_organlife_members);
        simpleDraweeView = view.findViewById(R.id.item_organlife_imageview);

        title_tv.setText("带领党员学习党章,第七章.党的纪律");
        time_tv.setText("时间:2018-08-20 10:00");
        location_tv.setText("地点:党员会议室");
        manager_tv.setText("组织人:王明明 13800000000");
        number_tv.setText("参会人数:5人");
        members_tv.setText("应参会人员：张三  李四  刘一   陈二   孙五");

        simpleDraweeView.setImageURI(
                Uri.parse("https://gss2.bdstatic.com/9fo3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=568f9d188fb1cb133e693b15e56f3173/0bd162d9f2d3572c73f86a2b8813632762d0c32b.jpg"));

        xrecycleview.addHeaderView(view);

        user = new UserServer().queryUserFromRealm();
        // Only the "PartyMemberSystem" user type changes visibility here. For it the bottom bar is
        // hidden, and the edit button shows when isDone is false and hides when it is true. Other
        // user types keep the layout's defaults.
        if ("PartyMemberSystem".equals(user.getUserType())) {
            relativeLayout.setVisibility(View.GONE);
            if(!isDone){
                edit_btn.setVisibility(View.VISIBLE);
            }else {
                edit_btn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void loadData() {

        // The list is filled synchronously on the calling thread, with no server request.
        setData();

    }


    public void setData(){
        // Each call appends 10 identical comments without clearing, so calling it twice leaves 20
        // entries.
        for(int i=0;i<10;i++){
            CommentBean commentBean = new CommentBean();
            commentBean.setContent("这次党课领悟很多呀！");
            commentBean.setName("周六");
            commentBean.setTime("2018-08-20 10:00");
            list.add(commentBean);
        }
        // Redraws after the appends so the new rows appear.
        refreshView();
    }

    @Click(R.id.layout_organlife_edit_btn)
    void toEdit(){

    }

}
