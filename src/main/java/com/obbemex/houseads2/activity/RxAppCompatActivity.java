package com.obbemex.houseads2.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base activity of the library's screens. */
public abstract class RxAppCompatActivity extends AppCompatActivity {
}
