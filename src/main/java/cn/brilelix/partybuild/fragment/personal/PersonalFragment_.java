/*
 * Subclass that connects PersonalFragment to its layout and threads. It keeps the inflated root
 * view and looks up the annotated views once the view exists. It attaches each click handler and
 * then calls setViews. It also overrides the annotated methods: loadData and logoff run on
 * BackgroundExecutor under their ids, and parseMessages, handleData and loadError are posted to
 * the main thread. FragmentBuilder_ creates instances with their arguments.
 */
package cn.brilelix.partybuild.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalFragment_
  extends PersonalFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is installed while init_ runs, so the registration lands on it. The
    // previous notifier is restored afterwards, so other objects being built are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView. This is why every lookup in
    // onViewChanged is null-checked.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the base class takes precedence. Otherwise the layout is inflated without
    // attaching it, and the fragment manager adds it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_personal, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the view references after the view is destroyed lets late results skip their view
    // updates, through the null checks in parseMessages.
    contentView_ = null;
    title = null;
    headPic = null;
    name = null;
    organName = null;
    finWishCount = null;
    visitingObjectsCount = null;
    replyLetterCount = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers this fragment as the listener that onViewCreated later notifies.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notification calls onViewChanged, which binds the views and calls setViews. Each new
    // view therefore triggers a fresh loadData.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static PersonalFragment_.FragmentBuilder_ builder() {
    return new PersonalFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    headPic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
    name = ((TextView) hasViews.internalFindViewById(R.id.name));
    organName = ((TextView) hasViews.internalFindViewById(R.id.organ_name));
    finWishCount = ((TextView) hasViews.internalFindViewById(R.id.fin_wish_count));
    visitingObjectsCount = ((TextView) hasViews.internalFindViewById(R.id.visiting_objects_count));
    replyLetterCount = ((TextView) hasViews.internalFindViewById(R.id.reply_letter_count));
    // These container views are used only to attach click handlers and are not kept in fields.
    View view_fin_wish = hasViews.internalFindViewById(R.id.fin_wish);
    View view_visiting_objects = hasViews.internalFindViewById(R.id.visiting_objects);
    View view_reply_letter = hasViews.internalFindViewById(R.id.reply_letter);
    View view_archives = hasViews.internalFindViewById(R.id.archives);
    View view_examination = hasViews.internalFindViewById(R.id.examination);
    View view_setting = hasViews.internalFindViewById(R.id.setting);
    View view_logout = hasViews.internalFindViewById(R.id.logout);
    if (view_fin_wish!= null) {
      view_fin_wish.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.finWish();
        }

      }
      );
    }
    if (view_visiting_objects!= null) {
      view_visiting_objects.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.visitingObjects();
        }

      }
      );
    }
    if (view_reply_letter!= null) {
      view_reply_letter.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.replyLetter();
        }

      }
      );
    }
    // The photo and the archives row both open archives().
    if (headPic!= null) {
      headPic.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.archives();
        }

      }
      );
    }
    if (view_archives!= null) {
      view_archives.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.archives();
        }

      }
      );
    }
    if (view_examination!= null) {
      view_examination.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.examination();
        }

      }
      );
    }
    if (view_setting!= null) {
      view_setting.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.setting();
        }

      }
      );
    }
    if (view_logout!= null) {
      view_logout.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          PersonalFragment_.this.logout();
        }

      }
      );
    }
    // Called last, because setViews writes to title, headPic, name and organName, which are
    // assigned above.
    setViews();
  }

  @Override
  protected void loadError() {
    // Posts the base method to the main thread with no delay, so it can be called from a
    // background task.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PersonalFragment_.super.loadError();
      }

    }
    , 0);
  }

  @Override
  void parseMessages(final String str) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PersonalFragment_.super.parseMessages(str);
      }

    }
    , 0);
  }

  @Override
  void handleData(final String str) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PersonalFragment_.super.handleData(str);
      }

    }
    , 0);
  }

  @Override
  void loadData() {
    // Runs the base loadData on BackgroundExecutor under the id that onDestroy cancels.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_loadData", 0, "") {


      @Override
      public void execute() {
        try {
          PersonalFragment_.super.loadData();
        } catch (Throwable e) {
          // A failure inside the task is passed to the default uncaught-exception handler instead
          // of ending silently inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  void logoff() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_logoff", 0, "") {


      @Override
      public void execute() {
        try {
          PersonalFragment_.super.logoff();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<PersonalFragment_.FragmentBuilder_, PersonalFragment>
  {


    @Override
    public PersonalFragment build() {
      PersonalFragment_ fragment_ = new PersonalFragment_();
      // Attaches the arguments collected by the builder before the fragment is returned.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
