package boardcard;

import app.base.BaseView;

import au.com.dortelio.entity.BaseEntity;

/** The add/edit-card screen as its presenter sees it. */
public interface AddBoardCardView extends BaseView {

    void onCardSaved(BaseEntity result);
}
