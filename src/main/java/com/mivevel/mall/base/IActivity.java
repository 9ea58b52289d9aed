/*
 * Contract for closing an activity; BaseActivity implements close and finish.
 */
package com.mivevel.mall.base;

/**
 * Activity扩展基类接口
 */


public interface IActivity {
    /**
     * 关闭当前界面
     */
    void close();
    void finish();

}
