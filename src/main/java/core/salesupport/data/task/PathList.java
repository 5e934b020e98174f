/*
 * Extends ImagePathList without adding any members or behaviour.
 */
package core.salesupport.data.task;

import core.myorder.uploadphoto.bean.ImagePathList;

public class PathList extends ImagePathList {
}
