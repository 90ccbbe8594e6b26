/*
 * Shows one zoomable ImageViewTouch in a full-screen translucent dialog and loads an image URL
 * into it through Universal Image Loader's shared ImageLoader. setImage and setBackgroundColor use
 * views looked up in onCreate, which Dialog runs on the first show(), so they should be called
 * after showing.
 */
package com.fendenia.libzoomableimageview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ZoomableImageDialog extends Dialog {

    private ImageViewTouch mIvZoom;
    private View mRootView;

    public ZoomableImageDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zoomable_image);
        mIvZoom = findViewById(R.id.iv_zoomable);

        // This is the dialog's content container, so a background color set here sits behind the
        // zoomable image.
        mRootView = findViewById(android.R.id.content);

    }

    public void setImage(String img) {
        ImageLoader.getInstance().displayImage(img, mIvZoom);
    }

    public void setBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }


}
