/*
 * Builds a row from the view_rowview layout, with a name label, an optional value text, an
 * optional icon and an optional arrow. Both constructors take these settings either from arguments
 * or from the rowview XML attributes, then call ininView. ininView inflates the layout, fills each
 * child and shows or hides it, and keeps the inflated view and value text for later updates.
 * setValue and getValue work through that kept state, and the value text is hidden whenever it is
 * empty.
 */
package com.mivevel.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.utils.AbStrUtil;

/**
 * 自定义布局
 * 
 */
public class Rowview extends LinearLayout {

	
	/**
	 * Value text view; setValue reassigns it and getValue reads it.
	 */
	private TextView valueTv;
	
	private View view;
	public Rowview(Context context,String name ,String value,boolean isArrowVisiable,int rowiconResId) {
		super(context);
		ininView(name,value,isArrowVisiable,rowiconResId);
	}

	public Rowview(Context context,AttributeSet attributeSet ) {
		super(context,attributeSet);
		TypedArray a = context.obtainStyledAttributes(attributeSet,
				R.styleable.rowview);
		// indexes into R.styleable.rowview
		String name= a.getString(R.styleable.rowview_rv_name);
		String value= a.getString(R.styleable.rowview_rv_value);
		// When rv_arrow is absent from the XML, the arrow is shown.
		boolean isArrowVisible=a.getBoolean(R.styleable.rowview_rv_arrow, true);
		// -1 is returned when rv_rowicon is absent, and ininView treats -1 as no icon and hides
		// the image.
		int rowIcon=a.getResourceId(R.styleable.rowview_rv_rowicon, -1);
		// Recycled only after every attribute is read, because a TypedArray must not be used once
		// it is returned.
		a.recycle();
		ininView(name,value,isArrowVisible,rowIcon);
	}

	private void ininView(String name, String value, boolean arrowVisiabe,
			int rowiconResId) {
		view = LayoutInflater.from(getContext()).inflate(R.layout.view_rowview,
				null);
		TextView nameTv = view.findViewById(R.id.name);
		valueTv = view.findViewById(R.id.value);
		ImageView rowicon=view.findViewById(R.id.rowicon);
		ImageView ivArrow=view.findViewById(R.id.ivArrow);
		nameTv.setText(name);
		valueTv.setText(value);
		// An empty value hides the value view; setValue decides it again.
		valueTv.setVisibility(AbStrUtil.isEmpty(value) ? View.GONE
				: View.VISIBLE);
		ivArrow.setVisibility(arrowVisiabe ? View.VISIBLE
				: View.GONE);
		if(rowiconResId==-1)
			rowicon.setVisibility(View.GONE);
		else
			rowicon.setImageDrawable(getResources().getDrawable(rowiconResId));

		addView(view);
	}

	public void setName(String name) {
		TextView nameTv = view.findViewById(R.id.name);
		nameTv.setText(name);
	}

	public void setValue(String value) {
		valueTv = view.findViewById(R.id.value);
		valueTv.setText(value);
		valueTv.setVisibility(AbStrUtil.isEmpty(value) ? View.GONE
				: View.VISIBLE);
	}
	/**
	 * Returns the current text of the value view, or an empty string if no value view was found.
	 */
	public String getValue(){
		if(valueTv!=null)
			return valueTv.getText().toString();
		return "";
		
	}
}
