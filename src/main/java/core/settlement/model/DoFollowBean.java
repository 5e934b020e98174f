package core.settlement.model;

/**
 * Posted on the event bus when the user follows or unfollows a store.
 */
public class DoFollowBean {

    private boolean follow;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
