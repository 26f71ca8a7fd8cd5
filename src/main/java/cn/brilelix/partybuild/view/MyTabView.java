/*
 * Builds a bottom tab bar from a single inflated layout holding two groups of tabs: four for
 * members and three for the system side. Every tab sends its clicks to the one onClick here. That
 * method marks only the clicked tab's children as selected and passes the tab's view id to the
 * registered OnCheckedChangeListener. showSystem decides which group is visible and makes that
 * group's home tab current. currentId is shared by onClick, setOnChecked and showSystem, and a
 * click whose id equals it is ignored.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Loger;

/**
 *
 * 底部自定义TAB视图
 */
public class MyTabView extends LinearLayout implements View.OnClickListener{

    /**
     * Each tab is a LinearLayout whose direct children carry the selected state, so their selector
     * drawables change rather than the tab's own.
     */
    private LinearLayout homeTab;
    private LinearLayout personalTab;
    private LinearLayout connectTab;
    private LinearLayout educationTab;

    //系统端Tab
    private LinearLayout sysHomeTab;
    private LinearLayout sysPoliticalExaminationTab;
    private LinearLayout sysAdminCenterTab;

    /**
     * These containers hold the two bars; showSystem makes one VISIBLE and the other INVISIBLE, so
     * the hidden bar still takes up layout space.
     */
    private LinearLayout bottomBarMemberRoot;
    private LinearLayout bottomBarSystemRoot;

    /**
     * Holds the view id of the current tab. Only the one-argument constructor starts it at
     * R.id.homeTab; the XML constructor leaves it 0 until showSystem or setOnChecked sets it.
     */
    private int currentId;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }


    public MyTabView(Context context) {
        super(context);
        currentId = R.id.homeTab;
        init(context);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        // The layout is inflated without a parent and then added with the params above, so this
        // view's MATCH_PARENT width and WRAP_CONTENT height decide its size.
        View view =  LayoutInflater.from(context).inflate(R.layout.view_mytab, null);
        addView(view, params);

        homeTab = view.findViewById(R.id.homeTab);
        personalTab = view.findViewById(R.id.personalTab);
        connectTab = view.findViewById(R.id.connectTab);
        educationTab = view.findViewById(R.id.educationTab);

        sysHomeTab = view.findViewById(R.id.sysHomeTab);
        sysPoliticalExaminationTab = view.findViewById(R.id.sysPoliticalExaminationTab);
        sysAdminCenterTab = view.findViewById(R.id.sysAdminCenterTab);

        bottomBarMemberRoot = view.findViewById(R.id.bottomBarMemberRoot);
        bottomBarSystemRoot = view.findViewById(R.id.bottomBarSystemRoot);

        // All seven tabs share this view's onClick, which tells them apart by view id.
        homeTab.setOnClickListener(this);
        personalTab.setOnClickListener(this);
        educationTab.setOnClickListener(this);
        connectTab.setOnClickListener(this);

        sysHomeTab.setOnClickListener(this);
        sysPoliticalExaminationTab.setOnClickListener(this);
        sysAdminCenterTab.setOnClickListener(this);
    }

    private void setSelectedState(LinearLayout ll, boolean isSelected){
        for(int i = 0; i < ll.getChildCount(); i++){
            ll.getChildAt(i).setSelected(isSelected);
        }
    }

    /**
     * Clears all seven tabs across both bars and then selects only the clicked one, so one tab
     * ends up selected.
     */
    private void setClickTab(LinearLayout clickTab){
        setSelectedState(homeTab, false);
        setSelectedState(personalTab, false);
        setSelectedState(educationTab, false);
        setSelectedState(connectTab, false);

        setSelectedState(sysHomeTab, false);
        setSelectedState(sysPoliticalExaminationTab, false);
        setSelectedState(sysAdminCenterTab, false);

        setSelectedState(clickTab, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A repeat click on the current tab returns here, so the listener is not called a second
        // time.
        if(currentId == id){
            return;
        }
        currentId = id;

        switch (id){
            case R.id.homeTab:
                setClickTab(homeTab);
                break;

            case R.id.personalTab:
                setClickTab(personalTab);
                break;
            case R.id.educationTab:
                setClickTab(educationTab);
                break;
            case R.id.connectTab:
                setClickTab(connectTab);
                break;
            case R.id.sysHomeTab:
                setClickTab(sysHomeTab);
                break;
            case R.id.sysPoliticalExaminationTab:
                setClickTab(sysPoliticalExaminationTab);
                break;
            case R.id.sysAdminCenterTab:
                setClickTab(sysAdminCenterTab);
                break;
        }

        // The listener gets the raw view id, so callers compare it with the same R.id values.
        if(mOnCheckedChangeListener != null){
            mOnCheckedChangeListener.onCheckedChanged(id);
        }

    }

    private OnCheckedChangeListener mOnCheckedChangeListener;
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener){
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }
    /**
     * Updates currentId and notifies the listener as a click would, but leaves every tab's
     * selected state as it was; a later click on this id is then ignored.
     */
    public void setOnChecked(int checkedId){
        this.currentId = checkedId;
        if(mOnCheckedChangeListener != null){
            mOnCheckedChangeListener.onCheckedChanged(checkedId);
        }
    }

    /**
     * Marks the chosen bar's home tab selected and makes it current without calling the listener;
     * other tabs' selected state is not cleared here.
     */
    public void showSystem(boolean showSystem){

        if(showSystem){
            Loger.d("System Login");
            setSelectedState(sysHomeTab,true);
            currentId = R.id.sysHomeTab;
            bottomBarSystemRoot.setVisibility(View.VISIBLE);
            bottomBarMemberRoot.setVisibility(View.INVISIBLE);
        }else{
            Loger.d("Member Login");
            setSelectedState(homeTab,true);
            currentId = R.id.homeTab;
            bottomBarSystemRoot.setVisibility(View.INVISIBLE);
            bottomBarMemberRoot.setVisibility(View.VISIBLE);
        }

        invalidate();
    }
}
