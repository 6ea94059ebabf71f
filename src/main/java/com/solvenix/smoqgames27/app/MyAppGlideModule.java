/*
 * Registers a Glide loader that turns a Firebase Storage StorageReference into an InputStream, so
 * a storage reference can be passed straight to Glide as an image source.
 */
package com.solvenix.smoqgames27.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

@com.bumptech.glide.annotation.GlideModule
public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(StorageReference.class, InputStream.class, new com.firebase.ui.storage.images.FirebaseImageLoader.Factory());
    }
}
