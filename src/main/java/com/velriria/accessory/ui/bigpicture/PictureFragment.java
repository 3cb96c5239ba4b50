/*
 * Shows one picture as a page. The path given to the constructor is stored in the argument bundle,
 * read back when the view is created, and loaded into the image view by Picasso.
 */
package com.velriria.accessory.ui.bigpicture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velriria.accessory.R;

public class PictureFragment extends Fragment {
    private String resId;

    /** Used by the system to restore the page; the picture comes back from the arguments. */
    public PictureFragment() {
    }

    /**
     * The path is kept in the arguments rather than in a field, so it survives when the system
     * recreates the page with the empty constructor.
     */
    public PictureFragment(String path) {
        Bundle arguments = new Bundle();
        arguments.putString("resId", path);
        setArguments(arguments);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //1、得到fragment的布局并且加载进来
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_scale_pic, null);
        //2、得到加载进来的布局中的组件
        initView(view);

        return view;
    }

    private void initView(View view) {
        final ImageView imageView = view.findViewById(R.id.scale_pic_item);
        resId = getArguments().getString("resId");
        Picasso.with(getContext()).load(resId).into(imageView);
    }



}
