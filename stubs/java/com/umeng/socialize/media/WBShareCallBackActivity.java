// Stand-in for the Umeng share SDK's WBShareCallBackActivity (com.umeng.socialize.media, a closed SDK): a plain
// Activity (not the SDK's code; only what WBShareActivity extends).
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
