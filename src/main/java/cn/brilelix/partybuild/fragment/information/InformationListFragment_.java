/*
 * Subclass of InformationListFragment that supplies view binding, argument injection and thread
 * dispatch around it. onCreate swaps in this fragment's notifier, registers the fragment as a
 * listener and copies the _url argument, all before the base onCreate runs. onCreateView inflates
 * the xrecycleview layout when the base returns no view. onViewCreated then fires onViewChanged,
 * which binds the list, buffer and noData views and calls setUpViews and setViews. loadData is
 * pushed onto a background task, while loadError, refreshView and parseMenus are posted to the UI
 * thread, so results of the background load reach the views on the main thread.
 */
package cn.brilelix.partybuild.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationListFragment_
  extends InformationListFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Bundle key for the url argument; the builder's _url method and injectFragmentArguments_ use
   * the same literal.
   */
  public static final String URL_ARG = "_url";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is swapped in only around init_ and super.onCreate, so the registration in
    // init_ lands on this fragment's notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView, or after onDestroyView, there is no root view, so every lookup returns
    // null.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      // Fallback for when the base class builds no view; attachToRoot is false because the
      // fragment manager attaches the view itself.
      this.contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
    }
    return this.contentView_;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping the view references once the view is destroyed keeps the fragment from holding a
    // dead hierarchy; the next onViewChanged binds them again.
    this.contentView_ = null;
    this.xrecycleview = null;
    this.buffer = null;
    this.noData = null;
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.xrecycleview = ((XRecyclerView)hasViews.internalFindViewById(R.id.xrecycleview));
    this.buffer = ((LinearLayout)hasViews.internalFindViewById(R.id.buffer));
    this.noData = ((TextView)hasViews.internalFindViewById(R.id.noData));
    setUpViews();
    setViews();
  }
  
  private void injectFragmentArguments_()
  {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // Only a present key overwrites _url, so a missing argument leaves the field at its own
      // initial value.
      if (args_.containsKey("_url")) {
        this._url = args_.getString("_url");
      }
    }
  }
  
  protected void loadError()
  {
    // Posts the base loadError to the UI thread, so a background load can call it.
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        UiThreadExecutor.runTask("", new Runnable()
        {
          public void run()
          {
            InformationListFragment_.super.loadError();
          }
        }, 0L);
      }
    }, 0L);
  }
  
  protected void refreshView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        InformationListFragment_.super.refreshView();
      }
    }, 0L);
  }
  
  void parseMenus(final String servData)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        InformationListFragment_.super.parseMenus(servData);
      }
    }, 0L);
  }
  
  protected void loadData()
  {
    // The task id lets a cancelAll with the same id stop it; a throwable goes to the default
    // uncaught handler instead of being lost on the worker thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("InformationListFragment_loadData", 0L, "")
    {
      public void execute()
      {
        try
        {
          InformationListFragment_.super.loadData();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, InformationListFragment>
  {
    public InformationListFragment build()
    {
      // Builds this subclass rather than the base, so the wiring above is active, and hands it the
      // accumulated argument bundle.
      InformationListFragment_ fragment_ = new InformationListFragment_();
      fragment_.setArguments(this.args);
      return fragment_;
    }
    
    public FragmentBuilder_ _url(String _url)
    {
      this.args.putString("_url", _url);
      return this;
    }
  }
}
