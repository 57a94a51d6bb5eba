/*
 * Full-screen pager over the image addresses passed in the intent. Each page is an ImageView that
 * ImageLoaderCompat fills and that closes the screen when tapped. A text label shows the current
 * page as position/count and follows every page change.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

/**
 * 查看大图：左右滑动浏览image_urls（完整地址）里的图片，从第image_index张开始，点图片关闭。
 */
public class ImagePagerActivity extends AppCompatActivity {
    ViewPager vp_image_pager;
    TextView tv_indicator_image_pager;
    String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayExtra("image_urls");
        // A missing extra becomes an empty array, so the adapter reports zero pages.
        if (urls == null) {
            urls = new String[0];
        }
        int index = getIntent().getIntExtra("image_index", 0);
        tv_indicator_image_pager = (TextView) findViewById(R.id.tv_indicator_image_pager);
        vp_image_pager = (ViewPager) findViewById(R.id.vp_image_pager);
        vp_image_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page's key object, so this
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoaderCompat.getInstance(ImagePagerActivity.this).displayImage(urls[position], imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages scrolled out of the pager's kept range are removed, and instantiateItem
                // builds them again when needed.
                container.removeView((View) object);
            }
        });
        vp_image_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        vp_image_pager.setCurrentItem(index);
        // The label reads back getCurrentItem() rather than index, so it matches the page the
        // pager actually settled on; position 0 of 5 shows "1/5".
        showIndicator(vp_image_pager.getCurrentItem());
    }

    //页码，如 2/3
    private void showIndicator(int position) {
        tv_indicator_image_pager.setText((position + 1) + "/" + urls.length);
    }
}
