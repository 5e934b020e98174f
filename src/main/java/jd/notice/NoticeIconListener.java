package jd.notice;

/**
 * Shows or hides a red dot for a notice flag.
 */
public interface NoticeIconListener {
    void notice(int flag, boolean state);
}
