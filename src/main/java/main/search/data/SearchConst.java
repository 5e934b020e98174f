/*
 * String codes for the template types carried in search data.
 */
package main.search.data;

public class SearchConst {
    
    public static final String TEMPLE_TYPE_NEW = "1";
    public static final String TEMPLE_TYPE_OLD = "2";

}
