/*
 * Pairs a presenter that requests tracking logs and holds contacts with a view that shows the logs
 * and the title bar phone.
 */
package core.salesupport.contract;

import core.BasePresenter;
import core.BaseView;
import core.salesupport.data.model.ContactList;
import core.salesupport.data.model.Log;

import java.util.List;

public class TrackingStatusContract {
    public interface Presenter extends BasePresenter {
        void requestTrackingStatus();

        List<ContactList> getContactList();
    }

    public interface View extends BaseView<Presenter> {
        void update(List<Log> logList);

        void showTitleBarPhone();
    }
}
