/*
 * Input row of an optional head icon, an EditText, a tail clear icon and an underline, built from
 * one inflated layout. The constructor reads XML attributes, and init applies them. Gaining focus
 * swaps the underline colour. The clear icon shows only while the field is focused and non-empty.
 * setText can suppress one icon update, and FocusEditViewHelper exposes runtime tweaks.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Loger;

/**
 * 一个带下划线的EditView
 */

public class FocusEditView extends LinearLayout {

	private static final int DEFAULT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT;

	/**
	 * Interpreted as sp when applied to the EditText.
	 */
	private static final int DEFAULT_TEXT_SIZE = 12;

	private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

	/**
	 * Head and tail icons default to the same drawable.
	 */
	private static final int DEFAULT_HEAD_IMAGE_RES = R.drawable.del;

	private static final int DEFAULT_TAIL_IMAGE_RES = R.drawable.del;

	/**
	 * Also used as the default for hideHeadImage.
	 */
	private static final boolean DEFAULT_HIDE_DEL_IMAGE = false;

	private static final int DEFAULT_LINE_COLOR = Color.argb(255, 168,168,168);

	private static final int DEFAULT_LINE_FOCUS_COLOR = Color.argb(255, 216,216,216);

	private EditText mEditText;
	private ImageView mTailImageVIew;
	private View mLine;
	private Context mContext;
	private int mTextSize;
	private int mTextColor;
	private int mTextHintColor;
	private String hintText;

	private ImageView mHeadImageVIew;
	private int headRes;
	private int mLineColor;
	private int mLineFocusColor;
	private int tailRes;
	private boolean hideDelImage;
	private int inputType;
	/**
	 * Single helper instance created in the constructor and returned by getFocusEditViewHelper.
	 */
	private FocusEditViewHelper mFocusEditViewHelper;
	private boolean hideHeadImage;
	private boolean noLine;

	public FocusEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FocusEditView(Context context) {
		this(context, null);
	}

