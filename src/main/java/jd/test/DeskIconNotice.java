package jd.test;

/**
 * Test event: show (isOpen) or hide the floating desktop icon.
 */
public class DeskIconNotice {
    public boolean isOpen;

    public DeskIconNotice(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
