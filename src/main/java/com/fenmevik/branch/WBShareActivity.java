/*
 * Activity that takes over the Umeng Weibo share callback handling unchanged and adds no members
 * of its own.
 */
package com.fenmevik.branch;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
