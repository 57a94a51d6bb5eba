/*
 * Generic list adapter that binds each row's Map to views by pairing keys in from with view ids in
 * to, position by position. getView finds the views once per recycled row and caches them as a
 * View array in the tag. bindView then picks the binding from the value's type and the view's
 * type. A List value is an image set handled by bindImages, which builds a nested ShareAdapter
 * with the single key pubImage, so each image is loaded by the same rules.
 */
package com.obtevan.teacher.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.MyTools;

import java.util.List;
import java.util.Map;

/**
 * 像SimpleAdapter一样按from/to把每行Map的值放进控件：
 * 文字和数字放进TextView；String放进ImageView时当作图片地址加载（相对路径加图片地址前缀），Integer是图片资源（0为没有）；
 * pubImages（每项是{pubImage}的List）放进图片区；Boolean：likeImage切换点赞图标，commentImage为评论图标，其他的控制显示隐藏
 */
public class ShareAdapter extends BaseAdapter {

    /**
     * Public and replaceable through setmData; a null list counts as zero rows.
     */
    public List<Map<String, Object>> mData;
    private Context context;
    private LayoutInflater mInflater;
    private int resource;
    private String[] from;
    private int[] to;

    public ShareAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    public void setmData(List<Map<String, Object>> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View[] holder;
        if (convertView == null) {
            convertView = mInflater.inflate(resource, parent, false);
            // One slot per id in to, filled only when the row is first inflated.
            holder = new View[to.length];
            for (int i = 0; i < to.length; i++) {
                holder[i] = convertView.findViewById(to[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (View[]) convertView.getTag();
        }
        Map<String, Object> map = mData.get(position);
        for (int i = 0; i < to.length; i++) {
            // Ids missing from the layout give null slots, which are skipped.
            if (holder[i] != null) {
                // from is indexed by to's positions, so it needs at least as many entries as to.
                bindView(from[i], map.get(from[i]), holder[i]);
            }
        }
        return convertView;
    }

    private void bindView(String key, Object data, View v) {
        // Checked before the view type, so a List always goes to the image area and makes it
        // visible.
        if (data instanceof List) {
            v.setVisibility(View.VISIBLE);
            bindImages((List) data, v);
        } else if (data instanceof Boolean) {
            boolean b = (Boolean) data;
            // Checkable views take the Boolean as their checked state; the likeImage and
            // commentImage keys cast the view to ImageView, and commentImage ignores the value;
            // any other view is shown or hidden.
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(b);
            } else if ("likeImage".equals(key)) {
                ((ImageView) v).setImageResource(b ? R.mipmap.zan21x : R.mipmap.zan2x);
            } else if ("commentImage".equals(key)) {
                ((ImageView) v).setImageResource(R.mipmap.pinglun);
            } else {
                v.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setText(data == null ? "" : data.toString());
        } else if (v instanceof ImageView) {
            // An Integer is a drawable resource id, and 0 leaves the view with no image.
            if (data instanceof Integer) {
                ((ImageView) v).setImageResource((Integer) data);
            } else if (data == null) {
                ((ImageView) v).setImageDrawable(null);
            } else {
                // Any other value is passed as text to MyTools.down, which adds the image prefix
                // to relative paths and skips empty text.
                new MyTools().down(context, data.toString(), (ImageView) v);
            }
        } else if (data == null) {
            // 这一行没有这项（比如没有图片），隐藏控件
            v.setVisibility(View.GONE);
        }
    }

    // 图片区：GridView用一张图或多张图的条目布局，其他布局直接放入条目
    private void bindImages(List images, View v) {
        // Exactly one image uses its own layout; more use the multi-image layout, e.g. 8 images
        // use the multi layout in 6 columns.
        int layout = images.size() == 1 ? R.layout.discover_share_image1 : R.layout.discover_share_image;
        if (v instanceof GridView) {
            GridView gridView = (GridView) v;
            // Columns equal the image count up to 6, e.g. 4 images give 4 columns and 9 give 6
            // columns in two rows.
            gridView.setNumColumns(images.size() < 6 ? images.size() : 6);
            gridView.setFocusable(false);
            // A new nested adapter on each bind; every item must be a map with a pubImage key.
            gridView.setAdapter(new ShareAdapter(context, images, layout, new String[]{"pubImage"}, new int[]{R.id.pubImage}));
        } else if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) v;
            // Removes the previous row's images first, since rows are recycled.
            group.removeAllViews();
            ShareAdapter imageAdapter = new ShareAdapter(context, images, layout, new String[]{"pubImage"}, new int[]{R.id.pubImage});
            for (int i = 0; i < images.size(); i++) {
                // Each child is built with no convertView, so every image inflates its own layout.
                group.addView(imageAdapter.getView(i, null, group));
            }
        }
    }
}
