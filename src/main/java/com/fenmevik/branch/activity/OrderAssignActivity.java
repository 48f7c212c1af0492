/*
 * Activity whose only work is inflating R.layout.activity_order_assign in onCreate; it has no
 * fields, listeners or logic.
 */
package com.fenmevik.branch.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenmevik.branch.R;

public class OrderAssignActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_assign);
    }
}
