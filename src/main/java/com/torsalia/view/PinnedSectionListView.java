package com.torsalia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the pinned-section list; PinnedSectionListAdapter is inherited.
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

    /**
     * There is no Context-only constructor, so this view is created with attributes, as layout
     * inflation does.
     */
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
