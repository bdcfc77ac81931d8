/*
 * Same flow as DeleteNotificationCallback: a successful fetch queues the remote delete of the
 * returned object with deleteEventually, and the local group row for groupId is deleted on the
 * shared database write executor instead of the callback thread. When the fetch reports an error
 * or returns no object, neither delete happens.
 */
package app.profile.signin;

import com.velrevio.groupsforface.notifications.GroupUploadViewModel;
import com.velrevio.groupsforface.notifications.MyDatabase;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public class DeleteNotificationRetryCallback implements GetCallback<ParseObject> {
    public final GroupUploadViewModel repository;
    public final String groupId;

    public DeleteNotificationRetryCallback(GroupUploadViewModel repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }
    @Override
    public void done(ParseObject parseObject, ParseException e) {
        if (e == null && parseObject != null) {
            parseObject.deleteEventually();
            // The local row goes regardless of when the queued server delete actually completes.
            MyDatabase.databaseWriteExecutor.execute(new
                    Runnable
                            () {
                                                          @Override
                                                          public void run() {
                                                              repository.groupDao.delete(groupId);
                                                          }
                                                      });
        }
    }
}
