/*
 * Carries version strings in a public list that starts empty, not null.
 */
package jd.andfixagent;

import java.util.ArrayList;
import java.util.List;

public class XGPatchData {
    public List<String> versionList = new ArrayList<>();
}
