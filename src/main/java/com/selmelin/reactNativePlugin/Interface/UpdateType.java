/*
 * Receives an update check's outcome: an error message, or the Version for one of four update
 * kinds.
 */
package com.selmelin.reactNativePlugin.Interface;

import com.selmelin.reactNativePlugin.Bean.Version;

/**
 *
 * 处理升级方式
 *
 */
public interface UpdateType {
    void checkErr(String errMsg);
    void allUpdate(Version version);//全量
    void grayUpdate(Version version);//灰度升级
    void addHotUpdate(Version version);//增量
    void hotUpdate(Version version);//热更新
}
