/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package pdj.login.data;

public class FilterCategoryEvent
{
}
