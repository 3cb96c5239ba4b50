/*
 * Reads the picture list and the start index from the intent. A missing list becomes empty, so the
 * pager simply shows no pages. A FragmentStatePagerAdapter builds one PictureFragment per position
 * from that item's big image url, only when the page is needed. Off-screen fragments may be
 * destroyed and rebuilt later from their saved state.
 */
package com.velriria.accessory.ui.chat;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lzy.ninegrid.ImageInfo;
import com.velriria.accessory.R;
import com.velriria.accessory.ui.bigpicture.PictureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of chat pictures: pages through "IMAGE_INFO" starting at "CURRENT_ITEM",
 * one PictureFragment per picture.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    private List<ImageInfo> imageInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so the screen starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // This is an unchecked cast: the caller must pass a serializable List of ImageInfo under
        // "IMAGE_INFO", or the cast fails here.
        imageInfos = (List<ImageInfo>) getIntent().getSerializableExtra("IMAGE_INFO");
        if (imageInfos == null) {
            imageInfos = new ArrayList<>();
        }
        int currentItem = getIntent().getIntExtra("CURRENT_ITEM", 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new PictureFragment(imageInfos.get(position).getBigImageUrl());
            }

            @Override
            public int getCount() {
                return imageInfos.size();
            }
        });
        // ViewPager clamps the index into range, so a CURRENT_ITEM of 5 with three pictures opens
        // the last one.
        viewPager.setCurrentItem(currentItem);
    }
}
