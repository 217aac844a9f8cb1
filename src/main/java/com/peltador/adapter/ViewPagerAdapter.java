/*
 * Shows one page per URL in a ViewPager. Each page inflates item_image and starts a Glide load
 * into its image view. It hides the page's progress bar once that load succeeds or fails. The
 * inflated page view is itself the key object returned to the pager, which is why isViewFromObject
 * compares by identity and destroyItem removes that same object.
 */
package com.peltador.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peltador.audiosurah.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;

    public ViewPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated unattached and added to the container explicitly below.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_image, container, false);

        ImageView imageView = view.findViewById(R.id.imageView);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        String imageUrl = imageUrls.get(position);
        // Both callbacks return false, so Glide still runs its own handling afterwards, such as
        // setting the loaded drawable into imageView.
        RequestListener listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE); // Hide loader if there's an error
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE); // Hide loader when image is ready
                return false;
            }
        };
        Glide.with(context).load(imageUrl)
                .listener(listener)
                .into(imageView);

        // PagerAdapter requires instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
