/*
 * Edits which article columns are shown. Both adapters display the static lists
 * Article.selectedArticleList and Article.unselectedArticleList, so a change made here is visible
 * to every other user of those lists. The listener moves a tapped article between the lists,
 * allowing at most seven selected, and saves the new checked flag through ArticleServer. A long
 * press enters edit mode, and the edit button toggles delete markers on both adapters. Drag
 * sorting is attached only to the selected list.
 */
package cn.brilelix.partybuild.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.helper.SimpleItemTouchHelperCallback;
import cn.brilelix.partybuild.adapter.home.ColumnChildAdapter;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.data.server.ArticleServer;
import cn.brilelix.partybuild.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 栏目编辑：上方为首页显示的栏目（可拖动排序），下方为其余栏目；编辑状态下点击在两者间移动，并记入本地的 checked
 */
@EFragment(R.layout.fragment_column)
public class ColumnFragment extends BaseFragment {

    public static final String TAG = ColumnFragment.class.getName();

    public interface OnTabsInteractionListener {
        void onTabInteraction(Article article);

        void onLongClick();
    }

    @ViewById
    RecyclerView selected, unselected;
    @ViewById
    TextView edit;

    private ColumnChildAdapter mSelectedAdapter, mUnselectedAdapter;
    private ArticleServer mArticleServer;
    private boolean isEdit;

    private OnTabsInteractionListener listener = new OnTabsInteractionListener() {
        @Override
        public void onTabInteraction(Article article) {
            // The list holding the tapped article decides the direction: an article from the
            // unselected list is being added, any other is being removed.
            boolean select = Article.unselectedArticleList.contains(article);
            // With seven already selected, a tap on an unselected column shows column_full and
            // changes nothing. Removing a column is never limited.
            if (select && Article.selectedArticleList.size() >= 7) {
                showToastInUI(getActivity(), R.string.column_full);
                return;
            }
            (select ? Article.unselectedArticleList : Article.selectedArticleList).remove(article);
            (select ? Article.selectedArticleList : Article.unselectedArticleList).add(article);
            // The stored article is matched by its title with loginType 1, and its checked flag is
            // set to the new select value.
            Map<String, Object> where = new HashMap<>();
            where.put("title", article.getTitle());
            where.put("loginType", 1);
            mArticleServer.updateArticle("setChecked", select, boolean.class, where);
            // Both lists changed, so both adapters are refreshed.
            mSelectedAdapter.notifyDataSetChanged();
            mUnselectedAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLongClick() {
            // A long press can only enter edit mode. Leaving it happens through the edit button.
            if (!isEdit) {
                edit();
            }
        }
    };

    @AfterViews
    void setViews() {
        // One ArticleServer is reused across view recreations and closed once in onDestroy.
        if (mArticleServer == null) {
            mArticleServer = new ArticleServer();
        }
        mSelectedAdapter = new ColumnChildAdapter(getActivity(), Article.selectedArticleList, listener, 1);
        mUnselectedAdapter = new ColumnChildAdapter(getActivity(), Article.unselectedArticleList, listener, 2);
        selected.setAdapter(mSelectedAdapter);
        unselected.setAdapter(mUnselectedAdapter);
        // Only the selected list gets drag sorting through ItemTouchHelper.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(mSelectedAdapter)).attachToRecyclerView(selected);
    }

    @Click(R.id.edit)
    void edit() {
        isEdit = !isEdit;
        // The button text shows the action the next tap will take.
        edit.setText(isEdit ? R.string.column_done : R.string.edit);
        mSelectedAdapter.setShowDelete(isEdit);
        mUnselectedAdapter.setShowDelete(isEdit);
        mSelectedAdapter.notifyDataSetChanged();
        mUnselectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mArticleServer is created only in setViews, so it is null if the view was never built.
        if (mArticleServer != null) {
            mArticleServer.closeRealm();
        }
    }
}
