package com.garrolix.libs.android.plugins.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.BaseActivity;

/**
 * The plugin's ad complaint screen. Nothing in this build opens it; it has the members that
 * TaskRunnable and ApiResponseHandler name.
 */
public class AdComplaintActivity extends BaseActivity {
    public View addButton;
    public ArrayList<String> attachments = new ArrayList<>();
    public ViewGroup attachContainer;
}
