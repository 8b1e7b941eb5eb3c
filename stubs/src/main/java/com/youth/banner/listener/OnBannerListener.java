// A stand-in for Banner's OnBannerListener (com.youth.banner.listener), which no registry serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the 0-based index of the tapped image in the current list. */
    void OnBannerClick(int position);
}
