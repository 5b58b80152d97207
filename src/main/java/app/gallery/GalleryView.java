/*
 * Screen contract that receives one page of gallery media.
 */
package app.gallery;

import app.base.BaseView;

import au.com.dortelio.entity.MediaEntity;

import java.util.List;

public interface GalleryView
    extends BaseView {
    void showMedia(List<MediaEntity> items);
}
