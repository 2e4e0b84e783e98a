/*
 * Horizontal layout that wraps an edit text and a clear image, both inflated from a named layout.
 * Construction inflates the layout and applies the hint and input type from the view's tag. It
 * then attaches the clear-click listener and a text watcher. The accessors guard against a missing
 * edit text and expose the inner widgets, so other views can add watchers to the input or read its
 * text.
 */
package com.evrovan.passportsdk.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovan.passportsdk.util.ResourceUtil;

/**
 * 带清除按钮的TextView
 */
public class PassportTextViewWithClean extends LinearLayout {

	private Context context;
	EditText editText;
	ImageView cleanButton;

	public PassportTextViewWithClean(Context context) {
		super(context);
		init(context, null);
	}

	public PassportTextViewWithClean(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PassportTextViewWithClean(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		this.setOrientation(HORIZONTAL);
		// Inflation must come first, because bindListeners dereferences the edit text and clear
		// image that inflation finds.
		inflateLayout(attrs);
		bindListeners();
	}

	private void inflateLayout(AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(ResourceUtil.getLayoutId(context, "passport_view_cleantextview"), null, false);
		this.editText = (EditText) itemView.findViewById(ResourceUtil.getId(context, "passport_view_cleantextview_et"));
		this.cleanButton = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "passport_view_cleantextview_iv"));
		super.addView(itemView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		applyTagConfig(attrs);
		afterInflate();
	}

	private void afterInflate(){
	}

	private void bindListeners() {
		this.cleanButton.setOnClickListener(new ClearTextListener(this));
		this.editText.addTextChangedListener(new CleanTextWatcher(this));
	}

	//tag格式: 提示文字_输入类型(psw/phone)
	private void applyTagConfig(AttributeSet attrs) {
		// The View constructor sets the tag from the android:tag attribute, so the tag can already
		// be read here during construction.
		Object tag = this.getTag();
		if(tag == null){
			return;
		}
		String config = tag.toString();
		if(config == null){
			return;
		}
		// Example: tag "Password_psw" gives hint "Password" and password input; "Your_name_psw"
		// gives hint "Your", and "name" matches no type, so the input type stays as inflated.
		String[] str = config.split("_");
		if(str == null){
			return;
		}
		if(str.length > 0){
			this.editText.setHint(str[0]);
		}
		if(str.length > 1){
			if("psw".equals(str[1])){
				this.editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else if("phone".equals(str[1])){
				this.editText.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		}
	}

	public void addTextChangedListener(TextWatcher watcher){
		if(this.editText == null){
			return;
		}
		this.editText.addTextChangedListener(watcher);
	}

	public String getEditString(){
		if(this.editText == null){
			// Returns null, not an empty string, when there is no edit text, so callers then get
			// null as the typed value.
			return null;
		}
		return this.editText.getText().toString();
	}

	public EditText getEditText(){
		return this.editText;
	}

	public ImageView getImageView(){
		return this.cleanButton;
	}

	public void setEditString(String str){
		if(this.editText == null){
			return;
		}
		this.editText.setText(str);
	}
}
