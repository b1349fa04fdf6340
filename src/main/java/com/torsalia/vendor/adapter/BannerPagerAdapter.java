/*
 * Supplies banner image pages to a ViewPager. When there is anything other than exactly one
 * banner, the pager is given a huge page count so it keeps scrolling, and each position is wrapped
 * back onto the list with a modulo. Pages are tagged with their position so destroyItem can find
 * and remove them. A page click reports the wrapped index through BannerClick.
 */
package com.torsalia.vendor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.torsalia.BaseApplication;
import com.torsalia.bean.Banner;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.List;

public class BannerPagerAdapter extends BasePagerAdapter {
    private List<Banner> banners;
    private LayoutInflater inflater;
    private BitmapUtils mFinalBitmap;

    /**
     * ctx must be non-null, because inflater and mFinalBitmap are set only here and
     * instantiateItem uses both.
     */
    public BannerPagerAdapter(List<Banner> banners, Context ctx) {
        this.banners = banners;
        if (ctx != null) {
            inflater = LayoutInflater.from(ctx);
            mFinalBitmap = BaseApplication.getDisplay(ctx, R.color.main_img_bg);
        }
    }

    @Override
    public int getCount() {
        // Any real count other than one reports Integer.MAX_VALUE; pages map back to banners by
        // position modulo the real count.
        return getRealCount() != 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public int getRealCount() {
        return banners == null ? 0 : banners.size();
    }

    /**
     * index must be within 0..size-1; the callers here pass position % size.
     */
    public Banner getItem(int index) {
        return banners == null ? null : banners.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private BannerClick mBannerClick;

    public interface BannerClick {
        void click(int position);
    }

    public void setBannerClick(BannerClick click) {
        this.mBannerClick = click;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View page = inflater.inflate(R.layout.banner_img, null);
        ImageView imageView = (ImageView) page.findViewById(R.id.iv);
        // Returning before the modulo avoids dividing by zero on an empty list; that page is then
        // neither added to the container nor tagged.
        if (banners.size() == 0) return page;
        // Example: with 3 banners, position 7 gives 7 % 3 = 1, the second banner.
        Banner banner = getItem(position % banners.size());
        if (banner != null) {
            mFinalBitmap.display(imageView, banner.CoverImg);
        }
        container.addView(page);
        // destroyItem matches this Integer position tag to find and remove the page.
        page.setTag(Integer.valueOf(position));
        imageView.setTag(banner);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.e("banner view click");
                if (mBannerClick != null) {
                    //大于banners条数后，转换为index范围内的页
                    mBannerClick.click(position % banners.size());
                }

            }
        });
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes each child whose Integer tag equals position, clearing the bitmap first when
        // that child is an ImageView.
        int count = container.getChildCount();
        for (int index = 0; index < count; index++) {
            View v = container.getChildAt(index);
            if (v != null && v.getTag() != null
                    && (v.getTag() instanceof Integer) &&
                    ((Integer) v.getTag()).intValue() == position) {
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageBitmap(null);
                }
                container.removeView(v);
            }
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // This overload only clears the bitmap when the container itself is an ImageView, and it
        // removes nothing.
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(null);
        }
    }

}
