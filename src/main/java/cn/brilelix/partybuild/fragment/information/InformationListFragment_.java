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
  public static final String URL_ARG = "_url";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Installs this fragment's notifier while init_ runs, so the listener registration lands on it.
   * The previous notifier is restored afterwards, so other fragments being created are unaffected.
   * Arguments are injected before the base onCreate runs.
   */
  public void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  /**
   * Returns null before onCreateView and after onDestroyView, so any lookup outside the view's
   * lifetime gives null.
   */
  public <T extends View> T internalFindViewById(int paramInt)
  {
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(paramInt);
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // The xrecycleview layout is inflated only when the base class supplies no view.
    this.contentView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.contentView_ == null) {
      this.contentView_ = paramLayoutInflater.inflate(R.layout.xrecycleview, paramViewGroup, false);
    }
    return this.contentView_;
  }
  
  public void onDestroyView()
  {
    // The view references are dropped after destruction so they do not outlive the view hierarchy.
    super.onDestroyView();
    this.contentView_ = null;
    this.xrecycleview = null;
    this.buffer = null;
    this.noData = null;
  }
  
  private void init_(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }
  
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    // Runs after the base onViewCreated, so the bindings in onViewChanged, and then setUpViews and
    // setViews, see a fully created view.
    super.onViewCreated(paramView, paramBundle);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    this.xrecycleview = ((XRecyclerView)paramHasViews.internalFindViewById(R.id.xrecycleview));
    this.buffer = ((LinearLayout)paramHasViews.internalFindViewById(R.id.buffer));
    this.noData = ((TextView)paramHasViews.internalFindViewById(R.id.noData));
    setUpViews();
    setViews();
  }
  
  private void injectFragmentArguments_()
  {
    Bundle localBundle = getArguments();
    if (localBundle != null) {
      // The key must match URL_ARG and the builder's _url(). When it is absent, _url keeps its
      // previous value.
      if (localBundle.containsKey("_url")) {
        this._url = localBundle.getString("_url");
      }
    }
  }
  
  protected void loadError()
  {
    // The base loadError always runs on the UI thread, whichever thread calls this.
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
  
  void parseMenus(final String paramString)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        InformationListFragment_.super.parseMenus(paramString);
      }
    }, 0L);
  }
  
  protected void loadData()
  {
    // The base loadData runs off the UI thread. Its errors go to the default uncaught exception
    // handler instead of being dropped inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("InformationListFragment_loadData", 0L, "")
    {
      public void execute()
      {
        try
        {
          InformationListFragment_.super.loadData();
          return;
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, InformationListFragment>
  {
    public InformationListFragment build()
    {
      InformationListFragment_ localInformationListFragment_ = new InformationListFragment_();
      localInformationListFragment_.setArguments(this.args);
      return localInformationListFragment_;
    }
    
    public FragmentBuilder_ _url(String paramString)
    {
      this.args.putString("_url", paramString);
      return this;
    }
  }
}
