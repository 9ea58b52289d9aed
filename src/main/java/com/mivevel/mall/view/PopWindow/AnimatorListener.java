/*
 * Callback contract that reports an int position when a property change starts and when it ends.
 */
package com.mivevel.mall.view.PopWindow;

//自定义的监听器，监听属性改变(开始和结束)
public interface AnimatorListener {
	public void startValue(int position);
	public void endValue(int position);
}
