/*
 * Holds one A/B test's tag, experiment name and duration, and pass() reports whether all three are
 * set.
 */
package jd.point;

import android.text.TextUtils;

public class AbTest {
    public long curtime = 0;

    public String testTag;
    public String experimentName;
    public long duration;

    public String getTestTag() {
        return testTag;
    }

    public long getDuration() {
        return duration;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public void setTestTag(String testTag) {
        this.testTag = testTag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExperimentName(String experimentName) {
        this.experimentName = experimentName;
    }

    /**
     * Fails only when duration is exactly 0 or either string is null or empty, so a negative
     * duration passes; for example, duration -1 with name "a" and tag "b" gives true.
     */
    public boolean pass() {
        if ((duration == 0) || TextUtils.isEmpty(experimentName) || TextUtils.isEmpty(testTag)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        // curtime is left out of the text.
        return "AbTest{" +
                "duration=" + duration +
                ", experimentName='" + experimentName + '\'' +
                ", testTag='" + testTag + '\'' +
                '}';
    }
}
