/*
 * Subclass that carries out InformationFragment's annotations. onCreate registers for view
 * callbacks and copies the flag argument into its field, and onCreateView inflates the layout.
 * onViewCreated leads to onViewChanged, which binds the tab bar, pager, title, toolbar and divider
 * and then calls setUpViews. Background work goes to BackgroundExecutor under the id that
 * onDestroy cancels, and UI methods are posted to the main thread. onDestroyView nulls the bound
 * fields, which refreshView checks before using tabLayout.
 */
package cn.brilelix.partybuild.fragment.information;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationFragment_ extends InformationFragment
		implements HasViews, OnViewChangedListener {

	/**
	 * Bundle key shared by the builder's flag setter and the argument injection.
	 */
	public static final String FLAG_ARG = "flag";

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// init_ runs before the superclass onCreate, so flag is set before any lifecycle code
		// reads it.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null when no view exists, either before creation or after destruction.
		return (contentView_ == null) ? null : (T) contentView_
				.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_information,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView_ = null;
		// Nulling tabLayout makes a refreshView that arrives after the view is gone return early.
		tabLayout = null;
		viewPager = null;
		title = null;
		toolbar = null;
		segmentation = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
		viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
		title = (TextView) hasViews.internalFindViewById(R.id.title);
		toolbar = (LinearLayout) hasViews.internalFindViewById(R.id.toolbar);
		segmentation = (View) hasViews.internalFindViewById(R.id.segmentation);
		// setUpViews runs only after every field above is bound.
		setUpViews();
	}

	private void injectFragmentArguments_() {
		Bundle args = getArguments();
		if (args != null) {
			// With no arguments or no flag key, flag keeps its previous value, which is null for a
			// fresh instance.
			if (args.containsKey(FLAG_ARG)) {
				flag = args.getString(FLAG_ARG);
			}
		}
	}

	@Override
	protected void loadError() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				InformationFragment_.super.loadError();
			}
		}, 0L);
	}

	@Override
	void parseMenus(final String servData) {
		// Posted with zero delay. refreshView is posted the same way right after, so the parse
		// runs first on the main thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				InformationFragment_.super.parseMenus(servData);
			}
		}, 0L);
	}

	@Override
	protected void refreshView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				InformationFragment_.super.refreshView();
			}
		}, 0L);
	}

	@Override
	void loadData() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task(
				"InformationFragment_loadData", 0L, "") {
			@Override
			public void execute() {
				try {
					InformationFragment_.super.loadData();
				} catch (Throwable e) {
					// Errors go to the default uncaught-exception handler instead of being lost in
					// the executor.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<FragmentBuilder_, InformationFragment> {

		@Override
		public InformationFragment build() {
			InformationFragment_ fragment_ = new InformationFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		/**
		 * Puts flag into the bundle that build() hands to the new instance.
		 */
		public FragmentBuilder_ flag(String flag) {
			args.putString(FLAG_ARG, flag);
			return this;
		}
	}
}
