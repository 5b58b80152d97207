package app.evacuation;

import au.com.dortelio.entity.UserEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The evacuation drill screen: the people to account for (children under room headers, then staff,
 * then visitors) and the answer to the submitted record.
 */
public interface EvacuationView extends BaseView {

    void showEvacuations(List<UserEntity> users);

    void onEvacuationSaved(boolean saved);
}
