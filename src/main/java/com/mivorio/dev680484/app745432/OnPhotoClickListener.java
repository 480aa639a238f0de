/*
 * A callback that hands on the index of a clicked photo.
 */
package com.mivorio.dev680484.app745432;

public interface OnPhotoClickListener {
    void onPhotoClick(int index);
}
