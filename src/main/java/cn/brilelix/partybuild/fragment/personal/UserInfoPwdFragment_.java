/*
 * Subclass of UserInfoPwdFragment that binds its arguments, views and threading. onCreate reads
 * the "id" argument before the base onCreate runs; onViewCreated fires the notifier, whose
 * onViewChanged looks up the three password fields and hooks the submit view's click to submit.
 * updatePwd is moved onto BackgroundExecutor under the id that onDestroy cancels, and
 * parseMessages and loadError are posted back to the UI thread. builder() creates it with an id.
 */
package cn.brilelix.partybuild.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Written by hand in the style of the AndroidAnnotations output for UserInfoPwdFragment.
 */
public final class UserInfoPwdFragment_
  extends UserInfoPwdFragment
  implements HasViews, OnViewChangedListener
{

  public final static String ID_ARG = "id";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is swapped in so that registerOnViewChangedListener in init_
    // attaches to it, and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, when no view is held.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The base may already return a view; only a null one is replaced, by inflating the password
    // layout without attaching it to container.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_user_info_pwd, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // View references are dropped with the view and set again by the next onViewChanged.
    contentView_ = null;
    oldPwd = null;
    newPwd = null;
    confirmPwd = null;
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

  public static UserInfoPwdFragment_.FragmentBuilder_ builder() {
    return new UserInfoPwdFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    oldPwd = ((EditText) hasViews.internalFindViewById(R.id.oldPwd));
    newPwd = ((EditText) hasViews.internalFindViewById(R.id.newPwd));
    confirmPwd = ((EditText) hasViews.internalFindViewById(R.id.confirmPwd));
    View view_submit = hasViews.internalFindViewById(R.id.submit);
    // A layout with no submit view simply gets no click handler.
    if (view_submit!= null) {
      view_submit.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          UserInfoPwdFragment_.this.submit();
        }

      }
      );
    }
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      // id is only overwritten when the key exists; otherwise it stays null.
      if (args_.containsKey(ID_ARG)) {
        id = args_.getString(ID_ARG);
      }
    }
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        UserInfoPwdFragment_.super.loadError();
      }

    }
    , 0L);
  }

  @Override
  void parseMessages(final String str) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        UserInfoPwdFragment_.super.parseMessages(str);
      }

    }
    , 0L);
  }

  @Override
  void updatePwd(final String oldPassword, final String password) {
    // Runs the base network call on a worker thread; the task id is the one
    // UserInfoPwdFragment.onDestroy passes to cancelAll.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoPwdFragment_updatePwd", 0L, "") {

      @Override
      public void execute() {
        try {
          UserInfoPwdFragment_.super.updatePwd(oldPassword, password);
        } catch (Throwable e) {
          // Any throwable goes to the default uncaught-exception handler instead of being
          // swallowed by the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<UserInfoPwdFragment_.FragmentBuilder_, UserInfoPwdFragment>
  {

    @Override
    public UserInfoPwdFragment build() {
      // Builds the subclass, not the base, so the wiring above applies; for example
      // builder().id(uid).build() yields a fragment whose onCreate sets id to uid.
      UserInfoPwdFragment_ fragment_ = new UserInfoPwdFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public UserInfoPwdFragment_.FragmentBuilder_ id(String id) {
      args.putString(ID_ARG, id);
      return this;
    }

  }

}
