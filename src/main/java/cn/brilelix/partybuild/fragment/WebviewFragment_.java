/*
 * Extends WebviewFragment to supply its layout, inject its eight arguments, the preferences
 * object, view references and the edit click, and to move loadError and refreshWebView onto the
 * main thread. On create, this instance's notifier becomes current. init_ then builds Prefs_,
 * registers for view callbacks and copies the arguments into fields before the base onCreate runs.
 * After the view exists, onViewChanged binds views and calls setViews. FragmentBuilder_ gathers
 * arguments into a bundle and returns this subclass.
 */
package cn.brilelix.partybuild.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.tbswebview.X5WebView;
import cn.brilelix.partybuild.util.Prefs_;

import com.daimajia.numberprogressbar.NumberProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewFragment_ extends WebviewFragment implements HasViews, OnViewChangedListener {
    /**
     * Each key equals the literal used in injectFragmentArguments_ and in the matching builder
     * method.
     */
    public static final String ID_ARG = "id";
    public static final String TYPE_CODE_ARG = "typeCode";
    public static final String TYPE_NAME_ARG = "typeName";
    public static final String TITLE_ARG = "_title";
    public static final String URL_ARG = "_url";
    public static final String IMG_ARG = "_img";
    public static final String DATE_ARG = "_date";
    public static final String IS_SHOW_EDIT_ARG = "_isShowEdit";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WebviewFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ registers, then puts back the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.contentView_ == null?null:this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView_ == null) {
            // If the base returns no view, fragment_webview is inflated without attaching it to
            // the container; the fragment manager attaches the returned view.
            this.contentView_ = inflater.inflate(R.layout.fragment_webview, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        // Releases the destroyed view's widgets; a new onCreateView followed by onViewChanged
        // binds them again.
        this.mWebView = null;
        this.progressbar = null;
        this.edit = null;
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is ready before super.onCreate runs, because init_ is called first.
        this.myPrefs = new Prefs_(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // All three views are bound before setViews, whose setWebView, loadUrl and setEdit use
        // mWebView and edit.
        this.mWebView = (X5WebView)hasViews.internalFindViewById(R.id.mWebView);
        this.progressbar = (NumberProgressBar)hasViews.internalFindViewById(R.id.progressbar);
        this.edit = (Button)hasViews.internalFindViewById(R.id.edit);
        if(this.edit != null) {
            this.edit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WebviewFragment_.this.edit();
                }
            });
        }

        this.setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // A missing key leaves the field at its default: null for strings, false for _isShowEdit
        // and 0 for id.
        if(args_ != null) {
            if(args_.containsKey("_title")) {
                this._title = args_.getString("_title");
            }

            if(args_.containsKey("_url")) {
                this._url = args_.getString("_url");
            }

            if(args_.containsKey("_img")) {
                this._img = args_.getString("_img");
            }

            if(args_.containsKey("_date")) {
                this._date = args_.getString("_date");
            }

            if(args_.containsKey("_isShowEdit")) {
                this._isShowEdit = args_.getBoolean("_isShowEdit");
            }

            if(args_.containsKey("typeName")) {
                this.typeName = args_.getString("typeName");
            }

            if(args_.containsKey("typeCode")) {
                this.typeCode = args_.getString("typeCode");
            }

            if(args_.containsKey("id")) {
                // Without this key id stays 0, and edit() sends 0 to the meeting screen.
                this.id = args_.getInt("id");
            }

        }
    }

    protected void loadError() {
        // Posts the base loadError to the main thread with zero delay; the caller returns at once.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                WebviewFragment_.super.loadError();
            }
        }, 0L);
    }

    void refreshWebView(final String servData) {
        // Hops to the main thread before the base method. The base then posts again to the web
        // view, so the script runs after both hops.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                WebviewFragment_.super.refreshWebView(servData);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WebviewFragment> {
        public FragmentBuilder_() {
        }

        public WebviewFragment_.FragmentBuilder_ _title(String _title) {
            this.args.putString("_title", _title);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ _url(String _url) {
            this.args.putString("_url", _url);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ _img(String _img) {
            this.args.putString("_img", _img);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ _date(String _date) {
            this.args.putString("_date", _date);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ _isShowEdit(boolean _isShowEdit) {
            this.args.putBoolean("_isShowEdit", _isShowEdit);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ typeName(String typeName) {
            this.args.putString("typeName", typeName);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_ typeCode(String typeCode) {
            this.args.putString("typeCode", typeCode);
            return this;
        }

        /**
         * Stored with putInt, matching the getInt read in injectFragmentArguments_.
         */
        public WebviewFragment_.FragmentBuilder_ id(int id) {
            this.args.putInt("id", id);
            return this;
        }

        public WebviewFragment build() {
            // Returns this subclass with the collected bundle, so the injection above fills the
            // fields.
            WebviewFragment_ fragment_ = new WebviewFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
