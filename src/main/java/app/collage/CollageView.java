/*
 * Contract for the collage screen: it receives the loaded media list with the request's clear
 * flag, and operation results.
 */
package app.collage;

import au.com.dortelio.entity.MediaEntity;

import java.util.ArrayList;

import app.base.BaseView;

public interface CollageView extends BaseView {
    void showMediaList(ArrayList<MediaEntity> mediaList, boolean clear);

    void showResult(boolean success, String result);
}
