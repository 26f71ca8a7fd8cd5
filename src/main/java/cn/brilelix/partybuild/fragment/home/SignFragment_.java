/*
 * Subclass that carries out SignFragment's annotations: it inflates the layout, binds the five
 * view fields by id, wires the two click handlers and then calls setupViews. onCreate registers
 * this object for view-change callbacks, onViewCreated fires them, and onViewChanged does the
 * binding. Background methods are handed to BackgroundExecutor and UI methods are posted to the
 * main thread, each delegating to the superclass body. onDestroyView nulls every bound field, and
 * parseMessages checks for that before touching views.
 */
package cn.brilelix.partybuild.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.CalendarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignFragment_ extends SignFragment
		implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this fragment's notifier so that init_ registers with it alone. The previous
		// notifier is then restored so other objects' registrations are not affected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so lookups outside that window
		// find nothing.
		return (contentView_ == null) ? null : (T) contentView_
				.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		// Inflates the layout only when the superclass supplied no view of its own.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.layout_sign_activity,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these references lets the old view be collected, and code that runs later must
		// check for null.
		contentView_ = null;
		calendarview = null;
		sign_image = null;
		barTitle = null;
		sign_score = null;
		sign_sort = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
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
		calendarview = (CalendarView) hasViews
				.internalFindViewById(R.id.calendarview);
		sign_image = (ImageView) hasViews
				.internalFindViewById(R.id.sign_image);
		barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
		sign_score = (TextView) hasViews.internalFindViewById(R.id.sign_score);
		sign_sort = (TextView) hasViews.internalFindViewById(R.id.sign_sort);
		View view_sign_home_top = hasViews
				.internalFindViewById(R.id.sign_home_top);
		// Each listener is attached only if its view exists in the layout.
		if (view_sign_home_top != null) {
			view_sign_home_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SignFragment_.this.toList();
				}
			});
		}
		if (sign_image != null) {
			sign_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SignFragment_.this.sign();
				}
			});
		}
		// setupViews runs last, after all fields are bound, because it uses barTitle and
		// calendarview.
		setupViews();
	}

	@Override
	protected void loadError() {
		// Posted with zero delay, so the call returns at once and the body runs later on the main
		// thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SignFragment_.super.loadError();
			}
		}, 0L);
	}

	@Override
	void parseMessages(final String servData, final boolean isSign) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SignFragment_.super.parseMessages(servData, isSign);
			}
		}, 0L);
	}

	@Override
	void signRequest() {
		// An empty id means this task cannot be cancelled by id, unlike InformationFragment's
		// loadData.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					SignFragment_.super.signRequest();
				} catch (Throwable e) {
					// Errors are handed to the default uncaught-exception handler rather than lost
					// inside the executor.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void loadData() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					SignFragment_.super.loadData();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<FragmentBuilder_, SignFragment> {

		@Override
		public SignFragment build() {
			SignFragment_ fragment_ = new SignFragment_();
			// The arguments gathered by the builder go to the new instance.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
