/*
 * Base list adapter that keeps its items in mList. The append, remove and clear methods change the
 * list without refreshing, so callers follow them with update or use clearAndUpdate. getView
 * passes each call to getExView, which subclasses implement.
 */
package com.mivevel.mall.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MBaseAdapter<T> extends BaseAdapter{
    protected LayoutInflater layoutInflater;
    protected Context context;
    protected List<T> mList = new ArrayList<T>();

    public MBaseAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * 获取适配器数据
     */
    public List<T> getAdapteData() {
        return mList;
    }


    /**
     * A null item is ignored completely, so even with isClear true the old items remain.
     */
    public void appendToList(T t, boolean isClear) {
        if (t == null) {
            return;
        }
        if (isClear) {
            mList.clear();
        }
        mList.add(t);
    }

    /**
     * 添加数据到列表中
     *
     * @param list    追加的列表对象
     * @param isClear 是否清空原有列表数据
     */
    public void appendToList(List<T> list, boolean isClear) {
        // A null list leaves the current items untouched, whatever isClear says.
        if (list == null) {
            return;
        }

        if (isClear) {
            mList.clear();
        }

        mList.addAll(list);
    }

    public void removeItem(int position){
        if (mList == null) {
            return;
        }
        // A position outside the list throws IndexOutOfBoundsException, and no refresh follows a
        // removal.
        mList.remove(position);
    }

    public void appendToListTop(List<T> list, boolean isClear) {
        if (list == null) {
            return;
        }

        if (isClear) {
            mList.clear();
        }

        // The inserted items keep their order ahead of the existing ones; e.g. [c] plus [a, b]
        // gives [a, b, c].
        mList.addAll(0,list);
    }

    public void appendToTopList(T t, boolean isClear) {
        if (t == null) {
            return;
        }
        if (isClear) {
            mList.clear();
        }
        mList.add(0,t);
    }

    /**
     * 更新当前页面
     */
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        mList.clear();

    }

    /**
     * 清空所有数据后更新当前页面
     */
    public void clearAndUpdate() {
        clear();
        update();
    }


    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        if (mList == null) {
            return null;
        }
        // Positions past the end return null instead of throwing; negative positions still reach
        // get and throw.
        if (position > mList.size() - 1) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so every item's id shifts when items are inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    /**
     * 扩展抽象方法
     */
    public abstract View getExView(int position, View convertView, ViewGroup parent);

}
