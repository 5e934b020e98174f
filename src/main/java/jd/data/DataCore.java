/*
 * An empty class with only a no-argument constructor; it holds no state or behavior.
 */
package jd.data;


/**  
 * 空类--默认没有任何控制
 */  
public class DataCore
{

	/**
	 * 默认构造方法
	 */
	public DataCore()
	{
		super();
	}
	
}
