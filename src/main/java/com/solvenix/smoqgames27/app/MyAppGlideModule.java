package com.solvenix.smoqgames27.app;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i_2;
import com.google.firebase.storage.g_2;

import java.io.InputStream;

public class MyAppGlideModule extends y2.a_2 {
    @Override
    public void a(Context context, c_2 glide, i_2 registry) {
        registry.d(g_2.class, InputStream.class, new l3.a_2.a_3());
    }
}
