package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's SelectionCreator (not served): the options of one pick, ending in
 * forResult, which starts the system picker for the chosen media. The system picker lays out,
 * numbers and draws its own grid and takes no filters, so of the options only the media kinds and
 * whether more than one item may be picked reach it; the others are kept as given.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private boolean countable;
    private boolean showSingleMediaType;
    private final List<Filter> filters = new ArrayList<>();
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Starts the system picker; its answer comes to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes.size() == 1) {
            intent.setType(mimeTypes.iterator().next().type);
        } else {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType mimeType : mimeTypes) {
                types[i++] = mimeType.type;
            }
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.startForResult(intent, requestCode);
    }
}
