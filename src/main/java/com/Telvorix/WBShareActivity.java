package com.Telvorix;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 该类中不进行任何代码操作
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
