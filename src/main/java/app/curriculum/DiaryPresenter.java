package app.curriculum;

import mvp.BasePresenter;

/**
 * Presenter for DiaryView screens; all behaviour comes from BasePresenter.
 */
public final class DiaryPresenter extends BasePresenter<DiaryView> {
}
