/*
 * Pages through a fixed list of prebuilt views supplied by the caller; each page object is the
 * view itself, which is why isViewFromObject compares by identity and destroyItem removes the view
 * found at the same position.
 */
package cn.brilelix.partybuild.adapter.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerAdapterImpl extends PagerAdapter {

	private ArrayList<View> viewList;

	public PagerAdapterImpl(ArrayList<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewList.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
