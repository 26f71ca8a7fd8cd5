/*
 * Subclass of InstructorFragment that adds view binding and thread dispatch. onCreate registers
 * this fragment with its own notifier around the base onCreate, and onCreateView falls back to
 * inflating top_tab_layout. onViewCreated triggers onViewChanged, which binds tabLayout and
 * viewPager and then calls setUpViews. loadData runs on a background executor under the id that
 * the base onDestroy cancels, while loadError and refreshView are posted to the UI thread. As a
 * result, the year list filled in the background is turned into tabs on the main thread.
 */
package cn.brilelix.partybuild.fragment.instructor;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructorFragment_
  extends InstructorFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration in init_ goes to whichever notifier is current, so this one is installed only
    // for init_ and super.onCreate, and the previous one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null when no view exists yet or when it has already been destroyed.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.top_tab_layout, container, false);
    }
    return this.contentView_;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    this.contentView_ = null;
    // Nulling the bound views after destruction keeps no dead hierarchy alive; onViewChanged binds
    // them again.
    this.tabLayout = null;
    this.viewPager = null;
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
    this.tabLayout = ((TabLayout)hasViews.internalFindViewById(R.id.tabLayout));
    this.viewPager = ((ViewPager)hasViews.internalFindViewById(R.id.viewPager));
    // setUpViews dereferences tabLayout, so it runs only after both lookups.
    setUpViews();
  }
  
  protected void loadError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        InstructorFragment_.super.loadError();
      }
    }, 0L);
  }
  
  protected void refreshView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        InstructorFragment_.super.refreshView();
      }
    }, 0L);
  }
  
  void loadData()
  {
    // The id matches the one cancelled in the base onDestroy; a throwable is forwarded to the
    // default uncaught handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("InstructorFragment_loadData", 0L, "")
    {
      public void execute()
      {
        try
        {
          InstructorFragment_.super.loadData();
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
    extends FragmentBuilder<FragmentBuilder_, InstructorFragment>
  {
    public InstructorFragment build()
    {
      // This fragment reads no arguments, so the bundle is simply passed along.
      InstructorFragment_ fragment_ = new InstructorFragment_();
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
