/*
 * Wraps a web view's history list: its entries by index and the current one.
 */
package com.didi.onehybrid.api.wrapper;

public interface IWebBackForwardList extends IOriginEntity {
    int getCurrentIndex();
    IWebHistoryItem getCurrentItem();
    IWebHistoryItem getItemAtIndex(int index);
    int getSize();
}
