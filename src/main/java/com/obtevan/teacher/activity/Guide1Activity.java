/*
 * Shows the app's swipeable guide: two inflated page views are placed in a ViewPager through an
 * adapter, and a row of dot images tracks the current page. Screen width is read first, and each
 * page sizes its images as fractions of it. The page list, the dot array and currentIndex share
 * one index, so page N matches dot N. Each page's skip button opens the next screen and finishes
 * this one.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtevan.teacher.R;

import java.util.ArrayList;

public class Guide1Activity extends AppCompatActivity {
    /**
     * Pre-built page views; list order sets both the pager position and the dot index.
     */
    ArrayList<View> pages = new ArrayList<View>();
    /**
     * Dot images taken from the layout; a disabled dot marks the current page.
     */
    private ImageView[] dots;
    private int currentIndex;

    /**
     * Screen width in pixels, set by getWidthAndHeight and read by the createView methods.
     */
    int width ;
    int heigh ;

    /**
     * Each page is a ready-made View that is attached on instantiate and detached on destroy,
     * while staying in the list so it can be shown again.
     */
    class Pager extends PagerAdapter {
        ArrayList<View> pages;

        public Pager(ArrayList<View> pages) {
            this.pages = pages;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so this depends on destroyItem having detached the
            // page before the same position is instantiated again.
            container.addView(pages.get(position));
            return pages.get(position); // 返回该view对象，作为key
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
        @Override
        public int getCount() {
            return pages.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide1);
        // Must run before the pages are built: they size images from width, and while it is still
        // 0 the images get zero width.
        getWidthAndHeight();
        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);

        // Only the guide_item1 and guide_item3 pages are added, at positions 0 and 1.
        pages.add(createView1());
        pages.add(createView3());
        Pager page = new Pager(pages);
        vp_guide.setAdapter(page);
        // Called after the pages are added, because the dot count is taken from pages.size().
        initDots();
        vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private View createView1(){
        View view= LayoutInflater.from(this).inflate(R.layout.guide_item1, null);
        Button skipButton = (Button) view.findViewById(R.id.skipButton);

        ImageView imageView1 = (ImageView) view.findViewById(R.id.image1);
        // Image width is 62.5% of the screen; for example, 720 px gives 450 px, and the height
        // wraps the content.
        FrameLayout.LayoutParams fLayoutParams1 = new FrameLayout.LayoutParams((int)(width*0.625), ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        imageView1.setLayoutParams(fLayoutParams1);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes the guide from the back stack, so Back does not return to it.
                startActivity(new Intent(Guide1Activity.this,FristLogoActivity.class));
                Guide1Activity.this.finish();
            }
        });
        return view;
    }

    /**
     * Builds the guide_item2 page, whose skip button opens Home1Activity instead of
     * FristLogoActivity.
     */
    private View createView2(){
        View view= LayoutInflater.from(this).inflate(R.layout.guide_item2, null);
        Button skipButton = (Button) view.findViewById(R.id.skipButton);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.image1);
        FrameLayout.LayoutParams fLayoutParams1 = new FrameLayout.LayoutParams((int)(width*0.625),ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        imageView1.setLayoutParams(fLayoutParams1);

        ImageView imageView2 = (ImageView) view.findViewById(R.id.guideImage);
        // For a 720 px screen: width 517, right margin 22 and bottom margin 12, since each (int)
        // cast truncates.
        FrameLayout.LayoutParams fLayoutParams2 = new FrameLayout.LayoutParams((int)(width*0.71875), ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayoutParams2.setMargins(0, 0, (int)(0.03125*width),(int)(0.01667*width));
        fLayoutParams2.gravity = Gravity.CENTER;
        imageView2.setLayoutParams(fLayoutParams2);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Guide1Activity.this,Home1Activity.class));
                Guide1Activity.this.finish();
            }
        });
        return view;
    }

    /**
     * 创建第三个界面
     */
    private View createView3() {
        View view = LayoutInflater.from(this).inflate(R.layout.guide_item3, null);
        Button skipButton = (Button) view.findViewById(R.id.skipButton);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.image1);
        FrameLayout.LayoutParams fLayoutParams1 = new FrameLayout.LayoutParams((int)(width*0.625),ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        imageView1.setLayoutParams(fLayoutParams1);

        ImageView imageView2 = (ImageView) view.findViewById(R.id.guideImage);
        // For a 720 px screen: width 382 (382.5 truncated), right margin 22 and bottom margin 30.
        FrameLayout.LayoutParams fLayoutParams2 = new FrameLayout.LayoutParams((int)(width*0.53125), ViewGroup.LayoutParams.WRAP_CONTENT);
        fLayoutParams2.setMargins(0, 0, (int)(0.0315*width),(int)(0.042*width));
        fLayoutParams2.gravity = Gravity.CENTER;
        imageView2.setLayoutParams(fLayoutParams2);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Guide1Activity.this,FristLogoActivity.class));
                Guide1Activity.this.finish();
            }
        });
        return view;
    }

    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        // The layout must supply at least pages.size() ImageView children in ll, one per page.
        dots = new ImageView[pages.size()];

        //循环取得小点图片
        for (int i = 0; i < pages.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);//都设为未选中状态
            dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应
        }
        // Starts on the first dot to match the pager's initial position 0.
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);//设置为选中状态
    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon) {
        // Ignores positions outside the page range and reselection of the current page, so the dot
        // states stay consistent.
        if (positon < 0 || positon > pages.size() - 1|| currentIndex == positon) {
            return;
        }
        // Marks the new dot as selected, then releases the old one, before the index moves
        // forward.
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = positon;
    }

    /**
     * 获取屏幕的宽和高
     */
    private void getWidthAndHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel size of the default display, which the page layouts scale from.
        width = dm.widthPixels;
        heigh = dm.heightPixels;
    }



}
