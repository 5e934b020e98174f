package jd.utils;

/**
 * Text lengths where a Chinese character counts as one word and two Latin characters as one.
 */
public class WordsUtils {

    /** Chinese (and other wide) characters count 1, ASCII characters 0.5, rounded up. */
    public static int getWordCount(String s) {
        if (s == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < s.length(); i++) {
            halves += s.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }

    /** The part of s from start, at most length characters; s itself when shorter. */
    public static String interceptString(String s, int start, int length) {
        if (s == null) {
            return null;
        }
        if (start < 0) {
            start = 0;
        }
        if (start >= s.length()) {
            return "";
        }
        int end = Math.min(s.length(), start + length);
        return s.substring(start, end);
    }
}
