// Stand-in for TextBannerView's click listener
// (com.superluo.textbannerlibrary.ITextBannerItemClickListener), written from the app's calls:
// called with the text tapped and its position in the list given to setDatas.
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
