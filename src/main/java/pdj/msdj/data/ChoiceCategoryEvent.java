/*
 * Carries a single category name, set once through the constructor.
 */
package pdj.msdj.data;

public class ChoiceCategoryEvent {
	/** 功能分类 **/
	public String categroyName;

	public ChoiceCategoryEvent(String categroyName) {
		super();
		this.categroyName = categroyName;
	}

}
