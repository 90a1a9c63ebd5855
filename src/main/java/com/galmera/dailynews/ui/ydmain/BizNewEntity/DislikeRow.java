package com.galmera.dailynews.ui.ydmain.BizNewEntity;

/**
 * One reason a reader can give for not liking a row, from the dislike list's "data" array. The
 * screens only count the reasons to size the popup (the popup reads the JSON itself), so no field
 * is read from it.
 */
public class DislikeRow {
}
