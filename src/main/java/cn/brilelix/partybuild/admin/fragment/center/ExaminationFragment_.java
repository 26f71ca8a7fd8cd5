/*
 * Extends ExaminationFragment to connect its layout, its arguments and its threads. onCreate
 * registers the fragment as a view-change listener and copies the isShowTitle argument into its
 * field. onCreateView supplies fragment_examination when the parent returns no view, and
 * onViewCreated then fires onViewChanged, which looks up the title, score, rating bar and other
 * views, attaches click listeners and calls setViews. The get...Statis loaders are pushed onto
 * BackgroundExecutor, while loadError and the two parse methods are posted to the main thread, so
 * the loaders run off the UI thread and the result handlers run on it. FragmentBuilder_ creates
 * instances with their argument bundle.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.MyRatingBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExaminationFragment_
        extends ExaminationFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by injectFragmentArguments_ and FragmentBuilder_.isShowTitle; if the two
     * strings differed, containsKey would fail and isShowTitle would keep its default.
     */
    public final static String IS_SHOW_TITLE_ARG = "isShowTitle";
    /**
     * Per-instance notifier: onCreate installs it as the current one so the registration in init_
     * lands here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, which is
     * why internalFindViewById returns null at those times.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier while init_ and super.onCreate run, then restore the
        // previous one, so the listener registered now attaches to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so isShowTitle already holds the argument value when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView give null rather than throwing;
        // onViewChanged checks for null only on the click targets.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the view first, and fragment_examination is inflated only when it
        // returns null. attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_examination, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is dropped after the parent has torn down, so the fragment holds no
        // views between onDestroyView and a later onCreateView.
        super.onDestroyView();
        contentView_ = null;
        title = null;
        name = null;
        label = null;
        toolbar = null;
        branch = null;
        ratingBar = null;
        score = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier onCreate swapped in, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the parent's
        // onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound by id; a missing id leaves its field null, because these lookups are
        // not checked.
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        label = (TextView) hasViews.internalFindViewById(R.id.label);
        toolbar = (LinearLayout) hasViews.internalFindViewById(R.id.toolbar);
        branch = (TextView) hasViews.internalFindViewById(R.id.branch);
        ratingBar = (MyRatingBar) hasViews.internalFindViewById(R.id.ratingBar);
        score = (TextView) hasViews.internalFindViewById(R.id.score);
        // The seven click targets are kept local. Each one present in the layout gets a listener
        // that passes the clicked view to reward.
        View view_reward = hasViews.internalFindViewById(R.id.reward);
        View view_recognize = hasViews.internalFindViewById(R.id.recognize);
        View view_team = hasViews.internalFindViewById(R.id.team);
        View view_education = hasViews.internalFindViewById(R.id.education);
        View view_fee = hasViews.internalFindViewById(R.id.fee);
        View view_life = hasViews.internalFindViewById(R.id.life);
        View view_serve = hasViews.internalFindViewById(R.id.serve);
        if (view_reward != null) {
            view_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExaminationFragment_.this.reward(view);
                }
            });
        }
        if (view_recognize != null) {
            view_recognize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExaminationFragment_.this.reward(view);
                }
            });
        }
        if (view_team != null) {
            view_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExaminationFragment_.this.reward(view);
                }
            });
        }
        if (view_education != null) {
            view_education.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExaminationFragment_.this.reward(view);
                }
            });
        }
        if (view_fee != null) {
            view_fee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExaminationFragment_.this.reward(view);
                }
            });
        }
        if (view_life != null) {
            view_life.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExaminationFragment_.this.reward(view);
                }
            });
        }
        if (view_serve != null) {
            view_serve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExaminationFragment_.this.reward(view);
                }
            });
        }
        // Called last, so setViews sees every field bound and every listener attached.
        setViews();
    }

    private void injectFragmentArguments_() {
        // A missing bundle or key leaves isShowTitle at its current value.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(IS_SHOW_TITLE_ARG)) {
                isShowTitle = args_.getBoolean(IS_SHOW_TITLE_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread with zero delay, so the background
        // loaders can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExaminationFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseStatisScore(final String servData, final int scope) {
        // Parsing the score result and updating views are moved to the main thread; the final
        // parameters are captured by the runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExaminationFragment_.super.parseStatisScore(servData, scope);
            }
        }, 0L);
    }

    @Override
    void parseStatis(final String servData, final int scope) {
        // Same main-thread hand-off as parseStatisScore, here for the scope-specific statistics.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExaminationFragment_.super.parseStatis(servData, scope);
            }
        }, 0L);
    }

    @Override
    void getRewardStatis() {
        // Runs the parent's loader on BackgroundExecutor under the id ExaminationFragment_reward
        // with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_reward", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getRewardStatis();
                } catch (Throwable e) {
                    // A Throwable from the loader is handed to the default uncaught-exception
                    // handler, so the failure surfaces as it would on an ordinary thread instead
                    // of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getRecognizeStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_recognize", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getRecognizeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getTeamStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_team", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getTeamStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getEducationStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_education", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getEducationStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getFeeStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_fee", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getFeeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getLifeStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ExaminationFragment_life", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getLifeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getServeStatis() {
        // Same background pattern as the other loaders, under the task id serve.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("serve", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getServeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getStatis(final int scope) {
        // scope is captured as final and passed unchanged to the parent's getStatis on the
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getStatis", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExaminationFragment_.super.getStatis(scope);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects arguments in the inherited args bundle. build creates the subclass, so the wiring
     * above applies, and then attaches the bundle.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ExaminationFragment> {

        @Override
        public ExaminationFragment build() {
            ExaminationFragment_ fragment_ = new ExaminationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ isShowTitle(boolean isShowTitle) {
            // Stored under IS_SHOW_TITLE_ARG, the key that injectFragmentArguments_ reads back in
            // onCreate.
            args.putBoolean(IS_SHOW_TITLE_ARG, isShowTitle);
            return this;
        }
    }
}
