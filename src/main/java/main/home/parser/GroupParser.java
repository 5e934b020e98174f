/*
 * Parses a JSON array into a Group by reading each element as a string and passing it to the
 * sub-parser given to the constructor, so one item parser serves every array.
 */
package main.home.parser;

import jd.BaseType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @description: 创建Group的基本parser
 */

public class GroupParser<T extends BaseType> extends AbstractParser<Group>{
    private Parser<? extends BaseType> mSubParser;

    public GroupParser(Parser<? extends BaseType> parser) {
        mSubParser=parser;
    }

    @Override
    public Group parse(JSONArray jsonArray) throws JSONException {
        Group<BaseType> group=new Group<>();
        parse(group,jsonArray);
        return group;
    }

    private void parse(Group group,JSONArray jsonArray) throws JSONException {
        int len=jsonArray.length();
        for (int i = 0; i <len ; i++) {
            String jsonItem=jsonArray.getString(i);
            // Results are added in array order.
            BaseType baseType=mSubParser.parse(jsonItem);
            group.add(baseType);
        }
    }
}
