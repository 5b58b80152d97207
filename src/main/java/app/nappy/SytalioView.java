package app.nappy;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.UserEntity;

import java.util.List;

import app.base.BaseView;

/**
 * Contract for the sytalio screen: per-child change history and the child list.
 */
public interface SytalioView extends BaseView {
    void showSytalioChanges(List<ReportEntity> list);

    void showUsers(List<UserEntity> list);
}
