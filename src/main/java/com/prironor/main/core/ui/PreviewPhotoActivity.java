/*
 * Shows a horizontally swiped, page-snapping list of the images in the "urls" extra, opened at the
 * "currentPosition" extra. initPresenter only reads the extras, and initView builds the list from
 * them, so initView relies on both fields already being set.
 */
package com.prironor.main.core.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.main.core.R;
import com.prironor.main.core.util.img.ImgLoader;
import com.prironor.main.modulebase.ArouterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右滑动查看 urls 中的图片，从 currentPosition 指定的一张开始
 */
@Route(path = ArouterUtil.BASE_PREVIEW_PHOTO)
public class PreviewPhotoActivity extends BaseActivity {

    private List<String> mUrls;
    private int mCurrentPosition;

    @Override
    protected void initPresenter() {
        // A missing extra becomes an empty list, so the adapter reports zero items instead of
        // failing on null.
        mUrls = getIntent().getStringArrayListExtra("urls");
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        try {
            // The position arrives as a String extra. A missing or non-numeric value makes
            // parseInt throw NumberFormatException, which falls back to 0.
            mCurrentPosition = Integer.parseInt(getIntent().getStringExtra("currentPosition"));
        } catch (NumberFormatException e) {
            mCurrentPosition = 0;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.core_activity_preview_photo;
    }

    @Override
    protected void initView() {
        setToolbarTitle("图片预览");
        RecyclerView photoRv = findViewById(R.id.preview_photo_rv);
        photoRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Snaps the list so that each fling settles on exactly one image.
        new PagerSnapHelper().attachToRecyclerView(photoRv);
        photoRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_item_preview_photo, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough
                // here.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The cast means the root of core_item_preview_photo must be an ImageView.
                ImgLoader.bindImg(PreviewPhotoActivity.this, mUrls.get(position), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return mUrls.size();
            }
        });
        // Out-of-range positions are ignored. With 3 urls and position 5, the list stays on the
        // first image; 0 needs no scroll.
        if (mCurrentPosition > 0 && mCurrentPosition < mUrls.size()) {
            photoRv.scrollToPosition(mCurrentPosition);
        }
    }

    @Override
    protected void initEvent() {
    }
}
