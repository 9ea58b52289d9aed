/*
 * Keeps a search-history table of keywords, reached only through the context's ContentResolver and
 * the SearchHis content URI. One method looks up a single keyword, another lists every row, and
 * insertion uses both of them before writing. An inserted keyword is first removed if it is
 * already stored, so each keyword is kept once. Otherwise, when the list has grown past 100 rows,
 * the first listed row is dropped. Deletion takes a raw selection, and passing null clears the
 * table.
 */
package com.mivevel.mall.helper;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.mivevel.mall.bean.SearchHisBean;
import com.mivevel.mall.databaseprovider.BaseDbData;
import com.mivevel.mall.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {

	private static final String TAG = "KybView";

	private static DbHelper sInstance = null;
	private Context mContext;
	private ContentResolver mContentResolver;

	// 按顺序加列名
	private static final String[] SHOP_CHARD_INFO = { "uid", "goods_id", "goods_name", "goods_price",
			"goods_discount_price", "goods_number", "goods_status", "goods_thumb", };

	// 按顺序加列名
	private static final String[] SEARCHHIS_INFO = { "keyword", };

	/**
	 * Caches the resolver from the given context, and every query, insert and delete in this class
	 * goes through it.
	 */
	public DbHelper(Context context) {
		this.mContext = context;
		this.mContentResolver = context.getContentResolver();
	}

	// 查询搜索历史
	public SearchHisBean querySearchHisBean(String kw) {
		String selection = "keyword = ?";
		String[] selectionArgs = { kw };
		Cursor cursor = mContentResolver.query(BaseDbData.SearchHis.CONTENT_URI, SEARCHHIS_INFO, selection,
				selectionArgs, null);
		SearchHisBean searchHis = null;

		// A null cursor makes the first call on it throw. The catch below absorbs that, and the
		// method returns null as if nothing matched.
		try {
			cursor.moveToPosition(-1);
			// Each matching row replaces the previous bean, so the last row wins, and the result
			// stays null when no row matches.
			while (cursor.moveToNext()) {
				searchHis = new SearchHisBean();
				String str = cursor.getString(0);
				searchHis.setKeyword(str);
			}

			return searchHis;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}

		return searchHis;
	}

	public List<SearchHisBean> querySearchHisList() {
		Cursor cursor = mContentResolver.query(BaseDbData.SearchHis.CONTENT_URI, SEARCHHIS_INFO, null, null, null);
		List<SearchHisBean> searchHisList = new ArrayList<SearchHisBean>();

		// Rows are returned in whatever order the provider uses, since no sort order is passed. A
		// failed query yields an empty list.
		try {
			cursor.moveToPosition(-1);
			while (cursor.moveToNext()) {
				SearchHisBean entity = new SearchHisBean();
				String str = cursor.getString(0);
				entity.setKeyword(str);
				searchHisList.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}

		return searchHisList;
	}

	// 添加搜索历史
	public void insertToSearchHis(SearchHisBean searchHisBean) {
		// Looks the keyword up first, so an existing row is replaced and not duplicated.
		SearchHisBean storedSearchHis = querySearchHisBean(searchHisBean.getKeyword());

		if (storedSearchHis != null) {
			String selection = "keyword = ?";

			// Deleting the stored row and inserting it again below re-adds the keyword as a new
			// row.
			deleteSearchHis(selection, new String[] { storedSearchHis.getKeyword() });
		} else if (querySearchHisList().size() > 100) {
			String selection = "keyword = ?";

			deleteSearchHis(selection, new String[] { querySearchHisList().get(0).getKeyword() });
		}

		ArrayList<ContentProviderOperation> operation = new ArrayList<ContentProviderOperation>();

		// A single insert is wrapped in a batch and applied against the provider authority.
		operation.add(ContentProviderOperation.newInsert(BaseDbData.SearchHis.CONTENT_URI)
				.withValue("keyword", searchHisBean.getKeyword()).build());

		try {
			mContentResolver.applyBatch(BaseDbData.AUTHORITY, operation);
		} catch (Exception e) {
			LogUtil.e(TAG, "Exceptoin encoutered while inserting contact: " + e);
		}
	}

	public void deleteAllSearchHis() {
		// A null selection with null arguments matches every row.
		deleteSearchHis(null, null);
	}

	/**
	 * The selection and its arguments are passed to the provider unchanged.
	 */
	public void deleteSearchHis(String selection, String[] selectionArgs) {
		mContentResolver.delete(BaseDbData.SearchHis.CONTENT_URI, selection, selectionArgs);
	}

}
