package com.youth.banner.listener;

/**
 * Replacement for the youth banner widget: told the position of a tapped image.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
