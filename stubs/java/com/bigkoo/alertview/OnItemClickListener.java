// Stand-in for Bigkoo's AlertView (com.bigkoo:alertview, not served): the item click callback.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
