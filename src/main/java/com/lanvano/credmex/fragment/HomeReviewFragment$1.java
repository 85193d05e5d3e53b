/*
 * Image loader options for the review card's diversion image. The Glide request is shown without
 * animation, fitted to centre, given rounded corners and then scaled by the width the image view
 * currently has.
 */
package com.lanvano.credmex.fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.lanvano.bananalibrary.common.imageLoader.AutoFixWidthTransform;
import com.lanvano.bananalibrary.common.imageLoader.GlideRoundTransform;
import com.lanvano.bananalibrary.common.imageLoader.IImageLoaderOptions;

class HomeReviewFragment$1
        implements IImageLoaderOptions {
    HomeReviewFragment fragment;

    @Override
    public Object wrap(Object paramObject) {
        return applyTransforms((DrawableRequestBuilder) paramObject);
    }

    /**
     * getWidth is read when the request is wrapped, so it is 0 if the image view has not been laid
     * out yet.
     */
    public DrawableRequestBuilder applyTransforms(DrawableRequestBuilder paramDrawableRequestBuilder) {
        return paramDrawableRequestBuilder.dontAnimate()
                .transform(new FitCenter(fragment.getContext()), new GlideRoundTransform(fragment.getContext(), 8, 0), new AutoFixWidthTransform(fragment.getContext(), fragment.ivDiversionCard.getWidth()));
    }
}
