package com.lanvano.bananalibrary.common.imageLoader;

import android.content.Context;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Set;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 3 loader. One request manager on the application context, always started, so requests
 * are not paused or cancelled with the screen. It is built directly because Glide.with() goes
 * through Glide's support-library fragment lookup, which this AndroidX app does not have.
 */
public class GlideImageLoader implements IImageLoader {
    private RequestManager requestManager;

    private synchronized <T> DrawableTypeRequest<T> request(Context context, T model) {
        if (requestManager == null) {
            requestManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return requestManager.load(model);
    }

    @Override
    public void loadImage(Context context, Object model, ImageView imageView) {
        request(context, model).into(imageView);
    }

    @Override
    public <T> void loadImage(Context context, T model, ImageView imageView, final IImageLoaderListener<T> listener) {
        request(context, model).listener(new RequestListener<T, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                return listener.onLoadFailed(e, model);
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return listener.onLoadSuccess(model);
            }
        }).into(imageView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> void loadImage(Context context, Object model, ImageView imageView, IImageLoaderOptions<R> options) {
        ((IImageLoaderOptions<DrawableRequestBuilder>) options).wrap(request(context, model)).into(imageView);
    }
}
