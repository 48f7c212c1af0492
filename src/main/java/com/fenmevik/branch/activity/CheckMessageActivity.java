/*
 * Shows the message detail screen by setting activity_check_message as its layout; it has no other
 * behaviour.
 */
package com.fenmevik.branch.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenmevik.branch.R;

/**
 * 描述 消息详情
 */

public class CheckMessageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_message);
    }
}
