/*
 * Shows the deliveryman location layout; the activity adds no behaviour beyond inflating it in
 * onCreate.
 */
package com.fenmevik.branch.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenmevik.branch.R;

public class DeliverymanLocationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliveryman_location);
    }
}