	public FocusEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		mFocusEditViewHelper = new FocusEditViewHelper();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.focus_edit_view, defStyle, 0);

		// Read as a plain int, not a dimension, so the attribute value is a number that
		// setEditText applies in sp.
		mTextSize = typedArray.getInt(R.styleable.focus_edit_view_editTextSize, DEFAULT_TEXT_SIZE);
		mTextColor = typedArray.getColor(R.styleable.focus_edit_view_editTextColor, DEFAULT_TEXT_COLOR);
		mTextHintColor = typedArray.getColor(R.styleable.focus_edit_view_editTextHintColor, DEFAULT_TEXT_COLOR);
		mLineColor =  typedArray.getColor(R.styleable.focus_edit_view_lineColor, DEFAULT_LINE_COLOR);
		mLineFocusColor =  typedArray.getColor(R.styleable.focus_edit_view_lineFocusColor, DEFAULT_LINE_FOCUS_COLOR);
		hideDelImage = typedArray.getBoolean(R.styleable.focus_edit_view_hideDelImage, DEFAULT_HIDE_DEL_IMAGE);
		hideHeadImage = typedArray.getBoolean(R.styleable.focus_edit_view_hideHeadImage, DEFAULT_HIDE_DEL_IMAGE);
		inputType = typedArray.getInt(R.styleable.focus_edit_view_inputType, DEFAULT_INPUT_TYPE);
		headRes = typedArray.getResourceId(R.styleable.focus_edit_view_headIconRes, DEFAULT_HEAD_IMAGE_RES);
		tailRes = typedArray.getResourceId(R.styleable.focus_edit_view_tailIconRes, DEFAULT_TAIL_IMAGE_RES);
		// Null when the attribute is absent, which leaves the EditText with no hint.
		hintText = typedArray.getString(R.styleable.focus_edit_view_editTextHint);
		noLine = typedArray.getBoolean(R.styleable.focus_edit_view_noLine, false);
		// The TypedArray must not be read after recycle, so every attribute is copied into fields
		// first.
		typedArray.recycle();
		init();
	}


	private void init() {
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		setLayoutParams(layoutParams);
		// Inflated without a parent; the explicit match-width params are supplied when it is added
		// below.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_focusedit, null);
		mEditText = view.findViewById(R.id.edit);
		mTailImageVIew = view.findViewById(R.id.tail);
		mHeadImageVIew = view.findViewById(R.id.head);
		mLine = view.findViewById(R.id.line);

		addView(view, layoutParams);

		setEditText();
		setTailImageVIew();
		setHeadImageVIew();
		setLine();
	}

	private void setLine(){
		if(noLine){
			// The colour is still set afterward, so a later setVisibility on the line would show
			// it in mLineColor.
			mLine.setVisibility(GONE);
		}
		mLine.setBackgroundColor(mLineColor);
	}

	private void setTailImageVIew(){
		// When hidden, the tail gets no drawable and no click listener.
		if(hideDelImage){
			return;
		}
		mTailImageVIew.setImageResource(tailRes);
		mTailImageVIew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden before clearing; the clear also fires onTextChanged, which hides it again
				// since the length becomes 0.
				showImage(INVISIBLE);
				mEditText.setText("");
			}
		});
	}

	private void setHeadImageVIew(){
		if(hideHeadImage){
			mHeadImageVIew.setVisibility(GONE);
			return;
		}
		mHeadImageVIew.setVisibility(VISIBLE);
		mHeadImageVIew.setImageResource(headRes);

	}

	private void setEditText() {
		mEditText.setHint(hintText);
		mEditText.setInputType(inputType);
		mEditText.setTextColor(mTextColor);
		mEditText.setHintTextColor(mTextHintColor);
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
		mEditText.addTextChangedListener(new TextWatcherImpl());
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mLine.setBackgroundColor(mLineFocusColor);
				}else{
					mLine.setBackgroundColor(mLineColor);
				}

				// Example: losing focus with "abc" typed hides the icon, and gaining focus with
				// "abc" shows it.
				if(!hasFocus || mEditText.getText().length() <= 0){
					showImage(INVISIBLE);
				}else{
					showImage(VISIBLE);
				}
			}
		});
	}

	private void showImage(int visible){
		// The hide flag overrides any requested visibility, including VISIBLE.
		if(hideDelImage){
			mTailImageVIew.setVisibility(INVISIBLE);
			return;
		}
		mTailImageVIew.setVisibility(visible);
	}

	class TextWatcherImpl implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Loger.d("beforeTextChanged");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			Loger.d("onTextChanged");
			// The flag suppresses exactly one change and is consumed here.
			if(skipNextTextChange){
				skipNextTextChange = false;
				return;
			}

			if(s.length() > 0 && mEditText.hasFocus()){
				showImage(VISIBLE);
			}else{
				showImage(INVISIBLE);
			}

		}
		@Override
		public void afterTextChanged(Editable s) {
			Loger.d("afterTextChanged");
		}
	}

	private boolean skipNextTextChange;
	public void setText(String str){
		setText(str, false);
	}

	public void setText(String str, boolean skipIconUpdate){
		// Because EditText.setText fires onTextChanged, a true flag leaves the clear icon's
		// visibility as it was for this update.
		skipNextTextChange = skipIconUpdate;
		if(mEditText != null && str != null){
			mEditText.setText(str);
			// Moves the cursor to the end of the new text.
			mEditText.setSelection(str.length());
		}
	}

	/**
	 * 获取该控件里面的内容
	 * @return
	 */
	public String getText(){
		if(mEditText != null ){
			// Trimmed, so "  ab " returns "ab".
			return mEditText.getText().toString().trim();
		}
		return "";
	}


	// 以下是扩展方法
	public class FocusEditViewHelper{

		/**
		 * Private, so only the enclosing view creates it.
		 */
		private FocusEditViewHelper() {}

		/**
		 * java代码中设置不需要下划线
		 */
		public void setNoLine(){
			if(mLine != null){
				mLine.setVisibility(View.GONE);
			}
		}

		/**
		 * java代码中动态修改下划线颜色
		 * @param color
         */
		public void setLineColor(int color){
			if(mLine != null){
				mLine.setBackgroundColor(color);
			}
		}

		/**
		 * 重新设置Edit的字体大小
		 * @param i
         */
		public void setEditTextSize(float i){
			// The one-argument setTextSize uses sp, matching the unit used in setEditText.
			mEditText.setTextSize(i);
		}

		/** 不需要删除的图标*/
		public void setHideDelImage(){
			// Only affects later showImage calls; a tail drawable and click listener set during
			// init remain.
			hideDelImage = true;
		}
	}

	public FocusEditViewHelper getFocusEditViewHelper(){
		return mFocusEditViewHelper;
	}
}
