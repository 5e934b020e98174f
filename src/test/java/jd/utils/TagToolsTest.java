package jd.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Collections;

import jd.ui.view.LiuFlowLayout;
import main.csdj.model.pruductInfoNew.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagToolsTest {

    @Test
    public void aProductWithoutTagsClearsTheTagsOfTheProductShownBefore() {
        LiuFlowLayout tags = new LiuFlowLayout(RuntimeEnvironment.getApplication());
        Tag tag = new Tag();
        tag.setIconText("直降");
        tag.setColorCode("ff5757");
        TagTools.setProductTag(tags, Collections.singletonList(tag));
        assertEquals(1, tags.getChildCount());
        TagTools.setProductTag(tags, Collections.<Tag>emptyList());
        assertEquals(0, tags.getChildCount());
    }
}
