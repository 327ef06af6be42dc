// Stand-in for Bigkoo's AlertView (com.bigkoo:alertview, not served): an action sheet built on
// android.app.AlertDialog. The destructive items come first, then the others; a tap hands the
// item's index to the listener, cancel hands -1.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    /**
     * Only ActionSheet exists and the style argument is ignored; the library also has Alert.
     */
    public enum Style {
        ActionSheet
    }

    private final AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> items = new ArrayList<String>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        builder = new AlertDialog.Builder(context).setTitle(title);
        // Android's AlertDialog shows a set message instead of the item list; the library shows
        // both.
        if (msg != null) {
            builder.setMessage(msg);
        }
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, which);
                }
            }
        });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, -1);
                    }
                }
            });
        }
    }

    public void show() {
        builder.show();
    }
}
